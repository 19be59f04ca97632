// An item: worn, carried, in the chest, on sale or offered in a trade.
package unnamed;

public class InventoryItem
{
    public ItemTemplate template;
    /** Item options, or null. */
    public Requirement[] options;
    public int quantity;
    /** Index in the bag, sent with trade offers. */
    public int slot;
    /** Change against the worn item of the same category (see ActionHandler.getChange). */
    public int change;
    /** In the combine list or the trade offer. */
    public boolean marked;
    /** Expiry in ms since 1970; 0 or less = permanent. */
    public long expireTime;
    /** Shop prices: gold, gems, and the price used when both are 0. */
    public int goldPrice;
    public int gemPrice;
    public int price;
    /** Shop prices are drawn only when this is 0. */
    public int bound;

    public InventoryItem()
    {
    }

    /** True when the item can be worn: its category has a slot among the equipped items. */
    public boolean isWearable()
    {
        return template.category < GameState.current().equippedItems.length;
    }
}
