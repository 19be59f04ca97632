// Small integer helpers.
package unnamed;

public class MathUtil
{
    public static int abs(int value)
    {
        return value < 0 ? -value : value;
    }

    // True when the point (px, py) lies inside the rectangle x, y, width, height.
    public static boolean contains(int x, int y, int width, int height, int px, int py)
    {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
