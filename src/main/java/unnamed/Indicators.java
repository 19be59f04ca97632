// The small marker image (hovered tab, news on the clan tab, quest target on the map). No art exists, so it is drawn here.
package unnamed;

import javax.microedition.lcdui.Image;

public class Indicators
{
    public static Image image = makeMarker();

    private static Image makeMarker()
    {
        int[] argb = new int[7 * 7];
        for (int row = 0; row < 7; row++)
            for (int col = 0; col < 7; col++)
                if (MathUtil.abs(col - 3) + MathUtil.abs(row - 3) <= 3)
                    argb[row * 7 + col] = 0xFFE00000;
        return Image.createRGBImage(argb, 7, 7, true);
    }
}
