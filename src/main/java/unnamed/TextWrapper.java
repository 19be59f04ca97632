// Draws a text wrapped to a width, one line every lineHeight pixels.
package unnamed;

public class TextWrapper
{
    public static void drawWrapped(GraphicsCanvas g, String text, int x, int y, int maxWidth, int lineHeight, UIFont font)
    {
        String[] lines = font.splitToLines(text, maxWidth);
        for (int i = 0; i < lines.length; i++)
            font.drawString(g, lines[i], x, y + i * lineHeight, 0);
    }
}
