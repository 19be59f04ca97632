// Device configuration.
package unnamed;

public class GameConfig
{
    /** 1 = free cached images before loading large ones. */
    public static int lowMemoryMode;
}
