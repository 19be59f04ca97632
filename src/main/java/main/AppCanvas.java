/*
 * Runs the game's single full-screen canvas: a thread drives run, which ticks and repaints about
 * every 50 ms. Key and pointer callbacks only set static flags, which tick reads and endFrame
 * clears, so each press counts for one frame. tick hands the frame's input to the first open layer
 * only, in this order: confirm box, message box, popup menu, the menu button while the panel is
 * closed, then the panels. paint draws the background, the panels and their text dialogs, then the
 * popup and boxes over them. The callbacks, tick and paint are synchronized on the canvas, so the
 * flags cannot change mid-frame.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ActionButton;
import unnamed.ActionSender;
import unnamed.ActionHandler;
import unnamed.GameState;
import unnamed.GraphicsCanvas;
import unnamed.LanguageStrings;
import unnamed.Logo;
import unnamed.MessageReader;
import unnamed.NamedList;
import unnamed.Settings;
import unnamed.UIFont;

/**
 * The game's one canvas: screen size, key and pointer state, the frame loop that updates and paints the
 * open panels, and the message, confirm and popup-menu boxes drawn over them.
 */
public class AppCanvas extends Canvas implements Runnable
{
    /**
     * viewX and viewY hold the screen centre, and frameCount rises by one on each tick.
     */
    public static int screenWidth, screenHeight, viewX, viewY, frameCount;
    public static boolean isTouch;
    // key indices: 2 up, 8 down, 4 left, 6 right, 5 fire, 12 left soft key, 13 right soft key
    public static boolean[] keyPressed = new boolean[16];
    /**
     * keyHeld stays true from a key's press until its release, while keyPressed lasts only until
     * the end of the frame.
     */
    public static boolean[] keyHeld = new boolean[16];
    /**
     * Raw code of the last press with a positive key code, reset to 0 by clearKeys.
     */
    public static int pendingKey;
    public static int pointerX, pointerY, dragOriginX, dragOriginY;
    /**
     * Pressed, released and dragged last one frame, while pointerDown stays true from press to
     * release.
     */
    public static boolean pointerPressed, pointerReleased, pointerDragged, pointerDown;
    /**
     * rightPanel may be null; leftPanel is created by the constructor, which must run before tick
     * or paint.
     */
    public static ActionHandler leftPanel, rightPanel;
    public static Menu popupMenu = new Menu();
    public static Session session = new Session();

    /**
     * A non-null text means the box is open; tick checks the confirm box before the message box.
     */
    private static String messageText;
    private static String confirmText;
    // a box answers only a tap whose press it saw, never the release of the tap that opened it
    private static boolean boxPressed;
    private static ActionButton confirmYes, confirmNo;
    private static final Font font = UIFont.normal.font;
    /**
     * One-pixel image made on the first failed load and returned for every later failure.
     */
    private static Image blank;

    public AppCanvas()
    {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // For example, a 240x320 screen gives a view centre of 120,160.
        viewX = screenWidth / 2;
        viewY = screenHeight / 2;
        isTouch = hasPointerEvents();
        leftPanel = new ActionHandler();
        // the chat log's world channel as last chosen
        leftPanel.worldChatShown = Settings.getFlag("viewchat") == 1;
    }

