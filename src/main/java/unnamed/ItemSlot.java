// A skill template: name, icon, description and its levels.
package unnamed;

public class ItemSlot
{
    public String name = "";
    public int iconId;
    public int maxLevel;
    /** Entry k is level k + 1; [0] is the learn entry. */
    public ItemUpgrade[] levels = new ItemUpgrade[0];
    public String[] descriptionLines = new String[0];
    /** Effect text; "#" stands for the level's effectValue. */
    public String effectFormat = "";
    /** 1 = ki cost in percent. */
    public int valueType;

    public ItemSlot()
    {
    }
}
