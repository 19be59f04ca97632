// The 9x6 scroll arrow (pointing down; drawn turned with Sprite transforms); the art is a blank placeholder.
package unnamed;

import javax.microedition.lcdui.Image;

import main.AppCanvas;

public class ScrollSprites
{
    public static Image arrow = AppCanvas.loadImage("/hd/arrow.png");
}
