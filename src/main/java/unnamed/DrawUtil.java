// Draws a small image by its id: "/icon/<id>.png", loaded once through AppCanvas.loadImage and kept.
package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;
import main.AppCanvas;

public class DrawUtil
{
    // Background image kept between frames; dropped when memory is low.
    public static Image cachedImage;

    private static Hashtable images = new Hashtable();

    // transform is a Sprite transform (0 none), anchor an lcdui anchor (0 top left, 3 centre).
    public static void drawIcon(GraphicsCanvas g, int id, int x, int y, int transform, int anchor)
    {
        Integer key = new Integer(id);
        Image image = (Image) images.get(key);
        if (image == null)
        {
            image = AppCanvas.loadImage("/icon/" + id + ".png");
            images.put(key, image);
        }
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

    public static void clearCache()
    {
        images.clear();
        cachedImage = null;
    }
}
