// The clan-icon picker page, opened after the create-clan name dialog: a list of clan icons; OK creates the clan named text with the chosen icon.
package unnamed;

import main.AppCanvas;

public class DetailView implements MenuHandler
{
    private static final int WIDTH = 180;
    private static final int HEIGHT = 200;
    private static final int ROW_HEIGHT = 24;
    // Clan icons 0 to ICON_COUNT - 1 are offered.
    private static final int ICON_COUNT = 12;

    // Scrolling of the icon list. transition is the same animation: ActionHandler steps it every
    // frame while the page is up (list itself is stepped only on touch screens).
    public static ScrollAnimation list;
    public static ScrollAnimation transition;

    public boolean visible;
    public boolean readOnly;
    public ActionButton leftButton;
    public ActionButton rightButton;
    // The row under the cursor or tap (-1 none), the last real selection, and the row count.
    public int selectedRow;
    public int lastRow;
    public int itemCount;
    // The clan name.
    public String text;
    // The slide: the page's top moves from position to target by ActionHandler.updatePositions;
    // origin is its resting top, and origin + extent lies below the screen.
    public boolean moving;
    public int position;
    public int target;
    public int step;
    public int carry;
    public int origin;
    public int extent;

    // Slides the page in; with readOnly no row can be picked.
    public void show(boolean readOnly)
    {
        this.readOnly = readOnly;
        visible = true;
        origin = AppCanvas.viewY - HEIGHT / 2;
        extent = AppCanvas.screenHeight - origin;
        position = origin + extent;
        target = origin;
        step = 0;
        carry = 0;
        moving = true;
        itemCount = ICON_COUNT;
        selectedRow = 0;
        lastRow = 0;
        list = new ScrollAnimation();
        transition = list;
        list.start(itemCount, ROW_HEIGHT, AppCanvas.viewX - WIDTH / 2, origin + 36, WIDTH, HEIGHT - 66, true, 1);
        leftButton = new ActionButton(LanguageStrings.okButton, this, 0, null);
        rightButton = new ActionButton(LanguageStrings.cancelButton, this, 1, null);
    }

    // 0 OK: asks the server to create the clan (request 2: icon id, name); 1 cancel.
    public void handleEvent(int commandId, Object commandData)
    {
        if (commandId == 0)
            ActionSender.getInstance().sendClanRequest((byte) 2, (byte) lastRow, text);
        visible = false;
        moving = false;
    }

    public void paint(GraphicsCanvas g)
    {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int x = AppCanvas.viewX - WIDTH / 2;
        int y = position;
        g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
        g.setColor(0x5A3A1A);
        g.fillRect(x, y, WIDTH, HEIGHT);
        g.setColor(0x987B55);
        g.fillRect(x + 2, y + 2, WIDTH - 4, 32);
        g.setColor(0xF4E4C1);
        g.fillRect(x + 2, y + 34, WIDTH - 4, HEIGHT - 36);
        UIFont.title.drawOutlined(g, LanguageStrings.selectClanIconLabel, x + WIDTH / 2, y + 3, 2, UIFont.titleOutline);
        UIFont.small.drawOutlined(g, text, x + WIDTH / 2, y + 19, 2, UIFont.smallOutline);
        int listY = y + 36;
        int shown = readOnly ? -1 : selectedRow != -1 ? selectedRow : lastRow;
        g.setClip(x + 2, listY, WIDTH - 4, HEIGHT - 66);
        for (int i = 0; i < itemCount; i++)
        {
            int rowY = listY + i * ROW_HEIGHT - list.offset;
            g.setColor(i == shown ? 0xF9FF4A : 0xE7DFD2);
            g.fillRect(x + 4, rowY, WIDTH - 8, ROW_HEIGHT - 1);
            DrawUtil.drawIcon(g, IconCache.get((byte) i).frames[0], x + 18, rowY + ROW_HEIGHT / 2, 0, Anchors.CENTER);
            UIFont.normal.drawString(g, String.valueOf(i + 1), x + 36, rowY + 6, 0);
        }
        g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
        leftButton.x = x + 5;
        leftButton.y = y + HEIGHT - 27;
        rightButton.x = x + WIDTH - 5 - rightButton.width;
        rightButton.y = leftButton.y;
        leftButton.paint(g);
        rightButton.paint(g);
    }
}
