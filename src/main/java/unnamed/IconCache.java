// Clan icons by id: each entry lists the image ids (frames) drawn for that icon.
package unnamed;

import java.util.Hashtable;

public class IconCache
{
    private static Hashtable entries = new Hashtable();

    public int id;
    public int[] frames;

    public static boolean isLoaded(int id)
    {
        return entries.containsKey(new Integer(id));
    }

    // The entry for id; an icon not known yet is loaded first.
    public static IconCache get(byte id)
    {
        IconCache icon = (IconCache) entries.get(new Integer(id));
        if (icon == null)
        {
            icon = new IconCache();
            icon.id = id;
            load(icon);
        }
        return icon;
    }

    // Keeps the entry. An entry that comes without frames shows its own image, "/icon/<id>.png".
    public static void load(IconCache icon)
    {
        if (icon.frames == null)
            icon.frames = new int[] { icon.id };
        entries.put(new Integer(icon.id), icon);
    }
}
