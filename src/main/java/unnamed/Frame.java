// One frame of a character part: image id and draw offset.
package unnamed;

public class Frame
{
    public int imageId;
    public int offsetX;
    public int offsetY;

    public Frame()
    {
    }
}
