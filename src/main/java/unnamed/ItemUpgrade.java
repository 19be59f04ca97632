// One level of a skill.
package unnamed;

public class ItemUpgrade
{
    public ItemSlot template;
    public String name = "";
    public int level;
    /** Potential points needed to learn this level. */
    public long requiredPotential;
    public int effectValue;
    public int kiCost;
    /** Cooldown in ms. */
    public int speed;

    public ItemUpgrade()
    {
    }
}
