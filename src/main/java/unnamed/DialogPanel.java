// The text-input dialog: a title, a caption, the typed text, and OK / cancel buttons; OK hands the text to the listener.
package unnamed;

import main.AppCanvas;

public class DialogPanel implements MenuHandler
{
    private static final int WIDTH = 200;

    private static DialogPanel shared;

    public String title = "";
    public String text = "";
    public boolean visible;
    // Set when the dialog was cancelled.
    public boolean dismissed;
    public ActionButton leftButton;
    public ActionButton rightButton;
    public ActionButton centerButton;
    public Clickable listener;
    public TextInput input = new TextInput(this);

    private int ticks;

    // The instance whose sizes new dialogs are laid out by.
    public static DialogPanel getDefault()
    {
        if (shared == null)
            shared = new DialogPanel();
        return shared;
    }

    // Makes the OK and cancel buttons, under the box at input.y.
    public void init()
    {
        int x = (AppCanvas.screenWidth - WIDTH) / 2;
        leftButton = new ActionButton(LanguageStrings.okButton, this, 0, null);
        leftButton.x = x;
        leftButton.y = input.y + input.height + 6;
        rightButton = new ActionButton(LanguageStrings.cancelButton, this, 1, null);
        rightButton.x = x + WIDTH - rightButton.width;
        rightButton.y = leftButton.y;
    }

    public void handleEvent(int commandId, Object commandData)
    {
        if (commandId == 0)
            listener.handleInput(text, title);
        else
        {
            visible = false;
            dismissed = true;
            listener.clearError();
        }
    }

    // A typed character (AppCanvas.pendingKey): 8 or -8 deletes the last one, a printable one is
    // added (in mode 1 only digits).
    public void handleKey(int key)
    {
        if (key == 8 || key == -8)
        {
            if (text.length() > 0)
                text = text.substring(0, text.length() - 1);
        }
        else if (key >= 32 && (input.mode != 1 || (key >= '0' && key <= '9')))
            text = text + (char) key;
    }

    // Called once a frame; the caret blinks by it.
    public void update()
    {
        ticks++;
    }

    public void paint(GraphicsCanvas g)
    {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
        int x = (AppCanvas.screenWidth - WIDTH) / 2;
        int y = input.y;
        g.setColor(0x5A3A1A);
        g.fillRect(x, y, WIDTH, input.height);
        g.setColor(0x987B55);
        g.fillRect(x + 1, y + 1, WIDTH - 2, 17);
        g.setColor(0xF4E4C1);
        g.fillRect(x + 1, y + 18, WIDTH - 2, input.height - 19);
        UIFont.large.drawString(g, title, x + WIDTH / 2, y + 2, 2);
        UIFont.normal.drawString(g, input.label, x + 6, y + 21, 0);
        g.setColor(0x000000);
        g.fillRect(x + 5, y + 37, WIDTH - 10, 20);
        g.setColor(0xFFFFFF);
        g.fillRect(x + 6, y + 38, WIDTH - 12, 18);
        g.setClip(x + 6, y + 38, WIDTH - 12, 18);
        UIFont.normal.drawString(g, text, x + 9, y + 41, 0);
        if (ticks / 5 % 2 == 0)
        {
            g.setColor(0x000000);
            g.fillRect(x + 9 + UIFont.normal.font.stringWidth(text), y + 40, 1, 14);
        }
        g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
        leftButton.paint(g);
        rightButton.paint(g);
    }
}
