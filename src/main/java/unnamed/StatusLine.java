// An achievement with its gem reward.
package unnamed;

public class StatusLine
{
    public String title = "";
    public String description = "";
    /** Gems. */
    public int reward;
    public boolean completed;
    public boolean claimed;

    public StatusLine()
    {
    }
}
