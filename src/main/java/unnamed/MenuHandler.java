// Receiver of the command an ActionButton fires.
package unnamed;

public interface MenuHandler
{
    void handleEvent(int commandId, Object commandData);
}
