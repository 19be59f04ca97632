// A row of the chat log or of the friend list: another player and a text.
package unnamed;

public class EquipEntry
{
    public GameState character;
    /** Chat: "a|b|c" with the message in field 2; friend: status text. */
    public String text = "";
    public boolean online;
    /** Chat row drawn in the warning font. */
    public boolean warning;

    public EquipEntry()
    {
    }
}
