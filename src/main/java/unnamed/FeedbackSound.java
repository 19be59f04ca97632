// Click sound. No sound assets exist: a plain stand-in that only keeps a playing flag.
package unnamed;

public class FeedbackSound
{
    public static boolean playing;

    public static void play()
    {
        playing = true;
    }

    public static void stopAll()
    {
        playing = false;
    }
}
