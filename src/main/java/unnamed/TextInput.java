// The input box of a DialogPanel: where it sits, its caption and its entry mode; the typed text is the dialog's text.
package unnamed;

public class TextInput
{
    public int y;
    public int height = 64;
    public String label = "";
    // 0 any text, 1 digits only.
    public int mode;
    // Set when the on-screen keyboard is asked for (touch screens).
    public boolean keyboardOpen;

    private DialogPanel dialog;

    public TextInput(DialogPanel dialog)
    {
        this.dialog = dialog;
    }

    public String getText()
    {
        return dialog.text;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void openKeyboard()
    {
        keyboardOpen = true;
    }
}
