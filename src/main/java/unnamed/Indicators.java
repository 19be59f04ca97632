// The small marker image (hovered tab, news on the clan tab, quest target on the map); the art is a blank placeholder.
package unnamed;

import javax.microedition.lcdui.Image;

import main.AppCanvas;

public class Indicators
{
    public static Image image = AppCanvas.loadImage("/hd/marker.png");
}
