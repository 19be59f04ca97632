// The surface every paint method draws on: a thin wrapper over the lcdui Graphics of the frame.
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every call forwards straight to the wrapped Graphics, so colour, clip and translation set here
 * stay on that Graphics for every later draw of the frame; panels undo a translation with
 * translate(-getTranslateX(), -getTranslateY()) and reset the clip to the full screen.
 */
public class GraphicsCanvas
{
    public final Graphics graphics;

    public GraphicsCanvas(Graphics graphics)
    {
        this.graphics = graphics;
    }

    public void setColor(int rgb)
    {
        graphics.setColor(rgb);
    }

    public void setClip(int x, int y, int width, int height)
    {
        graphics.setClip(x, y, width, height);
    }

    public void translate(int x, int y)
    {
        graphics.translate(x, y);
    }

    public int getTranslateX()
    {
        return graphics.getTranslateX();
    }

    public int getTranslateY()
    {
        return graphics.getTranslateY();
    }

    public void fillRect(int x, int y, int width, int height)
    {
        graphics.fillRect(x, y, width, height);
    }

    public void drawImage(Image image, int x, int y, int anchor)
    {
        graphics.drawImage(image, x, y, anchor);
    }

    /**
     * transform is a Sprite transform constant: 0 draws as is, and 2 mirrors horizontally, which
     * GameState.drawFigure uses for figures not facing right.
     */
    public void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor)
    {
        graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    /**
     * Static and needs no canvas: it only reads the image's width.
     */
    public static int imageWidth(Image image)
    {
        return image.getWidth();
    }
}
