// The 9x6 scroll arrow (pointing down; drawn turned with Sprite transforms). No art exists, so it is drawn here.
package unnamed;

import javax.microedition.lcdui.Image;

public class ScrollSprites
{
    public static Image arrows = makeArrow();

    private static Image makeArrow()
    {
        int[] argb = new int[9 * 6];
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 9; col++)
                if (MathUtil.abs(col - 4) <= (5 - row) * 4 / 5)
                    argb[row * 9 + col] = 0xFF5A3A1A;
        return Image.createRGBImage(argb, 9, 6, true);
    }
}
