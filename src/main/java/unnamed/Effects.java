// Screen effects in progress; panels ignore input while one blocks.
package unnamed;

public class Effects
{
    public static boolean blocking;

    public static void clear()
    {
        blocking = false;
    }
}
