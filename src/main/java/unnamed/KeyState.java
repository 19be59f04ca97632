// A clan.
package unnamed;

public class KeyState
{
    public int id;
    public String name = "";
    /** Slogan. */
    public String description = "";
    public String leader = "";
    public long power;
    public int members;
    public int maxMembers;
    /** Founding date, ms since 1970. */
    public long founded;
    /** Clan icon id (IconCache key). */
    public int iconId;
    /** Clan points. */
    public int count;

    public KeyState()
    {
    }
}
