// Stand-in for the game's server, to try the client on this machine; it is no part of the game.
// Run: java stubs/GameServer.java [port]   (default port 14444; listens on localhost only)

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a small sample world for one client at a time. It prints every request it gets, answers where
 * the client waits for data, and changes the world where a request plainly changes it. Events that a
 * full game world would cause are typed at the console, one word each ("help" lists them).
 *
 * Protocol, both ways: one UTF-8 line per message, its name, then name=value fields, tab-separated.
 * Record lines (item, member, note, ...) come before the line that names their list (bag, myclan,
 * notes, ...). Lists inside a field are separated by ';', the parts of one element by ':'.
 */
public class GameServer
{
    static class Template
    {
        int id, icon, category, race;
        long power, price;
        String name, description;
        int[][] options;

        Template(int id, String name, int icon, int category, int race, long power, long price, String description, int[][] options)
        {
            this.id = id; this.name = name; this.icon = icon; this.category = category; this.race = race;
            this.power = power; this.price = price; this.description = description; this.options = options;
        }
    }

    static class Item
    {
        Template t;
        int quantity = 1, gold, gems, price;
        long expire;
        int[][] options;

        Item(int template, int quantity)
        {
            t = templates.get(template);
            this.quantity = quantity;
            options = new int[t.options.length][];
            for(int i = 0; i < options.length; i++)
                options[i] = t.options[i].clone();
        }
    }

    static class Player
    {
        int id, head;
        String name;
        long power;
        boolean online;
        List<Item> goods = new ArrayList<>();

        Player(int id, String name, int head, long power, boolean online)
        {
            this.id = id; this.name = name; this.head = head; this.power = power; this.online = online;
        }
    }

    static class Member
    {
        Player p;
        int role, given, received, points;
        String joined;

        Member(Player p, int role, String joined)
        {
            this.p = p; this.role = role; this.joined = joined;
        }
    }

    static class Note
    {
        int id, kind, received, total;
        Player from;
        String[] lines;

        Note(Player from, int kind, int received, int total, String... lines)
        {
            id = ++noteIds; this.from = from; this.kind = kind; this.received = received; this.total = total; this.lines = lines;
        }
    }

    static class Clan
    {
        int id, icon, points;
        String name, slogan;
        long founded = 1262304000000L;
        List<Member> members = new ArrayList<>();
        List<Note> notes = new ArrayList<>();

        Clan(int id, String name, String slogan, int icon, int points)
        {
            this.id = id; this.name = name; this.slogan = slogan; this.icon = icon; this.points = points;
        }
    }

    static class Achievement
    {
        String title, description;
        int reward;
        boolean completed, claimed;

        Achievement(String title, String description, int reward, boolean completed, boolean claimed)
        {
            this.title = title; this.description = description; this.reward = reward; this.completed = completed; this.claimed = claimed;
        }
    }

    // ---- the world ----
    static Map<Integer, Template> templates = new LinkedHashMap<>();
    static String[] optionNames = { "Armor +#", "HP +#", "Attack +#", "KI +#", "Critical +#%", "Speed +#", "Recovers # HP" };
    /** The player's numbers, sent as they are in the player message. */
    static Map<String, Object> me = new LinkedHashMap<>();
    static Player self;
    static Item[] equipped = new Item[6], bag = new Item[10], chest = new Item[8];
    static Map<Integer, Player> players = new LinkedHashMap<>();
    static List<Player> friends = new ArrayList<>();
    static List<Clan> clans = new ArrayList<>();
    static Clan myClan;
    static int noteIds;
    static String[] shopTabs = { "Clothes", "Gloves", "Items" };
    static List<List<Item>> shop = new ArrayList<>();
    static List<Achievement> achievements = new ArrayList<>();
    static int[][] zones = { { 0, 3 }, { 1, 9 }, { 2, 15 }, { 3, 6 }, { 4, 12 }, { 5, 0 } };
    static Object[][] destinations = { { "Home village", "Safe, no monsters", 21 }, { "Wolf valley", "Wolves, level 5", 24 }, { "Lake", "Quiet place", 1 } };
    static Player partner;
    /** The player's trade offer: bag slot to quantity, and gold. */
    static Map<Integer, Integer> offer = new HashMap<>();
    static long offerGold;

    static Writer out;

