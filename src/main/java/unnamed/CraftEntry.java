// A row of the top list.
package unnamed;

public class CraftEntry
{
    public int headId;
    public String name = "";
    public String status = "";
    public int rank;

    public CraftEntry()
    {
    }
}
