// The player's current quest: its text, goals with counts, and rewards.
package unnamed;

public class Quest
{
    public int id;
    /** Index of the active goal. */
    public int step;
    public String[] messages = new String[0];
    /** Goals; null entries are skipped. */
    public String[] tasks = new String[0];
    public String[] rewards = new String[0];
    /** Count needed per goal; -1 = none. */
    public int[] progress = new int[0];
    /** Count reached for the active goal. */
    public int currentCount;

    public Quest()
    {
    }
}