    static void world()
    {
        int[][] none = {};
        add(new Template(1, "Cloth shirt", 1001, 0, 3, 0, 400, "A plain shirt.", new int[][] { { 0, 5 } }));
        add(new Template(2, "Cloth pants", 1002, 1, 3, 0, 300, "Plain pants.", new int[][] { { 1, 30 } }));
        add(new Template(3, "Leather gloves", 1003, 2, 3, 0, 300, "Soft gloves.", new int[][] { { 2, 3 } }));
        add(new Template(4, "Light boots", 1004, 3, 3, 0, 300, "Boots for long walks.", new int[][] { { 3, 20 } }));
        add(new Template(5, "Belt", 1005, 4, 3, 0, 500, "A strong belt.", new int[][] { { 1, 50 }, { 0, 2 } }));
        add(new Template(6, "Amulet", 1006, 5, 1, 20000, 2000, "An old amulet.", new int[][] { { 4, 2 } }));
        add(new Template(7, "Iron shirt", 1007, 0, 3, 10000, 5000, "A heavy shirt.", new int[][] { { 0, 12 }, { 1, 40 } }));
        add(new Template(8, "Green bean", 1008, 6, 3, 0, 50, "Eat it to recover all HP.", new int[][] { { 6, 1000 } }));
        add(new Template(9, "Stone", 1009, 7, 3, 0, 10, "Material for combining.", none));
        add(new Template(10, "Iron gloves", 1010, 2, 3, 5000, 3000, "Heavy gloves.", new int[][] { { 2, 8 } }));

        Object[] numbers = { "account", "tom01", "server", "Local", "name", "Tom", "id", 1, "head", 0, "body", 1, "leg", 2,
            "race", 0, "power", 12500, "status", "Fighter", "vitality", 70, "maxVitality", 100, "hp", 800, "maxHp", 1000,
            "ki", 600, "maxKi", 900, "attack", 120, "armor", 40, "crit", 3, "hpLevel", 260, "kiLevel", 240,
            "attackLevel", 12, "armorLevel", 1, "critLevel", 0, "hpBonus", 20, "kiBonus", 20, "attackBonus", 1,
            "armorBonus", 1, "critBonus", 1, "attackScale", 100, "potential", 250000, "gold", 50000, "gems", 20,
            "state", 0, "pendingCount", 1, "stage", 0, "zoneId", 0 };
        for(int i = 0; i < numbers.length; i += 2)
            me.put((String)numbers[i], numbers[i + 1] instanceof Integer ? Long.valueOf((Integer)numbers[i + 1]) : numbers[i + 1]);

        equipped[0] = new Item(1, 1);
        equipped[1] = new Item(2, 1);
        equipped[2] = new Item(3, 1);
        equipped[3] = new Item(4, 1);
        bag[0] = new Item(7, 1);
        bag[0].expire = System.currentTimeMillis() + 7 * 86400000L;
        bag[1] = new Item(8, 5);
        bag[2] = new Item(9, 3);
        bag[3] = new Item(6, 1);
        chest[0] = new Item(5, 1);
        chest[1] = new Item(9, 10);

        self = new Player(1, "Tom", 0, 12500, true);
        for(Player p : new Player[] { new Player(2, "Ann", 3, 15000, true), new Player(3, "Bo", 4, 9000, true),
            new Player(4, "Cid", 5, 4000, false), new Player(5, "Dan", 6, 22000, false), new Player(6, "Eve", 7, 18000, true),
            new Player(7, "Fay", 3, 7000, true), new Player(8, "Gus", 4, 11000, true) })
            players.put(p.id, p);
        players.get(8).goods.add(new Item(9, 2));
        players.get(8).goods.add(new Item(10, 1));
        friends.add(players.get(2));
        friends.add(players.get(5));

        myClan = new Clan(3, "Blue Sky", "Train hard, help friends", 2, 120);
        myClan.members.add(new Member(self, 0, "1/1/2010"));
        myClan.members.add(new Member(players.get(2), 1, "3/1/2010"));
        myClan.members.add(new Member(players.get(3), 2, "9/2/2010"));
        myClan.notes.add(new Note(players.get(4), 2, 0, 0, "Cid asks to join the clan."));
        myClan.notes.add(new Note(players.get(3), 1, 2, 5, "Please give me beans."));
        myClan.notes.add(new Note(players.get(2), 0, 0, 0, "Welcome to Blue Sky!", "Meeting at noon."));
        Clan red = new Clan(4, "Red Moon", "Night hunters", 5, 80);
        red.members.add(new Member(players.get(5), 0, "5/5/2010"));
        red.members.add(new Member(players.get(6), 2, "6/5/2010"));
        Clan green = new Clan(5, "Green Hill", "Peaceful farmers", 7, 30);
        green.members.add(new Member(players.get(7), 0, "2/2/2011"));
        clans.add(myClan);
        clans.add(red);
        clans.add(green);

        shop.add(List.of(goods(1, 500, 0, 0), goods(2, 400, 0, 0), goods(7, 5000, 0, 0)));
        shop.add(List.of(goods(3, 300, 0, 0), goods(10, 0, 5, 0)));
        shop.add(List.of(goods(8, 50, 0, 0), goods(9, 0, 0, 0), goods(6, 0, 0, 2000)));

        achievements.add(new Achievement("First steps", "Reach power 1000", 2, true, true));
        achievements.add(new Achievement("Wolf hunter", "Beat 10 wolves", 5, true, false));
        achievements.add(new Achievement("Rich", "Own 100000 gold", 10, false, false));
        achievements.add(new Achievement("Friendly", "Make 5 friends", 3, false, false));
    }

