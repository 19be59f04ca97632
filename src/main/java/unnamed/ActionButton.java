// A command button (menu entry, soft-key command or icon button) that fires a command at its handler; also number, date and text helpers.
package unnamed;

import java.util.Calendar;
import java.util.Date;
import javax.microedition.lcdui.Image;
import main.AppCanvas;

public class ActionButton
{
    public String label;
    public Image icon;
    public int x;
    public int y;
    public int width = 60;
    public int height = 22;
    public boolean highlighted;
    public MenuHandler handler;
    public int commandId;
    public Object commandData;

    public ActionButton(String label, int commandId)
    {
        this.label = label;
        this.commandId = commandId;
    }

    public ActionButton(String label, MenuHandler handler, int commandId, Object commandData)
    {
        this.label = label;
        this.handler = handler;
        this.commandId = commandId;
        this.commandData = commandData;
    }

    // Tapped this frame, or fire pressed while the button is highlighted.
    public boolean isPressed()
    {
        return TouchHelper.isTapped(this) || (highlighted && AppCanvas.keyPressed[5]);
    }

    public void perform()
    {
        if (handler != null)
            handler.handleEvent(commandId, commandData);
    }

    // An icon button draws its icon at x, y; other buttons a box with the label lines centred.
    public void paint(GraphicsCanvas g)
    {
        if (icon != null)
        {
            g.drawImage(icon, x, y, 0);
            return;
        }
        g.setColor(0x5A3A1A);
        g.fillRect(x, y, width, height);
        g.setColor(highlighted ? 0xF9FF4A : 0xE7DFD2);
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
        String[] lines = StringUtil.split(label, "\n", 0);
        int top = y + (height - lines.length * 12) / 2;
        for (int i = 0; i < lines.length; i++)
            UIFont.normal.drawString(g, lines[i], x + width / 2, top + i * 12, 2);
    }

    public static String formatNumber(long value)
    {
        return StringUtil.format(value);
    }

    // A date given in milliseconds, as day/month/year.
    public static String formatDate(long time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }

    // text with every find replaced by with.
    public static String replace(String text, String find, String with)
    {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int at;
        while ((at = text.indexOf(find, start)) >= 0)
        {
            sb.append(text.substring(start, at)).append(with);
            start = at + find.length();
        }
        return sb.append(text.substring(start)).toString();
    }
}
