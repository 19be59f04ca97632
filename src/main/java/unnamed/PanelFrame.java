// Paints the panel window: a parchment background with a dark border.
package unnamed;

public class PanelFrame
{
    public static void drawPanel(int x, int y, int width, int height, GraphicsCanvas g)
    {
        g.setColor(0x5A3A1A);
        g.fillRect(x, y, width, height);
        g.setColor(0xF4E4C1);
        g.fillRect(x + 2, y + 2, width - 4, height - 4);
    }
}
