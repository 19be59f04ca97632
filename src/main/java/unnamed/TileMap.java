// Where the player is: planet, map and zone, and the names of the planet's maps.
package unnamed;

public class TileMap
{
    /** 0..2. */
    public static int planetId;
    public static int mapId;
    /** Planet whose map image is loaded, -1 for none. */
    public static int loadedPlanetId = -1;
    /** Map names by map id. */
    public static String[] areaNames = new String[0];
    /** Current map name. */
    public static String mapName = "";
    /** Zone number and map name shown in the zone list. */
    public static int zoneNumber;
    public static String description = "";
}
