// The game server the client is connected to.
package unnamed;

public class ServerInfo
{
    public static String serverName = "";
}
