// Shared state of the game screen: notice box, quest target, map availability, zone list,
// character-part images, button and bar images, skill shortcut.
package unnamed;

import javax.microedition.lcdui.Image;
import main.AppCanvas;

public class GameData
{
    public static Notice notice = new Notice();
    /** Map id of each quest's target, by quest id. */
    public static int[] taskMapIds = new int[0];
    /** ZoneData id of each quest's target, by quest id. */
    public static int[] taskZoneIds = new int[0];
    /** The clan has news: the clan tab blinks. */
    public static boolean blinkEnabled;
    /** Character-part images, by part id. */
    public static Glyph[] glyphs = new Glyph[0];
    /** Small row button, focused and not. */
    public static Image smallButtonHighlight = AppCanvas.loadImage("/hd/btnSmall1.png");
    public static Image smallButtonNormal = AppCanvas.loadImage("/hd/btnSmall0.png");
    /** Wide button, focused and not. */
    public static Image buttonHighlight = AppCanvas.loadImage("/hd/btnWide1.png");
    public static Image buttonNormal = AppCanvas.loadImage("/hd/btnWide0.png");
    /** Icon cell of the upgrade rows. */
    public static Image rowIcon = AppCanvas.loadImage("/hd/rowIcon.png");
    /** Vitality bar. */
    public static Image barBackground = AppCanvas.loadImage("/hd/barBack.png");
    public static Image barFill = AppCanvas.loadImage("/hd/barFill.png");
    /** The game background is cached. */
    public static boolean backgroundLoaded;
    /** The game screen must be redrawn and reloaded. */
    public static boolean refreshPending;
    /** The skill picked for the shortcut bar, and whether the bar is shown to place it. */
    public static ItemSlot shortcut;
    public static boolean shortcutShown;
    private static ZoneList zoneList = new ZoneList();
    private static int targetMapId = -1;
    private static byte targetZoneId = -1;
    private static boolean noMap;

    /** Works out the current quest's target and whether this planet has a map. */
    public static void refreshHint()
    {
        Quest quest = GameState.current().quest;
        targetMapId = quest == null ? -1 : taskMapIds[quest.id];
        targetZoneId = quest == null ? -1 : (byte)taskZoneIds[quest.id];
        noMap = TileMap.planetId < 0 || TileMap.planetId > 2;
    }

    /** True when there is no map for the current planet. */
    public static boolean hasNoMap()
    {
        return noMap;
    }

    /** Map id of the quest target, or -1. */
    public static int getTargetMapId()
    {
        return targetMapId;
    }

    /** ZoneData id of the quest target, or -1. */
    public static byte getTargetZoneId()
    {
        return targetZoneId;
    }

    public static ZoneList get()
    {
        return zoneList;
    }

    /** Drops the translation and clip left by list painting. */
    public static void reset(GraphicsCanvas g)
    {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
    }

    public static void clearSelection()
    {
        shortcut = null;
        shortcutShown = false;
    }

    public static void selectSlot(ItemSlot slot)
    {
        shortcut = slot;
    }

    public static void showSlot(ItemSlot slot)
    {
        shortcut = slot;
        shortcutShown = true;
    }

    /** The notice box: hands its text to the canvas message box. */
    public static class Notice
    {
        public void show(String text, int kind)
        {
            AppCanvas.showMessage(text);
        }
    }

    /** The zones of the current map, one row each. */
    public static class ZoneList
    {
        /** Zone number, -1 hides the row's text. */
        public int[] zoneNumbers = new int[0];
        /** Crowd level 0..2 (row colour); its length is the row count. */
        public int[] crowdLevels = new int[0];
        public int[] playerCounts = new int[0];
        public int[] maxPlayers = new int[0];
    }
}
