// The template of an item: what every item of one kind shares.
package unnamed;

public class ItemTemplate
{
    public int id;
    public String name = "";
    public String description = "";
    /** Image id. */
    public int icon;
    /** Item type; for worn items the index of their equip slot. */
    public int category;
    /** 0 Earth, 1 Namek, 2 Saiyan; any other value fits every race. */
    public int race;
    public long requiredPower;
    public long price;

    public ItemTemplate()
    {
    }
}
