// A clan member.
package unnamed;

/**
 * Groups a member's stats, join date and three appearance ids as public fields that callers fill
 * directly after the empty constructor; roleName turns a role code into its display label.
 */
public class Option
{
    public int id;
    public String name = "";
    /** 0 leader, 1 deputy, 2 member. */
    public int role;
    public long power;
    public int beansGiven;
    public int beansReceived;
    public int clanPoints;
    public String joinDate = "";
    public int headId;
    public int bodyId;
    public int legId;

    public Option()
    {
    }

    public static String roleName(int role)
    {
        if(role == 0)
            return LanguageStrings.clanLeaderLabel;
        if(role == 1)
            return LanguageStrings.clanCoLeaderLabel;
        if(role == 2)
            return LanguageStrings.memberLabel;
        // Any code outside 0 to 2, such as 3 or -1, gives an empty label.
        return "";
    }
}
