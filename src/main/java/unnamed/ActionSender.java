// Sends the client's requests to the game server: one line each, the request name and its fields.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import main.AppCanvas;

/**
 * A request is one UTF-8 line: its name, then name=value fields, tab-separated, ended by '\n'. Tabs
 * and line breaks inside a text are sent as spaces. Without a connection a request is dropped.
 */
public class ActionSender
{
    private static ActionSender instance = new ActionSender();
    private StreamConnection connection;
    private OutputStream out;
    private MessageReader reader;

    public static ActionSender getInstance()
    {
        return instance;
    }

    /** Opens the connection, starts the reader and logs in; the server answers with the player. */
    public void connect(String host, int port)
    {
        close();
        try
        {
            connection = (StreamConnection)Connector.open("socket://" + host + ":" + port);
            out = connection.openOutputStream();
            reader = new MessageReader(connection.openInputStream());
            reader.start();
        }
        catch(IOException e)
        {
            System.out.println("cannot connect to " + host + ":" + port + ": " + e);
            close();
            AppCanvas.showError(LanguageStrings.cannotConnect);
            return;
        }
        send("login");
    }

    private void close()
    {
        if(reader != null)
            reader.stopped = true;
        try
        {
            if(connection != null)
                connection.close();
        }
        catch(IOException e)
        {
        }
        connection = null;
        out = null;
        reader = null;
    }

    private void send(String line)
    {
        if(out == null)
        {
            System.out.println("not connected, request dropped: " + line);
            return;
        }
        try
        {
            out.write((line + "\n").getBytes("UTF-8"));
            out.flush();
        }
        catch(IOException e)
        {
            System.out.println("request dropped: " + line + ": " + e);
        }
    }

    private static String field(String name, long value)
    {
        return "\t" + name + "=" + value;
    }

    private static String field(String name, String value)
    {
        if(value == null)
            value = "";
        return "\t" + name + "=" + value.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }

    /** Clan search by name; "" lists every clan. */
    public void sendClanSearch(String name)
    {
        send("sendClanSearch" + field("name", name));
    }

    /** 0 friend list, 1 make friend, 2 remove friend. */
    public void sendFriendAction(byte action, int playerId)
    {
        send("sendFriendAction" + field("action", action) + field("player", playerId));
    }

    /** Asks for the zone list. */
    public void sendZoneListRequest()
    {
        send("sendZoneListRequest");
    }

    /** Goes to the zone at this row of the zone list. */
    public void sendZoneChange(int index, int value)
    {
        send("sendZoneChange" + field("index", index) + field("value", value));
    }

    /** Goes to the destination at this row. */
    public void sendDestination(int index)
    {
        send("sendDestination" + field("index", index));
    }

    /** 1 create a clan (icon list), 2 the icon id chosen for the clan named text, 3 change the clan icon, 4 set the slogan of clan id. */
    public void sendClanRequest(byte type, byte id, String text)
    {
        send("sendClanRequest" + field("type", type) + field("clan", id) + field("text", text));
    }

    /** Clan message: 0 clan chat, 1 bean request, 2 join request to a clan. */
    public void sendClanMessage(int type, String text, int clanId)
    {
        send("sendClanMessage" + field("type", type) + field("text", text) + field("clan", clanId));
    }

    /** Leaves the clan. */
    public void sendLeaveClan()
    {
        send("sendLeaveClan");
    }

    /** Gives a bean to the bean request of this clan message. */
    public void sendGiveBean(int cardId)
    {
        send("sendGiveBean" + field("message", cardId));
    }

    /** Answers the join request of this clan message: 1 accept, 0 refuse. */
    public void sendJoinAnswer(int cardId, byte accept)
    {
        send("sendJoinAnswer" + field("message", cardId) + field("accept", accept));
    }

    /** Claims the reward of the achievement at this row. */
    public void sendClaimAchievement(int index)
    {
        send("sendClaimAchievement" + field("index", index));
    }

    /** Combines the listed items, sent as their bag slots. */
    public void sendCombineItems(byte type, NamedList items)
    {
        String slots = "";
        for(int i = 0; i < items.size(); i++)
            slots += (i > 0 ? "," : "") + ((InventoryItem)items.elementAt(i)).slot;
        send("sendCombineItems" + field("type", type) + field("items", slots));
    }

    /**
     * Trade: 0 invite the player, 1 accept the player's invitation, 2 offer the bag slot's quantity (slot
     * -1: gold), 3 cancel, 4 withdraw the slot, 5 lock, 7 done.
     */
    public void sendTradeItem(byte action, int playerId, byte slot, int quantity)
    {
        send("sendTradeItem" + field("action", action) + field("player", playerId) + field("slot", slot) + field("quantity", quantity));
    }

    /** Picks the row of the top list with this title. */
    public void sendTopPick(String title, byte index)
    {
        send("sendTopPick" + field("title", title) + field("index", index));
    }

    /**
     * Moves an item: 0 chest to bag, 1 bag to chest, 3 worn to chest, 4 bag to worn, 5 worn to bag; index
     * within its group.
     */
    public void sendItemAction(byte action, byte index)
    {
        send("sendItemAction" + field("action", action) + field("index", index));
    }

    /** 0 use, 1 throw away, 2 use confirmed, 3 throw away confirmed; group 0 worn, 1 bag. */
    public void sendEquipAction(byte action, byte group, byte index, short value)
    {
        send("sendEquipAction" + field("action", action) + field("group", group) + field("index", index) + field("value", value));
    }

    /** Buys the shop item with this template: 0 for gold, 1 for gems, 3 for its price. */
    public void sendShopAction(byte type, int templateId, int value)
    {
        send("sendShopAction" + field("type", type) + field("template", templateId) + field("value", value));
    }

    /** Sells an item: 0 asks the price, 1 sells; group 0 worn, 1 bag. */
    public void sendSlotAction(byte action, byte group, short index)
    {
        send("sendSlotAction" + field("action", action) + field("group", group) + field("index", index));
    }

    /** Asks for the members of a clan. */
    public void sendClanMembersRequest(int clanId)
    {
        send("sendClanMembersRequest" + field("clan", clanId));
    }

    /** Asks for a clan message. */
    public void sendCard(int cardId)
    {
        send("sendCard" + field("message", cardId));
    }

    /** Clan member: 0 make leader, 1 make deputy, 2 make member, -1 kick. */
    public void sendMemberRole(int memberId, byte role)
    {
        send("sendMemberRole" + field("member", memberId) + field("role", role));
    }

    /** Spends potential points on a stat (0 HP, 1 KI, 2 attack, 3 armor, 4 critical), count steps. */
    public void sendUpgrade(int stat, int count)
    {
        send("sendUpgrade" + field("stat", stat) + field("count", count));
    }

    /** Says the text on the world channel. */
    public void sendWorldChat(String text)
    {
        send("sendWorldChat" + field("text", text));
    }

    /** Private message to a player. */
    public void sendMessage(String text, int playerId)
    {
        send("sendMessage" + field("text", text) + field("player", playerId));
    }
}
