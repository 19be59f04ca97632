// Anchor values for drawImage and drawRegion (lcdui Graphics anchors).
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Combined lcdui anchor flags; LEFT and TOP both anchor at the top edge, horizontally at the left
 * and the centre.
 */
public class Anchors
{
    public static final int TOP_RIGHT = Graphics.TOP | Graphics.RIGHT;
    public static final int CENTER = Graphics.HCENTER | Graphics.VCENTER;
    public static final int TOP = Graphics.TOP | Graphics.HCENTER;
    public static final int BOTTOM = Graphics.BOTTOM | Graphics.HCENTER;
    public static final int LEFT = Graphics.TOP | Graphics.LEFT;
}
