// A character: the local player (current()) or another player seen in lists, menus and trades.
package unnamed;

public class GameState
{
    /** The local player, returned by current(). */
    public static GameState player = new GameState();
    /** [frame][part][0 frame index, 1 x offset, 2 y offset drawn upward]; parts 0 head, 1 body, 2 legs. */
    public static int[][][] avatarLayout = {
        { { 0, 0, 30 }, { 0, 0, 18 }, { 0, 0, 6 } }
    };

    public String name = "";
    public int id;
    /** Head part id (index into GameData.glyphs); bodyId and legId likewise. */
    public short headId;
    public short bodyId;
    public short legId;
    public long power;
    /** 0 Earth, 1 Namek, 2 Saiyan. */
    public int race;
    public String statusText = "";
    public boolean useDetailedText;
    public int vitality;
    public int maxVitality;
    public int hp;
    public int maxHp;
    public int ki;
    public int maxKi;
    public int attack;
    public int armor;
    public int criticalChance;
    /** Base stats bought with potential points, and the gain of one step of each. */
    public int hpLevel;
    public int kiLevel;
    public int attackLevel;
    public int armorLevel;
    public int critLevel;
    public int hpBonus;
    public int kiBonus;
    public int attackBonus;
    public int armorBonus;
    public int critBonus;
    /** Potential-point price of one attack level. */
    public int attackScale;
    /** Potential points. */
    public long potential;
    /** Power shown under the potential points. */
    public long secondaryAmount;
    /** Money. */
    public long gold;
    /** Gems. */
    public int gems;
    /** 14 = exhausted. */
    public int state;
    public int pendingCount;
    public InventoryItem[] equippedItems = new InventoryItem[0];
    public InventoryItem[] bagItems = new InventoryItem[0];
    /** The chest. */
    public InventoryItem[] chestItems = new InventoryItem[0];
    /** Shop goods, [tab][row]. */
    public InventoryItem[][] shopItems = new InventoryItem[0][];
    /** Achievements. */
    public StatusLine[] achievements = new StatusLine[0];
    /** Own clan, or null. */
    public KeyState clan;
    /** 0 leader, 1 deputy, 2 member. */
    public int clanRole;
    /** Current quest, or null. */
    public Quest quest;
    public int stage;
    public Location location = new Location();
    /** The skills of the character's class. */
    public Catalog catalog = new Catalog();
    /** Learnt skills, one level entry per skill. */
    public ItemUpgrade[] learnedSkills = new ItemUpgrade[0];
    /** The shopkeeper shown in shop tabs. */
    public Profile profile = new Profile();
    /** Planet index (into LanguageStrings.planetNames). */
    public int planetIndex;

    public GameState()
    {
    }

    public static GameState current()
    {
        return player;
    }

    /** Head image id, used as the avatar icon. */
    public int getIconId()
    {
        return GameData.glyphs[headId].frames[avatarLayout[0][0][0]].imageId;
    }

    public String getDetailText()
    {
        return LanguageStrings.hpLabel + " " + hp + "/" + maxHp + " " + LanguageStrings.kiLabel + " " + ki + "/" + maxKi;
    }

    /** The learnt level of a skill, or null when it is not learnt. */
    public ItemUpgrade findUpgrade(ItemSlot slot)
    {
        for(int i = 0; i < learnedSkills.length; i++)
            if(learnedSkills[i].template == slot)
                return learnedSkills[i];
        return null;
    }

    /**
     * Draws the figure with its parts placed from (x, y) by avatarLayout[frame]: the head alone, or
     * legs, body and head when full is set. direction 1 faces right, any other value is mirrored.
     */
    public void drawFigure(GraphicsCanvas g, int x, int y, int direction, int frame, boolean full)
    {
        int transform = direction == 1 ? 0 : 2;
        short[] parts = { headId, bodyId, legId };
        for(int k = full ? 2 : 0; k >= 0; k--)
        {
            Frame f = GameData.glyphs[parts[k]].frames[avatarLayout[frame][k][0]];
            DrawUtil.drawIcon(g, f.imageId, x + avatarLayout[frame][k][1] + f.offsetX, y - avatarLayout[frame][k][2] + f.offsetY, transform, 0);
        }
    }

    /** Where the character is. */
    public static class Location
    {
        public int zoneId;
    }

    /** A class's skill templates. */
    public static class Catalog
    {
        public ItemSlot[] items = new ItemSlot[0];
    }

    /** Icon of the shopkeeper. */
    public static class Profile
    {
        public int iconId;
    }
}
