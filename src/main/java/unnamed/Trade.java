// An item action waiting for its confirm: kind, group (0 equipped, 1 bag) and index in the group.
package unnamed;

public class Trade
{
    public byte type;
    public byte group;
    public short index;

    public Trade()
    {
    }
}