    static void add(Template t)
    {
        templates.put(t.id, t);
    }

    static Item goods(int template, int gold, int gems, int price)
    {
        Item item = new Item(template, 1);
        item.gold = gold;
        item.gems = gems;
        item.price = price;
        return item;
    }

    static long n(String key)
    {
        return (Long)me.get(key);
    }

    static void set(String key, long value)
    {
        me.put(key, value);
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14444;
        world();
        ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        System.out.println("stand-in game server on localhost:" + port + " (no part of the game); type help for events");
        Thread console = new Thread(GameServer::console);
        console.setDaemon(true);
        console.start();
        while(true)
        {
            Socket socket = server.accept();
            System.out.println("client connected");
            try(BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)))
            {
                synchronized(GameServer.class)
                {
                    out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                }
                String line;
                while((line = in.readLine()) != null)
                    synchronized(GameServer.class)
                    {
                        System.out.println("request " + line.replace('\t', ' '));
                        try
                        {
                            request(line);
                        }
                        catch(RuntimeException e)
                        {
                            System.out.println("could not answer: " + e);
                        }
                    }
            }
            catch(IOException e)
            {
            }
            synchronized(GameServer.class)
            {
                out = null;
            }
            socket.close();
            System.out.println("client gone");
        }
    }

    static void console()
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try
        {
            String line;
            while((line = in.readLine()) != null)
                synchronized(GameServer.class)
                {
                    event(line.trim());
                }
        }
        catch(IOException e)
        {
        }
    }

    // ---- sending ----

    static void send(String kind, Object... fields)
    {
        StringBuilder line = new StringBuilder(kind);
        for(int i = 0; i < fields.length; i += 2)
            line.append('\t').append(fields[i]).append('=').append(String.valueOf(fields[i + 1]).replace('\t', ' ').replace('\n', ' '));
        if(out == null)
            return;
        try
        {
            out.write(line.append('\n').toString());
            out.flush();
        }
        catch(IOException e)
        {
            System.out.println("send failed: " + e);
        }
    }

    static void message(String text)
    {
        send("message", "text", text);
    }

    static void sendPlayer()
    {
        List<Object> fields = new ArrayList<>();
        for(Map.Entry<String, Object> e : me.entrySet())
        {
            fields.add(e.getKey());
            fields.add(e.getValue());
        }
        send("player", fields.toArray());
    }

    static String options(int[][] options)
    {
        StringBuilder s = new StringBuilder();
        for(int[] o : options)
            s.append(s.length() > 0 ? ";" : "").append(o[0]).append(':').append(o[1]);
        return s.toString();
    }

    static void sendItem(int index, Item item)
    {
        send("item", "index", index, "template", item.t.id, "quantity", item.quantity, "expire", item.expire,
            "gold", item.gold, "gems", item.gems, "price", item.price, "options", options(item.options));
    }

    static void sendItems(String list, Item[] items)
    {
        for(int i = 0; i < items.length; i++)
            if(items[i] != null)
                sendItem(i, items[i]);
        send(list, "size", items.length);
    }

    static void sendInventory()
    {
        sendItems("equipped", equipped);
        sendItems("bag", bag);
        sendItems("chest", chest);
    }

    /** Name, id and look of another player, for the menu, trade, chat and friend messages. */
    static Object[] who(Player p, Object... more)
    {
        Object[] fields = { "name", p.name, "id", p.id, "head", p.head, "body", 1, "leg", 2, "power", p.power,
            "status", p.online ? "Online" : "Offline", "vitality", 60, "maxVitality", 100 };
        Object[] all = new Object[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

    static void sendMyClan()
    {
        if(myClan == null)
        {
            send("myclan");
            return;
        }
        sendMembers(myClan);
        send("myclan", clanFields(myClan, "role", role(myClan, self)));
    }

    static void sendMembers(Clan clan)
    {
        for(Member m : clan.members)
            send("member", "id", m.p.id, "name", m.p.name, "role", m.role, "power", m.p.power, "given", m.given,
                "received", m.received, "points", m.points, "joined", m.joined, "head", m.p.head, "body", 1, "leg", 2);
    }

    static Object[] clanFields(Clan clan, Object... more)
    {
        long power = 0;
        String leader = "";
        for(Member m : clan.members)
        {
            power += m.p.power;
            if(m.role == 0)
                leader = m.p.name;
        }
        Object[] fields = { "id", clan.id, "name", clan.name, "slogan", clan.slogan, "leader", leader, "power", power,
            "members", clan.members.size(), "maxMembers", 10, "founded", clan.founded, "icon", clan.icon, "points", clan.points };
        Object[] all = new Object[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

    static void sendNotes()
    {
        if(myClan != null)
            for(Note note : myClan.notes)
                send("note", "id", note.id, "member", note.from.id, "name", note.from.name, "role", role(myClan, note.from),
                    "kind", note.kind, "lines", String.join(";", note.lines), "received", note.received, "total", note.total);
        send("notes");
    }

    static int role(Clan clan, Player p)
    {
        for(Member m : clan.members)
            if(m.p == p)
                return m.role;
        return 2;
    }

    static void sendMap(int planet, int map, String name, long zone)
    {
        send("map", "planet", planet, "map", map, "name", name, "zone", zone, "description", name);
    }

    static void sendFriends()
    {
        for(Player p : friends)
            send("friend", who(p, "online", p.online ? 1 : 0, "text", p.power));
        send("friends");
    }

    static void sendAchievements()
    {
        for(Achievement a : achievements)
            send("achievement", "title", a.title, "description", a.description, "reward", a.reward,
                "completed", a.completed ? 1 : 0, "claimed", a.claimed ? 1 : 0);
        send("achievements");
    }

    /** Everything the client shows about the player, sent at login. */
    static void login()
    {
        for(int i = 0; i < optionNames.length; i++)
            send("option", "id", i, "name", optionNames[i]);
        for(Template t : templates.values())
            send("template", "id", t.id, "name", t.name, "icon", t.icon, "category", t.category, "race", t.race,
                "power", t.power, "price", t.price, "description", t.description);
        for(int i = 0; i < 8; i++)
            send("part", "frames", (200 + i) + ":0:0");
        send("parts");
        String[] areas = new String[48];
        for(int i = 0; i < areas.length; i++)
            areas[i] = "Area " + i;
        areas[0] = "Mountain path";
        areas[1] = "Lake";
        areas[21] = "Home village";
        areas[24] = "Wolf valley";
        send("areas", "names", String.join(";", areas));
        send("targets", "maps", "21;24;0", "zones", "0;1;2", "npcs", "Elder;Smith;Guard");
        sendPlayer();
        sendMap(0, 21, "Home village", 3);
        sendInventory();
        send("skill", "name", "Punch", "icon", 300, "maxLevel", 5, "effect", "Damage #%", "valueType", 0, "description", "A quick punch.",
            "levels", "0:100:5:500;1000:110:6:500;5000:120:7:450;20000:135:8:450;80000:150:10:400", "learnt", 2);
        send("skill", "name", "Energy wave", "icon", 301, "maxLevel", 4, "effect", "Damage #%", "valueType", 1,
            "description", "Throws a wave of energy.;It hits from afar.", "levels", "2000:150:10:1000;10000:170:10:1000;40000:190:12:900;160000:220:15:800", "learnt", 1);
        send("skill", "name", "Shield", "icon", 302, "maxLevel", 3, "effect", "Blocks # damage", "valueType", 0, "description", "Blocks blows for a while.",
            "levels", "50000:100:20:5000;150000:200:25:5000;400000:300:30:5000", "learnt", 0);
        send("skills");
        send("quest", "id", 1, "step", 1, "count", 2, "messages", "The elder needs help.;Wolves attack the village.",
            "tasks", "Talk to the elder;Beat wolves;Go back to the elder", "progress", "-1;5;-1", "rewards", "Reward: 5000 potential;Reward: 500 gold");
        sendMyClan();
        sendNotes();
    }

    // ---- requests ----

    static void request(String line)
    {
        String[] parts = line.split("\t");
        Map<String, String> f = new HashMap<>();
        for(int i = 1; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            f.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        int action = f.containsKey("action") ? Integer.parseInt(f.get("action")) : 0;
        switch(parts[0])
        {
        case "login":
            login();
            break;
        case "sendClanSearch":
            for(Clan clan : clans)
                if(clan.name.toLowerCase().contains(f.get("name").toLowerCase()))
                    send("clan", clanFields(clan));
            send("clans");
            break;
        case "sendClanMembersRequest":
            for(Clan clan : clans)
                if(clan.id == num(f, "clan"))
                    sendMembers(clan);
            send("members", "clan", num(f, "clan"));
            break;
        case "sendFriendAction":
            friendAction(action, players.get(num(f, "player")));
            break;
        case "sendZoneListRequest":
            for(int[] zone : zones)
                send("zone", "number", zone[0], "crowd", zone[1] * 3 / 15 > 2 ? 2 : zone[1] * 3 / 15, "players", zone[1], "max", 15);
            send("zones");
            send("show", "screen", "zones");
            break;
        case "sendZoneChange":
            sendMap(0, 21, "Home village", zones[num(f, "index")][0]);
            break;
        case "sendDestination":
            Object[] d = destinations[num(f, "index")];
            sendMap(0, (Integer)d[2], (String)d[0], 0);
            break;
        case "sendItemAction":
            moveItem(action, num(f, "index"));
            break;
        case "sendEquipAction":
            useItem(action, num(f, "group"), num(f, "index"));
            break;
        case "sendShopAction":
            buy(num(f, "type"), num(f, "template"));
            break;
        case "sendSlotAction":
            sell(action, num(f, "group"), num(f, "index"));
            break;
        case "sendUpgrade":
            upgrade(num(f, "stat"), num(f, "count"));
            break;
        case "sendTradeItem":
            trade(action, num(f, "player"), num(f, "slot"), num(f, "quantity"));
            break;
        case "sendCombineItems":
            combine(f.get("items"));
            break;
        case "sendClaimAchievement":
            Achievement a = achievements.get(num(f, "index"));
            if(a.completed && !a.claimed)
            {
                a.claimed = true;
                set("gems", n("gems") + a.reward);
                sendPlayer();
                sendAchievements();
                message("You received " + a.reward + " gems.");
            }
            break;
        case "sendTopPick":
            List<Player> top = top();
            if(num(f, "index") >= 0 && num(f, "index") < top.size())
            {
                Player p = top.get(num(f, "index"));
                message(p.name + ", power " + p.power + ", rank " + (num(f, "index") + 1));
            }
            break;
        case "sendWorldChat":
            set("gems", n("gems") - 5);
            sendPlayer();
            send("chat", who(self, "text", f.get("text")));
            break;
        case "sendClanRequest":
            clanRequest(num(f, "type"), num(f, "clan"), f.get("text"));
            break;
        case "sendClanMessage":
            clanMessage(num(f, "type"), f.get("text"), num(f, "clan"));
            break;
        case "sendLeaveClan":
            if(myClan != null)
            {
                myClan.members.removeIf(m -> m.p == self);
                message("You left " + myClan.name + ".");
                myClan = null;
                sendMyClan();
                sendNotes();
            }
            break;
        case "sendGiveBean":
            for(Note note : myClan.notes)
                if(note.id == num(f, "message") && note.kind == 1 && note.received < note.total)
                {
                    note.received++;
                    for(Member m : myClan.members)
                    {
                        if(m.p == self)
                            m.given++;
                        if(m.p == note.from)
                            m.received++;
                    }
                    sendMyClan();
                    sendNotes();
                }
            break;
        case "sendJoinAnswer":
            for(Note note : myClan.notes)
                if(note.id == num(f, "message") && note.kind == 2)
                {
                    myClan.notes.remove(note);
                    if(num(f, "accept") == 1)
                        myClan.members.add(new Member(note.from, 2, "today"));
                    sendMyClan();
                    sendNotes();
                    break;
                }
            break;
        case "sendMemberRole":
            for(Member m : myClan.members)
                if(m.p.id == num(f, "member"))
                {
                    int role = num(f, "role");
                    if(role == -1)
                        myClan.members.remove(m);
                    else if(role == 0)
                        for(Member other : myClan.members)
                            other.role = other == m ? 0 : other.role == 0 ? 1 : other.role;
                    else
                        m.role = role;
                    sendMyClan();
                    break;
                }
            break;
        default:
            // sendMessage and sendCard: nothing in this world answers them
            break;
        }
    }

    static int num(Map<String, String> f, String key)
    {
        return Integer.parseInt(f.get(key));
    }

    static void friendAction(int action, Player p)
    {
        if(action == 0)
        {
            sendFriends();
            send("show", "screen", "friends");
        }
        if(action == 1 && p != null && !friends.contains(p))
        {
            friends.add(p);
            sendFriends();
            message(p.name + " is now your friend.");
        }
        if(action == 2)
        {
            friends.remove(p);
            sendFriends();
        }
    }

    /** The first free bag slot, or the slot of the same stackable item; -1 when the bag is full. */
    static int bagSlot(Item item)
    {
        for(int i = 0; i < bag.length; i++)
            if(bag[i] != null && bag[i].t == item.t && item.t.category >= 6)
                return i;
        for(int i = 0; i < bag.length; i++)
            if(bag[i] == null)
                return i;
        return -1;
    }

    static boolean toBag(Item item)
    {
        int slot = bagSlot(item);
        if(slot < 0)
        {
            message("Your bag is full.");
            return false;
        }
        if(bag[slot] == null)
            bag[slot] = item;
        else
            bag[slot].quantity += item.quantity;
        return true;
    }

    static int free(Item[] items)
    {
        for(int i = 0; i < items.length; i++)
            if(items[i] == null)
                return i;
        return -1;
    }

    /** 0 chest to bag, 1 bag to chest, 3 worn to chest, 4 bag to worn, 5 worn to bag. */
    static void moveItem(int action, int index)
    {
        Item[] from = action == 0 ? chest : action == 1 || action == 4 ? bag : equipped;
        Item item = from[index];
        if(item == null)
            return;
        if(action == 0 || action == 5)
        {
            if(!toBag(item))
                return;
        }
        else if(action == 1 || action == 3)
        {
            int slot = free(chest);
            if(slot < 0)
            {
                message("Your chest is full.");
                return;
            }
            chest[slot] = item;
        }
        else if(action == 4)
        {
            if(item.t.category >= equipped.length)
            {
                message(item.t.name + " can not be worn.");
                return;
            }
            from[index] = equipped[item.t.category];
            equipped[item.t.category] = item;
            sendInventory();
            return;
        }
        from[index] = null;
        sendInventory();
    }

    /** 0 or 2 use, 1 asks to throw away, 3 throws away; group 0 worn, 1 bag. */
    static void useItem(int action, int group, int index)
    {
        Item[] items = group == 0 ? equipped : bag;
        Item item = items[index];
        if(item == null)
            return;
        if(action == 1)
            send("confirm", "kind", "item", "type", 0, "group", group, "index", index, "text", "Throw away " + item.t.name + "?");
        else if(action == 3)
        {
            items[index] = null;
            sendInventory();
        }
        else if(item.t.category == 6)
        {
            set("hp", n("maxHp"));
            if(--item.quantity == 0)
                items[index] = null;
            sendPlayer();
            sendInventory();
            message("You used " + item.t.name + ".");
        }
        else
            message(item.t.name + " can not be used.");
    }

    /** Buys the shop item of this template: 0 for gold (or free), 1 for gems, 3 for potential points. */
    static void buy(int type, int template)
    {
        for(List<Item> tab : shop)
            for(Item goods : tab)
                if(goods.t.id == template)
                {
                    String key = type == 1 ? "gems" : type == 3 ? "potential" : "gold";
                    long cost = type == 1 ? goods.gems : type == 3 ? goods.price : goods.gold;
                    if(n(key) < cost)
                    {
                        message("You do not have enough " + key + ".");
                        return;
                    }
                    if(!toBag(new Item(template, 1)))
                        return;
                    set(key, n(key) - cost);
                    sendPlayer();
                    sendInventory();
                    message("You bought " + goods.t.name + ".");
                    return;
                }
    }

    /** 0 asks the price, 1 sells; group 0 worn, 1 bag. */
    static void sell(int action, int group, int index)
    {
        Item[] items = group == 0 ? equipped : bag;
        Item item = items[index];
        if(item == null)
            return;
        long price = item.t.price / 2 * item.quantity;
        if(action == 0)
        {
            send("confirm", "kind", "sell", "type", group, "index", index, "text", "Sell " + item.t.name + " for " + price + " gold?");
            return;
        }
        items[index] = null;
        set("gold", n("gold") + price);
        sendPlayer();
        sendInventory();
    }

    /** Spends potential points on count steps of a stat, at the prices the client shows. */
    static void upgrade(int stat, int count)
    {
        String[] levels = { "hpLevel", "kiLevel", "attackLevel", "armorLevel", "critLevel" };
        String[] bonuses = { "hpBonus", "kiBonus", "attackBonus", "armorBonus", "critBonus" };
        String[] totals = { "maxHp", "maxKi", "attack", "armor", "crit" };
        String[] names = { "HP", "KI", "attack", "armor", "critical" };
        int done = 0;
        for(; done < count; done++)
        {
            long level = n(levels[stat]);
            long cost = stat == 0 || stat == 1 ? level + 1000 : stat == 2 ? level * n("attackScale")
                : stat == 3 ? (level + 5) * 100000 : 50000000L * (long)Math.pow(5, level);
            if(n("potential") < cost)
                break;
            set("potential", n("potential") - cost);
            set(levels[stat], level + (stat < 3 ? n(bonuses[stat]) : 1));
            set(totals[stat], n(totals[stat]) + n(bonuses[stat]));
        }
        sendPlayer();
        message(done == 0 ? "Not enough potential points." : "Upgraded " + names[stat] + " " + done + " times.");
    }

    /** 0 invite, 1 accept an invitation, 2 offer, 3 cancel, 4 withdraw, 5 lock, 7 done. */
    static void trade(int action, int player, int slot, int quantity)
    {
        if(action == 0 || action == 1)
        {
            partner = players.get(player);
            offer.clear();
            offerGold = 0;
            // the partner takes the trade, offers all his goods and 1000 gold, and locks
            send("trade", who(partner));
            for(int i = 0; i < partner.goods.size(); i++)
                sendItem(i, partner.goods.get(i));
            send("tradeItems");
            send("tradeGold", "amount", partner.goods.isEmpty() ? 0 : 1000);
            send("tradeLock", "locked", 1);
        }
        else if(action == 2 && slot == -1)
            offerGold = quantity;
        else if(action == 2)
            offer.put(slot, quantity);
        else if(action == 4)
            offer.remove(slot);
        else if(action == 3)
            partner = null;
        else if(action == 7 && partner != null)
        {
            for(Map.Entry<Integer, Integer> e : offer.entrySet())
            {
                Item item = bag[e.getKey()];
                item.quantity -= Math.max(e.getValue(), 1);
                if(item.quantity <= 0)
                    bag[e.getKey()] = null;
            }
            for(Item item : partner.goods)
                toBag(item);
            set("gold", n("gold") - offerGold + (partner.goods.isEmpty() ? 0 : 1000));
            partner.goods.clear();
            partner = null;
            sendPlayer();
            sendInventory();
            message("The trade is done.");
        }
    }

    /** Combines the bag items at the given slots: the first gains 1 on each option, the others are used up. */
    static void combine(String slots)
    {
        String[] s = slots.isEmpty() ? new String[0] : slots.split(",");
        if(s.length < 2)
        {
            message("Put at least two items.");
            return;
        }
        if(n("gold") < 1000)
        {
            message("You need 1000 gold.");
            return;
        }
        Item first = bag[Integer.parseInt(s[0])];
        for(int[] option : first.options)
            option[1]++;
        for(int i = 1; i < s.length; i++)
        {
            int slot = Integer.parseInt(s[i]);
            if(--bag[slot].quantity == 0)
                bag[slot] = null;
        }
        set("gold", n("gold") - 1000);
        sendPlayer();
        sendInventory();
        sendCombine();
        message(first.t.name + " is stronger now.");
    }

    static void sendCombine()
    {
        send("combine", "info", "Pick items from your bag;the first one gets stronger;the others are used up", "cost", "Combine;costs 1000 gold");
    }

    /** 1 create (name and icon follow), 2 create with this icon and name, or set the icon, 3 pick an icon, 4 slogan. */
    static void clanRequest(int type, int id, String text)
    {
        if(type == 2 && myClan == null)
        {
            myClan = new Clan(clans.size() + 3, text, "", id, 0);
            myClan.founded = System.currentTimeMillis();
            myClan.members.add(new Member(self, 0, "today"));
            clans.add(myClan);
            message("You created the clan " + text + ".");
        }
        else if(type == 2)
            myClan.icon = id;
        else if(type == 3)
        {
            send("show", "screen", "clanIcon");
            return;
        }
        else if(type == 4)
            myClan.slogan = text;
        else
            return;
        sendMyClan();
        sendNotes();
    }

    /** 0 clan chat, 1 bean request, 2 join the clan. */
    static void clanMessage(int type, String text, int clanId)
    {
        if(type == 2)
        {
            if(myClan != null)
            {
                message("You are in a clan already.");
                return;
            }
            for(Clan clan : clans)
                if(clan.id == clanId)
                    myClan = clan;
            myClan.members.add(new Member(self, 2, "today"));
            message("You joined " + myClan.name + ".");
        }
        else if(type == 0)
            myClan.notes.add(0, new Note(self, 0, 0, 0, text));
        else
            myClan.notes.add(0, new Note(self, 1, 0, 5, "Please give me beans."));
        sendMyClan();
        sendNotes();
    }

    static List<Player> top()
    {
        self.power = n("power");
        List<Player> top = new ArrayList<>(players.values());
        top.add(self);
        top.sort((a, b) -> Long.compare(b.power, a.power));
        return top;
    }

    // ---- console events ----

    static void event(String line)
    {
        String word = line.split(" ")[0];
        if(out == null && !word.equals("help") && !word.isEmpty())
        {
            System.out.println("no client connected");
            return;
        }
        switch(word)
        {
        case "shop":
            for(int t = 0; t < shop.size(); t++)
            {
                for(int i = 0; i < shop.get(t).size(); i++)
                    sendItem(i, shop.get(t).get(i));
                send("shopTab", "name", shopTabs[t]);
            }
            send("shop", "npc", 400);
            send("show", "screen", "shop");
            break;
        case "chest":
            sendInventory();
            send("show", "screen", "chest");
            break;
        case "combine":
            sendCombine();
            send("show", "screen", "combine");
            break;
        case "trade":
            send("tradeRequest", who(players.get(8)));
            break;
        case "player":
            send("menu", who(players.get(8)));
            break;
        case "top":
            List<Player> top = top();
            for(int i = 0; i < top.size(); i++)
                send("rank", "head", top.get(i).head, "name", top.get(i).name, "status", top.get(i).power, "rank", i + 1);
            send("top", "title", "Top power");
            send("show", "screen", "top");
            break;
        case "achievements":
            sendAchievements();
            send("show", "screen", "achievements");
            break;
        case "destinations":
            for(Object[] d : destinations)
                send("destination", "name", d[0], "text", d[1]);
            send("destinations");
            send("show", "screen", "destinations");
            break;
        case "chat":
            send("chat", who(players.get(2), "text", line.substring(4).trim()));
            break;
        case "help":
            System.out.println("events: shop, chest, combine (an NPC opens it), trade (Gus asks to trade), player (Gus is picked),");
            System.out.println("        top, achievements, destinations (shown to the player), chat <text> (Ann says it on the world channel)");
            return;
        case "":
            return;
        default:
            System.out.println("unknown event " + word + "; type help");
            return;
        }
        System.out.println("event " + word + " sent");
    }
}
