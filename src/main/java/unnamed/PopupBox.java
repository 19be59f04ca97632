// The info popup: a box of text lines. A line may start with a style tag "|c|" (c = colour 0-7), then "1|" to indent it past the icon or "2|" to centre it; "--" draws a rule.
package unnamed;

public class PopupBox
{
    public static PopupBox current;

    // Tag colour c draws with FONTS[c].
    private static final UIFont[] FONTS = {
        UIFont.selected, UIFont.positive, UIFont.normal, UIFont.negative,
        UIFont.muted, UIFont.accent, UIFont.detail, UIFont.warnFont
    };

    public int x;
    public int y;
    public int width;
    public int height;
    public String[] lines;
    public int timeout;
    public Object target;
    public int paddingTop;
    public int margin;

    // A line without a tag (the rest of a wrapped line) keeps the style of the line before it,
    // until a rule.
    public void paint(GraphicsCanvas g)
    {
        g.setColor(0x5A3A1A);
        g.fillRect(x, y, width, height);
        g.setColor(0xFFF6E0);
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
        UIFont font = UIFont.normal;
        int indent = 0;
        boolean centred = false;
        int lineY = y + 15 - paddingTop;
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            if (line.equals("--"))
            {
                g.setColor(0xB49F84);
                g.fillRect(x + 5, lineY + 5, width - 10, 1);
                font = UIFont.normal;
                indent = 0;
                centred = false;
            }
            else
            {
                if (line.length() >= 3 && line.charAt(0) == '|' && line.charAt(2) == '|')
                {
                    font = FONTS[line.charAt(1) - '0'];
                    line = line.substring(3);
                    indent = 0;
                    centred = false;
                    if (line.startsWith("1|"))
                    {
                        line = line.substring(2);
                        indent = 28;
                    }
                    else if (line.startsWith("2|"))
                    {
                        line = line.substring(2);
                        centred = true;
                    }
                }
                font.drawString(g, line, centred ? x + width / 2 : x + 5 + indent, lineY, centred ? 2 : 0);
            }
            lineY += 12;
        }
    }
}