    public static Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch(Exception e)
        {
            // Any exception, including a missing resource, yields the blank image instead of
            // propagating to the caller.
            if(blank == null)
                blank = Image.createImage(1, 1);
            return blank;
        }
    }

    public static Image createImage(String path)
    {
        return loadImage(path);
    }

    public static boolean isPointerIn(int x, int y, int w, int h)
    {
        // The rectangle is half-open: with x 0 and w 60, pointerX 59 is inside and 60 is outside.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void clearKeys()
    {
        for(int i = 0; i < keyPressed.length; i++)
            keyPressed[i] = false;
        // keyHeld is left untouched, so held keys survive the clear.
        pendingKey = 0;
    }

    /** Consumes the tap, the held pointer too, so that the panel under a dialog does not act on it. */
    public static void clearPointer()
    {
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
        pointerDown = false;
    }

    public static void consumePointer()
    {
        // Only the press is consumed; a release or drag in the same frame still reaches later
        // code.
        pointerPressed = false;
    }

    public static void showMessage(String text)
    {
        messageText = text;
    }

    public static void showError(String text)
    {
        // Same box as showMessage; a second call replaces the earlier text, since only one message
        // is kept.
        messageText = text;
    }

    public static void showConfirm(String text, ActionButton yes, ActionButton no)
    {
        confirmText = text;
        confirmYes = yes;
        // Either button may be null; choosing that side then only closes the box.
        confirmNo = no;
    }

    public static void closeDialogs()
    {
        messageText = null;
        confirmText = null;
        popupMenu.hide();
    }

    /** The side panel is gone once the main panel closes. */
    public static void resetSession()
    {
        // Dropping the reference stops both tick and paint from using the side panel.
        rightPanel = null;
    }

    public static void resetView()
    {
        closeDialogs();
    }

    /** Change account: close everything and log in again, so the server sends the player anew. */
    public static void resetLayout()
    {
        closeDialogs();
        leftPanel.resetState();
        // Reconnecting also logs in again, through ActionSender.connect.
        ActionSender.getInstance().connect(GameMidlet.host, GameMidlet.port);
    }

    private int key(int keyCode)
    {
        // Two pairs of negative codes map to the soft-key indices 12 and 13; other codes go
        // through getGameAction, and a code it rejects, or one that is not a direction or fire,
        // gives -1.
        if(keyCode == -6 || keyCode == -21)
            return 12;
        if(keyCode == -7 || keyCode == -22)
            return 13;
        int action;
        try
        {
            action = getGameAction(keyCode);
        }
        catch(IllegalArgumentException e)
        {
            return -1;
        }
        switch(action)
        {
        case UP: return 2;
        case DOWN: return 8;
        case LEFT: return 4;
        case RIGHT: return 6;
        case FIRE: return 5;
        }
        return -1;
    }

    protected synchronized void keyPressed(int keyCode)
    {
        // Only positive codes are stored, so a soft key never lands in pendingKey.
        if(keyCode > 0)
            pendingKey = keyCode;
        int k = key(keyCode);
        if(k >= 0)
        {
            keyPressed[k] = true;
            keyHeld[k] = true;
        }
    }

    protected synchronized void keyReleased(int keyCode)
    {
        int k = key(keyCode);
        // Only keyHeld is cleared, so a press and release within one frame still counts as a
        // press.
        if(k >= 0)
            keyHeld[k] = false;
    }

    protected synchronized void pointerPressed(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        pointerPressed = true;
        pointerDown = true;
    }

    protected synchronized void pointerDragged(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        // pointerDown is not set here; only press and release change it.
        pointerDragged = true;
    }

    protected synchronized void pointerReleased(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
        pointerDown = false;
    }

    public void run()
    {
        while(true)
        {
            long start = System.currentTimeMillis();
            tick();
            repaint();
            serviceRepaints();
            // Each frame takes about 50 ms: if tick and paint took 30 ms, the thread sleeps 20; if
            // they took 48 ms or more, it still sleeps 5.
            long rest = 50 - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(rest > 5 ? rest : 5);
            }
            catch(InterruptedException e)
            {
                return;
            }
        }
    }

    /** One frame: server messages, then the boxes on top, then the panels. */
    public synchronized void tick()
    {
        frameCount++;
        MessageReader.update();
        // A box or menu that is open becomes pressed on any frame with a press, and stays pressed
        // until nothing is open. So a box opened by a press never sees that press: endFrame clears
        // it before the next tick.
        boxPressed = (confirmText != null || messageText != null || popupMenu.visible) && (boxPressed || pointerPressed);
        boolean tapped = pointerReleased && boxPressed;
        if(confirmText != null)
        {
            // Left soft key, fire or a tap on the left half means yes; right soft key or a tap on
            // the right half means no. On a 240-wide screen, a tap at x 119 is yes and one at 120
            // is no.
            boolean yes = keyPressed[12] || keyPressed[5] || tapped && pointerX < screenWidth / 2;
            boolean no = keyPressed[13] || tapped && pointerX >= screenWidth / 2;
            if(yes || no)
            {
                ActionButton b = yes ? confirmYes : confirmNo;
                // The text is cleared before perform, so the action may open a new confirm box.
                confirmText = null;
                if(b != null)
                    b.perform();
            }
            // Returning here gives the panels no input at all while a box is open; the message and
            // menu branches do the same.
            endFrame();
            return;
        }
        if(messageText != null)
        {
            if(keyPressed[12] || keyPressed[13] || keyPressed[5] || tapped)
                messageText = null;
            endFrame();
            return;
        }
        if(popupMenu.visible)
        {
            popupMenu.update(tapped);
            endFrame();
            return;
        }
        if(!leftPanel.shown)
        {
            // The 60x24 area is the menu button painted at the top left by paint.
            if(keyPressed[12] || pointerPressed && isPointerIn(0, 0, 60, 24))
            {
                clearKeys();
                // Both are cleared before openMainTab and enter, so the press that opened the
                // panel does not act inside it.
                clearPointer();
                leftPanel.openMainTab();
                leftPanel.enter();
            }
            endFrame();
            return;
        }
        // The side panel and the pointer flags are captured before the main panel updates, because
        // the main panel clears the pointer flags.
        ActionHandler side = rightPanel;
        boolean pressed = pointerPressed, released = pointerReleased, dragged = pointerDragged, down = pointerDown;
        leftPanel.updateDialog();
        leftPanel.update();
        leftPanel.updatePositions();
        // keys steer the main panel; the side panel answers the pointer (the main panel clears it)
        clearKeys();
        // Keys were cleared just above, so the side panel never gets key input.
        if(side != null && side.shown)
        {
            // The saved pointer flags are restored only for a pointer inside the side panel's box,
            // from panelX and the top edge, outerWidth by outerHeight.
            if(isPointerIn(side.panelX, 0, side.outerWidth, side.outerHeight))
            {
                pointerPressed = pressed;
                pointerReleased = released;
                pointerDragged = dragged;
                pointerDown = down;
            }
            side.updateDialog();
            side.update();
            side.updatePositions();
        }
        endFrame();
    }

    /** The frame's key and pointer events are used; a held pointer stays held. */
    private static void endFrame()
    {
        // pointerDown is kept, so a drag spans frames.
        clearKeys();
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
    }

    protected synchronized void paint(Graphics g)
    {
        // The clip is reset because a previous paint may have left a smaller one.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x1f3a1f);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        if(Logo.image != null)
            g.drawImage(Logo.image, viewX, viewY, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xffffff);
        GameState player = GameState.current();
        if(player.name != null)
            g.drawString(player.name, viewX, 4, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x404040);
        g.fillRect(0, 0, 60, 24);
        g.setColor(0xffffff);
        g.drawString(LanguageStrings.menuButton, 30, 5, Graphics.HCENTER | Graphics.TOP);
        GraphicsCanvas c = new GraphicsCanvas(g);
        paintPanel(c, leftPanel);
        if(rightPanel != null)
            paintPanel(c, rightPanel);
        // the open text dialogs over every panel
        paintDialog(c, leftPanel);
        if(rightPanel != null)
            paintDialog(c, rightPanel);
        // Panels and dialogs may leave a translation, so it is undone before the boxes, which draw
        // in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        if(popupMenu.visible)
            popupMenu.paint(g);
        if(confirmText != null)
            paintBox(g, confirmText, LanguageStrings.yesButton, LanguageStrings.noButton);
        if(messageText != null)
            paintBox(g, messageText, LanguageStrings.okButton, null);
    }

    private static void paintPanel(GraphicsCanvas c, ActionHandler panel)
    {
        if(!panel.shown)
            return;
        panel.paint(c);
        // Each panel starts with no translation and a full-screen clip, whatever the one painted
        // before it left.
        c.translate(-c.getTranslateX(), -c.getTranslateY());
        c.setClip(0, 0, screenWidth, screenHeight);
    }

    private static void paintDialog(GraphicsCanvas c, ActionHandler panel)
    {
        if(panel.shown && panel.textDialog != null && panel.textDialog.visible)
            panel.textDialog.paint(c);
    }

    private static void paintBox(Graphics g, String text, String left, String right)
    {
        // The box is two thirds of the screen wide, with text wrapped 16 px narrower. On 240x320
        // with a 14 px font and 2 lines: w 160, bh (2+1)*14+16 = 58, x 40, y 131, and the button
        // labels sit at y 171.
        String[] lines = UIFont.normal.splitToLines(text, screenWidth * 2 / 3 - 16);
        int h = font.getHeight();
        int w = screenWidth * 2 / 3;
        int bh = (lines.length + 1) * h + 16;
        int x = (screenWidth - w) / 2;
        int y = (screenHeight - bh) / 2;
        g.setColor(0x202020);
        g.fillRect(x, y, w, bh);
        g.setColor(0xc0c0c0);
        g.drawRect(x, y, w - 1, bh - 1);
        g.setColor(0xffffff);
        for(int i = 0; i < lines.length; i++)
            g.drawString(lines[i], screenWidth / 2, y + 6 + i * h, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xffff00);
        g.drawString(left, x + 8, y + bh - h - 4, Graphics.LEFT | Graphics.TOP);
        // A null right label gives a box with only the left button.
        if(right != null)
            g.drawString(right, x + w - 8, y + bh - h - 4, Graphics.RIGHT | Graphics.TOP);
    }

    /** Popup menu of ActionButtons; the chosen one fires. */
    public static final class Menu
    {
        public boolean visible;
        private NamedList items;
        /**
         * Each row is 120 px wide from x; selected is the row the keys move.
         */
        private int x, y, selected;

        public void show(NamedList list, int px, int py)
        {
            items = list;
            x = px;
            y = py;
            // Selection starts on the first row each time the menu opens; the list is held, not
            // copied.
            selected = 0;
            visible = true;
        }

        public void hide()
        {
            visible = false;
        }

        /** Rows fit the longest label, whose lines are split at '\n'. */
        private int rowHeight()
        {
            int lines = 1;
            for(int i = 0; i < items.size(); i++)
            {
                String label = ((ActionButton)items.elementAt(i)).label;
                int n = 1;
                for(int c = label.indexOf('\n'); c >= 0; c = label.indexOf('\n', c + 1))
                    n++;
                lines = Math.max(lines, n);
            }
            // Every row gets the height of the tallest label: with labels "A" and "B\nC" and a 12
            // px font, rows are 2*12+4 = 28 px.
            return font.getHeight() * lines + 4;
        }

        private int top()
        {
            int h = items.size() * rowHeight();
            // The menu moves up to fit the screen: screen 320, y 300, three 28 px rows (84) gives
            // top 236. A menu taller than the screen is pinned at 0.
            return y + h > screenHeight ? Math.max(0, screenHeight - h) : y;
        }

        void update(boolean tapped)
        {
            int n = items.size();
            if(keyPressed[2])
                selected = (selected + n - 1) % n;
            if(keyPressed[8])
                selected = (selected + 1) % n;
            ActionButton chosen = null;
            if(keyPressed[12] || keyPressed[5])
                chosen = (ActionButton)items.elementAt(selected);
            if(tapped)
            {
                // Integer division truncates toward zero, so a tap just above the top would give
                // row 0; the pointerY check below excludes it.
                int row = (pointerY - top()) / rowHeight();
                if(pointerY >= top() && row < n && pointerX >= x && pointerX < x + 120)
                    chosen = (ActionButton)items.elementAt(row);
                else
                    visible = false;
            }
            if(keyPressed[13])
                visible = false;
            if(chosen != null)
            {
                // The menu hides before perform, so the chosen action may show a new menu.
                visible = false;
                chosen.perform();
            }
        }

        void paint(Graphics g)
        {
            int top = top();
            for(int i = 0; i < items.size(); i++)
            {
                // Rows are stacked from top(), the same layout update uses to map taps to rows.
                int ry = top + i * rowHeight();
                g.setColor(i == selected ? 0x806020 : 0x303030);
                g.fillRect(x, ry, 120, rowHeight() - 1);
                g.setColor(0xffffff);
                String label = ((ActionButton)items.elementAt(i)).label;
                // The loop stops once start passes the end, so a label ending in '\n' draws a
                // final empty line.
                for(int line = 0, start = 0; start <= label.length(); line++)
                {
                    int end = label.indexOf('\n', start);
                    if(end < 0)
                        end = label.length();
                    g.drawString(label.substring(start, end), x + 60, ry + 2 + line * font.getHeight(), Graphics.HCENTER | Graphics.TOP);
                    start = end + 1;
                }
            }
        }
    }

    /** The logged-in account. */
    public static final class Session
    {
        /**
         * Created once with the class and replaced only by assigning this field.
         */
        public Account account = new Account();
    }

    public static final class Account
    {
        /**
         * The name starts empty, so getName never returns null unless the field is set to null.
         */
        public String name = "";

        public String getName()
        {
            return name;
        }
    }
}
