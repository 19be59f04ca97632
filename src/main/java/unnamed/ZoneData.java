// A character that quests send the player to find; zones holds them by id.
package unnamed;

public class ZoneData
{
    public static ZoneData[] zones = new ZoneData[0];

    public String name = "";

    public ZoneData()
    {
    }
}
