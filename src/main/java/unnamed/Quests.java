// The quest book: drops the quest state when the account changes.
package unnamed;

public class Quests
{
    private static Quests instance = new Quests();

    public static Quests get()
    {
        return instance;
    }

    public void refresh()
    {
        GameState.current().quest = null;
        Guide.active = false;
    }
}
