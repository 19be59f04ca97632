// Paints one tab cell in the colour the caller set; selected is 1 for the open tab, which stays open at the bottom.
package unnamed;

public class TabDrawer
{
    public static void draw(GraphicsCanvas g, int x, int y, int width, int height, int selected, boolean border)
    {
        g.fillRect(x, y, width, height);
        if (border)
        {
            g.setColor(0xCE5E0C);
            g.fillRect(x, y, width, 1);
            g.fillRect(x, y, 1, height);
            g.fillRect(x + width - 1, y, 1, height);
            if (selected == 0)
                g.fillRect(x, y + height - 1, width, 1);
        }
    }
}
