// Tells whether a button was tapped this frame.
package unnamed;

import main.AppCanvas;

public class TouchHelper
{
    // A button with an icon takes the icon's size, one without it its width and height.
    public static boolean isTapped(ActionButton button)
    {
        int width = button.icon != null ? button.icon.getWidth() : button.width;
        int height = button.icon != null ? button.icon.getHeight() : button.height;
        return AppCanvas.pointerPressed && AppCanvas.isPointerIn(button.x, button.y, width, height);
    }
}
