// The game logo of the current language.
package unnamed;

import javax.microedition.lcdui.Image;

public class Logo
{
    public static Image image;
}
