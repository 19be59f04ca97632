// The tutorial guide.
package unnamed;

public class Guide
{
    public static boolean active;
}
