// The images of one character part (head, body or legs), one frame each.
package unnamed;

public class Glyph
{
    public Frame[] frames = new Frame[0];

    public Glyph()
    {
    }
}
