// A text font (lcdui Font and colour), and the static fonts the panels draw with.
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class UIFont
{
    // List rows are light (beige, yellow when selected), so text on them is dark; the header strip
    // is brown, where small, large and title text is light with a black outline.
    public static UIFont normal = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static UIFont selected = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x1A3A8A);
    public static UIFont muted = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x6F6455);
    public static UIFont body = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
    public static UIFont positive = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x007700);
    public static UIFont negative = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xCC0000);
    public static UIFont small = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static UIFont title = new UIFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFF00);
    public static UIFont titleOutline = new UIFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0x000000);
    public static UIFont smallOutline = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static UIFont heading = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
    public static UIFont price = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x660000);
    public static UIFont accent = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x0050B0);
    public static UIFont plain = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static UIFont statusFont = new UIFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x007700);
    public static UIFont warnFont = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xB00000);
    public static UIFont large = new UIFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
    public static UIFont detail = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x333333);
    public static UIFont label = new UIFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);

    public Font font;
    public int color;

    public UIFont(int style, int size, int color)
    {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    // align: 0 left, 1 right, 2 centre on x; y is the top of the text. The colour set on the
    // canvas before is kept, as the callers fill rectangles around their text.
    public void drawString(GraphicsCanvas g, String s, int x, int y, int align)
    {
        Graphics gr = g.graphics;
        int oldColor = gr.getColor();
        gr.setFont(font);
        gr.setColor(color);
        gr.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
        gr.setColor(oldColor);
    }

    // The text in the outline font shifted one pixel each way, then in this font on top.
    public void drawOutlined(GraphicsCanvas g, String s, int x, int y, int align, UIFont outline)
    {
        outline.drawString(g, s, x - 1, y, align);
        outline.drawString(g, s, x + 1, y, align);
        outline.drawString(g, s, x, y - 1, align);
        outline.drawString(g, s, x, y + 1, align);
        drawString(g, s, x, y, align);
    }

    // Breaks the text at each '\n', and between words where a line would be wider than maxWidth
    // (a word wider than that alone is broken between characters).
    public String[] splitToLines(String s, int maxWidth)
    {
        Vector lines = new Vector();
        int start = 0;
        while (true)
        {
            int end = s.indexOf('\n', start);
            String paragraph = end < 0 ? s.substring(start) : s.substring(start, end);
            wrap(paragraph, maxWidth, lines);
            if (end < 0)
                break;
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private void wrap(String paragraph, int maxWidth, Vector lines)
    {
        String line = "";
        int i = 0;
        while (i < paragraph.length())
        {
            int next = paragraph.indexOf(' ', i);
            if (next < 0)
                next = paragraph.length();
            String word = paragraph.substring(i, next);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (font.stringWidth(joined) <= maxWidth)
                line = joined;
            else
            {
                if (line.length() > 0)
                    lines.addElement(line);
                line = word;
                while (line.length() > 1 && font.stringWidth(line) > maxWidth)
                {
                    int cut = line.length() - 1;
                    while (cut > 1 && font.stringWidth(line.substring(0, cut)) > maxWidth)
                        cut--;
                    lines.addElement(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            i = next + 1;
        }
        lines.addElement(line);
    }

    public int getHeight()
    {
        return font.getHeight();
    }
}
