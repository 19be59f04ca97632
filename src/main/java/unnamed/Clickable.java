// Receiver of what the text-input dialog (DialogPanel) hands back.
package unnamed;

public interface Clickable
{
    // text is what was typed, title the dialog's title.
    void handleInput(String text, String title);

    // Called when the dialog is cancelled.
    void clearError();
}
