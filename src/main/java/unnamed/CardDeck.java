// A clan message on the clan board; messageList holds the board.
package unnamed;

import java.util.Vector;

public class CardDeck
{
    /** The clan board, newest first. */
    public static Vector messageList = new Vector();

    public int id;
    /** Author's character id. */
    public int memberId;
    public String name = "";
    /** Author's clan role. */
    public int role;
    /** 0 plain, 1 bean request (received/total), 2 request answered yes or no. */
    public int kind;
    public String[] lines = new String[0];
    public int received;
    public int total;
    /** Button labels of the row, 40 px each, or null. */
    public String[] buttons;
    /** The line shown in the row and the frames it has been shown. */
    private int lineIndex;
    private int frames;

    public CardDeck()
    {
    }

    /** Per frame: the row shows each line of the message in turn, two seconds each. */
    public void tick()
    {
        frames++;
        if(frames % 40 == 0 && lines.length > 0)
            lineIndex = (lineIndex + 1) % lines.length;
    }

    /** Draws the row from its top-left corner: author, then the current line. */
    public void draw(GraphicsCanvas g, int x, int y)
    {
        UIFont.selected.drawString(g, name, x + 29, y, 0);
        if(lineIndex < lines.length)
            UIFont.normal.drawString(g, lines[lineIndex], x + 29, y + 11, 0);
    }
}
