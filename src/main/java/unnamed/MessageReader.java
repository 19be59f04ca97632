// Reads the game server's lines on its own thread; update() applies them to the game data and the panels.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import main.AppCanvas;

/**
 * A server message is one UTF-8 line: its kind, then name=value fields, tab-separated. Record lines
 * (item, skill, member, note, clan, friend, zone, achievement, destination, rank, part) are gathered
 * until the line that names their list (bag, skills, myclan, friends, ...) installs them. A list inside
 * a field is separated by ';', the parts of one of its elements by ':'. "show" opens a screen.
 */
public class MessageReader extends Thread
{
    /**
     * Lines are added by run() on the reader thread and taken off the front by update(), so
     * messages are applied in the order they arrived.
     */
    private static Vector queue = new Vector();
    /**
     * Record lines pile up here; the next list message takes all of them and empties the Vector,
     * so all records of one list must arrive before the line that names that list.
     */
    private static Vector records = new Vector();
    /** Learnt levels of the skill records gathered so far. */
    private static Vector learnt = new Vector();
    /** Shop tabs gathered so far: their names and items. */
    private static Vector tabNames = new Vector();
    /**
     * Each shopTab message turns the item records gathered before it into one tab's array; the
     * shop message installs all tabs and empties both Vectors.
     */
    private static Vector tabs = new Vector();
    /**
     * Item templates by id, looked up through an item record's "template" field; a template line
     * must come before the items that use it, or Hashtable.get leaves item.template null.
     */
    private static Hashtable templates = new Hashtable();
    /**
     * Option templates by id, looked up by the first part of each element of an item's "options"
     * field.
     */
    private static Hashtable optionTemplates = new Hashtable();
    /**
     * One handler serves every player-menu and trade-invitation button; it keeps no state, and the
     * player a button is about travels as its commandData.
     */
    private static PlayerMenu playerMenu = new PlayerMenu();

    private InputStream in;
    /** Set when the connection is closed on purpose, so its end is not reported. */
    boolean stopped;

    MessageReader(InputStream in)
    {
        this.in = in;
    }

    /**
     * Reads one byte at a time and cuts lines at '\n'; bytes after the last '\n' are dropped when
     * the stream ends, and an IOException ends reading just like end of stream.
     */
    public void run()
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try
        {
            int b;
            while((b = in.read()) != -1)
                if(b == '\n')
                {
                    // The bytes of a whole line are decoded together, so a multi-byte UTF-8
                    // character is never split between two strings.
                    queue.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                }
                else
                    line.write(b);
        }
        catch(IOException e)
        {
        }
        // Unless the connection was closed on purpose, a "closed" line is queued, so the error is
        // shown by update() on the canvas thread and not here.
        if(!stopped)
            queue.addElement("closed");
    }

    /** Applies every queued message; called by the canvas each frame. */
    public static void update()
    {
        // The size is checked again each pass, so lines queued by the reader while draining are
        // applied in the same call.
        while(queue.size() > 0)
        {
            String line = (String)queue.elementAt(0);
            queue.removeElementAt(0);
            apply(line);
        }
    }

    /**
     * Splits at tabs; the first part is the kind, and each later part is cut at its first '=', so
     * a value may itself contain '='. When a name repeats, Hashtable.put keeps the later value.
     */
    private static void apply(String line)
    {
        String[] parts = split(line, '\t');
        String kind = parts[0];
        Hashtable f = new Hashtable();
        for(int i = 1; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            f.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        // side is the right panel, used only by the trade messages, and may be null.
        ActionHandler panel = AppCanvas.leftPanel;
        ActionHandler side = AppCanvas.rightPanel;
        GameState player = GameState.current();

        if(kind.equals("closed"))
            AppCanvas.showError(LanguageStrings.connectionLost);
        else if(kind.equals("message"))
            AppCanvas.showMessage(text(f, "text"));
        else if(kind.equals("player"))
        {
            // Besides the player's fields, resets the left panel to the clan tab labels and makes
            // them tab set 0.
            fill(player, f);
            panel.tabLabels = LanguageStrings.clanTabs;
            panel.tabSets[0] = panel.tabLabels;
        }
        else if(kind.equals("template"))
        {
            ItemTemplate t = new ItemTemplate();
            t.id = num(f, "id");
            t.name = text(f, "name");
            t.description = text(f, "description");
            t.icon = num(f, "icon");
            t.category = num(f, "category");
            t.race = num(f, "race");
            t.requiredPower = big(f, "power");
            t.price = big(f, "price");
            // A later template with the same id replaces the earlier one.
            templates.put(new Integer(t.id), t);
        }
        else if(kind.equals("option"))
        {
            Requirement.Template t = new Requirement.Template();
            t.id = num(f, "id");
            t.name = text(f, "name");
            optionTemplates.put(new Integer(t.id), t);
        }
        else if(kind.equals("item"))
            records.addElement(item(f));
        else if(kind.equals("skill"))
            records.addElement(skill(f));
        else if(kind.equals("member"))
            records.addElement(member(f));
        else if(kind.equals("note"))
            records.addElement(note(f, player));
        else if(kind.equals("clan"))
            records.addElement(clan(f));
        else if(kind.equals("friend"))
        {
            EquipEntry entry = new EquipEntry();
            entry.character = fill(new GameState(), f);
            entry.online = num(f, "online") == 1;
            entry.text = text(f, "text");
            records.addElement(entry);
        }
        else if(kind.equals("zone"))
            records.addElement(new int[] { num(f, "number"), num(f, "crowd"), num(f, "players"), num(f, "max") });
        else if(kind.equals("achievement"))
        {
            StatusLine a = new StatusLine();
            a.title = text(f, "title");
            a.description = text(f, "description");
            a.reward = num(f, "reward");
            a.completed = num(f, "completed") == 1;
            a.claimed = num(f, "claimed") == 1;
            records.addElement(a);
        }
        else if(kind.equals("destination"))
            records.addElement(new String[] { text(f, "name"), text(f, "text") });
        else if(kind.equals("rank"))
        {
            CraftEntry r = new CraftEntry();
            r.headId = num(f, "head");
            r.name = text(f, "name");
            r.status = text(f, "status");
            r.rank = num(f, "rank");
            records.addElement(r);
        }
        else if(kind.equals("part"))
        {
            // frames lists "imageId:offsetX:offsetY" per frame; for example "12:0:-3;13:1:-3"
            // gives two frames, the second drawn at offset (1, -3).
            String[] frames = split(text(f, "frames"), ';');
            Glyph glyph = new Glyph();
            glyph.frames = new Frame[frames.length];
            for(int i = 0; i < frames.length; i++)
            {
                String[] p = split(frames[i], ':');
                glyph.frames[i] = new Frame();
                glyph.frames[i].imageId = Integer.parseInt(p[0]);
                glyph.frames[i].offsetX = Integer.parseInt(p[1]);
                glyph.frames[i].offsetY = Integer.parseInt(p[2]);
            }
            records.addElement(glyph);
        }
        else if(kind.equals("parts"))
        {
            // Part records become glyphs in arrival order, so the k-th part line is the part with
            // id k that headId, bodyId and legId index.
            GameData.glyphs = new Glyph[records.size()];
            take(GameData.glyphs);
        }
        else if(kind.equals("equipped"))
            player.equippedItems = items(num(f, "size"));
        else if(kind.equals("bag"))
            player.bagItems = items(num(f, "size"));
        else if(kind.equals("chest"))
        {
            // items() leaves null holes at indices that no record filled, so the count covers only
            // real items: size 10 with 3 records gives chestCount 3.
            player.chestItems = items(num(f, "size"));
            panel.chestCount = 0;
            for(int i = 0; i < player.chestItems.length; i++)
                if(player.chestItems[i] != null)
                    panel.chestCount++;
        }
        else if(kind.equals("shopTab"))
        {
            // The tab's array is sized by the number of gathered records, so their indices must be
            // 0 to n-1: four items need indices 0 to 3.
            tabNames.addElement(new String[] { text(f, "name"), "" });
            tabs.addElement(items(records.size()));
        }
        else if(kind.equals("shop"))
        {
            // the last tab lists the player's own items, for sale
            player.shopItems = new InventoryItem[tabs.size()][];
            tabs.copyInto(player.shopItems);
            // There is one more name entry than tabs: with two shopTab messages, names has three
            // entries and the last is the inventory tab labels.
            String[][] names = new String[tabNames.size() + 1][];
            tabNames.copyInto(names);
            names[names.length - 1] = LanguageStrings.inventoryTabs;
            panel.tabSets[1] = names;
            tabs.removeAllElements();
            tabNames.removeAllElements();
            player.profile.iconId = num(f, "npc");
            ActionHandler.shopPrompt = LanguageStrings.buyQuestion;
        }
        else if(kind.equals("combine"))
        {
            // Clears the marks of every item chosen for combining before emptying the list, so no
            // item in the bag stays marked; the list is redrawn only while the combine tab (screen
            // 12, tab 0) is shown.
            panel.combineInfo = split(text(f, "info"), ';');
            panel.combineCost = split(text(f, "cost"), ';');
            for(int i = 0; i < panel.combineItems.size(); i++)
                ((InventoryItem)panel.combineItems.elementAt(i)).marked = false;
            panel.combineItems.removeAllElements();
            if(panel.screen == 12 && panel.tabIndex == 0)
                panel.refreshCombineList();
        }
        else if(kind.equals("skills"))
        {
            // The catalog takes all skill records in arrival order; the learnt levels were saved
            // by skill() as each record arrived.
            player.catalog.items = new ItemSlot[records.size()];
            take(player.catalog.items);
            player.learnedSkills = new ItemUpgrade[learnt.size()];
            learnt.copyInto(player.learnedSkills);
            learnt.removeAllElements();
        }
        else if(kind.equals("quest"))
        {
            // A quest line without an id clears the current quest.
            player.quest = f.get("id") == null ? null : quest(f);
        }
        else if(kind.equals("targets"))
        {
            // Both arrays are indexed by quest id (see GameData.refreshHint); each npc name
            // becomes one ZoneData entry, in order.
            GameData.taskMapIds = numbers(text(f, "maps"));
            GameData.taskZoneIds = numbers(text(f, "zones"));
            String[] npcs = split(text(f, "npcs"), ';');
            ZoneData.zones = new ZoneData[npcs.length];
            for(int i = 0; i < npcs.length; i++)
            {
                ZoneData.zones[i] = new ZoneData();
                ZoneData.zones[i].name = npcs[i];
            }
        }
        else if(kind.equals("areas"))
            TileMap.areaNames = split(text(f, "names"), ';');
        else if(kind.equals("map"))
        {
            // The player's planetIndex follows the map's planet.
            TileMap.planetId = num(f, "planet");
            TileMap.mapId = num(f, "map");
            TileMap.mapName = text(f, "name");
            TileMap.zoneNumber = num(f, "zone");
            TileMap.description = text(f, "description");
            player.planetIndex = TileMap.planetId;
        }
        else if(kind.equals("zones"))
        {
            // The four arrays are parallel and have one row per zone record; every gathered record
            // must be a zone's int[4], or the cast fails.
            GameData.ZoneList zones = GameData.get();
            zones.zoneNumbers = new int[records.size()];
            zones.crowdLevels = new int[records.size()];
            zones.playerCounts = new int[records.size()];
            zones.maxPlayers = new int[records.size()];
            for(int i = 0; i < records.size(); i++)
            {
                int[] zone = (int[])records.elementAt(i);
                zones.zoneNumbers[i] = zone[0];
                zones.crowdLevels[i] = zone[1];
                zones.playerCounts[i] = zone[2];
                zones.maxPlayers[i] = zone[3];
            }
            records.removeAllElements();
        }
        else if(kind.equals("friends"))
        {
            // The friend list is redrawn only while screen 11 is shown; otherwise the new rows
            // wait in the list.
            list(panel.friendList);
            if(panel.screen == 11)
                panel.refreshFriendList();
        }
        else if(kind.equals("chat"))
        {
            EquipEntry entry = new EquipEntry();
            entry.character = fill(new GameState(), f);
            // Builds the "name|id|message" form EquipEntry.text expects: name A, id 7 and text
            // "hi" give "A|7|hi".
            entry.text = entry.character.name + "|" + entry.character.id + "|" + text(f, "text");
            entry.warning = num(f, "warning") == 1;
            panel.addChatLog(entry);
            if(panel.screen == 8)
                panel.initChatLogScroll();
        }
        else if(kind.equals("achievements"))
        {
            player.achievements = new StatusLine[records.size()];
            take(player.achievements);
        }
        else if(kind.equals("destinations"))
        {
            // Two parallel arrays from the destination pairs: [0] is the name and [1] the note.
            panel.destinationNames = new String[records.size()];
            panel.destinationNotes = new String[records.size()];
            for(int i = 0; i < records.size(); i++)
            {
                panel.destinationNames[i] = ((String[])records.elementAt(i))[0];
                panel.destinationNotes[i] = ((String[])records.elementAt(i))[1];
            }
            records.removeAllElements();
        }
        else if(kind.equals("top"))
        {
            // The title comes with the same message as the rows.
            list(panel.topList);
            panel.topTitle = text(f, "title");
        }
        else if(kind.equals("clans"))
        {
            panel.clans = new KeyState[records.size()];
            take(panel.clans);
            // An empty result shows the not-found text as the panel title.
            panel.title = panel.clans.length == 0 ? LanguageStrings.cannotFindClanMsg : "";
            // The view switches to the search result only while the clan tab is on screen;
            // otherwise only the data is kept.
            if(onClanTab(panel))
            {
                panel.viewedMembers = null;
                panel.clanSearchShown = true;
                panel.clanMembersShown = false;
                panel.clanMessagesShown = false;
                panel.refreshClanList();
            }
        }
        else if(kind.equals("members"))
        {
            // the members of another clan
            panel.viewedMembers = new NamedList("");
            // Each members message makes a fresh list, so the viewed clan is replaced, not
            // extended.
            list(panel.viewedMembers);
            if(onClanTab(panel))
            {
                panel.title = "";
                panel.clanSearchShown = false;
                panel.clanMembersShown = true;
                panel.clanMessagesShown = false;
                panel.refreshClanList();
            }
        }
        else if(kind.equals("myclan"))
        {
            // the player's clan with its members, or no clan when there is no id
            boolean had = player.clan != null;
            // had and the new value decide the redraw: joining or leaving a clan rebuilds the
            // whole tab with initClanTab, any other change only refreshes the list.
            player.clan = f.get("id") == null ? null : clan(f);
            player.clanRole = num(f, "role");
            panel.clanMembers = new NamedList("");
            list(panel.clanMembers);
            if(onClanTab(panel))
                if(had != (player.clan != null))
                    panel.initClanTab();
                else
                    panel.refreshClanList();
        }
        else if(kind.equals("notes"))
        {
            // If the clan tab is not on screen the messages are not shown, and the clan tab is
            // made to blink instead.
            list(CardDeck.messageList);
            if(onClanTab(panel))
                panel.refreshClanList();
            else
                GameData.blinkEnabled = true;
        }
        else if(kind.equals("confirm"))
        {
            // A sell confirmation uses the overload with a short index; every other kind passes a
            // group and an index as bytes.
            if(text(f, "kind").equals("sell"))
                panel.showConfirm((byte)num(f, "type"), text(f, "text"), (short)num(f, "index"));
            else
                panel.showConfirm((byte)num(f, "type"), text(f, "text"), (byte)num(f, "group"), (byte)num(f, "index"));
        }
        else if(kind.equals("menu"))
        {
            // Any earlier menu buttons are dropped: the menu gets trade (command 0) and
            // make-friend (command 1), both carrying this player.
            GameState other = fill(new GameState(), f);
            panel.playerActions.removeAllElements();
            panel.playerActions.addElement(new ActionButton(LanguageStrings.tradeLabel, playerMenu, 0, other));
            panel.playerActions.addElement(new ActionButton(LanguageStrings.makeFriendLabel, playerMenu, 1, other));
            panel.openPlayerMenu(other);
            show(panel);
        }
        else if(kind.equals("tradeRequest"))
        {
            GameState other = fill(new GameState(), f);
            // Only a yes button is given; its command 2 accepts the invitation from this player.
            AppCanvas.showConfirm(other.name + LanguageStrings.tradeRequestSuffix, new ActionButton(LanguageStrings.yesButton, playerMenu, 2, other), null);
        }
        else if(kind.equals("trade"))
        {
            // The partner is built from the message's fields alone, as a new character.
            panel.openTradeTab(fill(new GameState(), f));
            show(panel);
        }
        else if(kind.equals("tradeItems"))
        {
            // the partner's offer
            if(side != null && side.screen == 13)
            {
                // Copies the records without removing them, so list() below can still move the
                // same objects into the left panel; both panels then share the same InventoryItem
                // instances.
                side.partnerItems.removeAllElements();
                for(int i = 0; i < records.size(); i++)
                    side.partnerItems.addElement(records.elementAt(i));
                side.refreshTradeList(false);
            }
            list(panel.partnerItems);
            if(panel.screen == 13 && panel.tabIndex == 2)
                panel.refreshTradeList(false);
        }
        else if(kind.equals("tradeGold"))
        {
            // The amount is mirrored to the right panel when there is one, so both views agree.
            panel.partnerGold = num(f, "amount");
            if(side != null)
                side.partnerGold = panel.partnerGold;
        }
        else if(kind.equals("tradeLock"))
        {
            // A lock value of 1 means locked; any other value unlocks.
            panel.partnerLocked = num(f, "locked") == 1;
            if(side != null)
                side.partnerLocked = panel.partnerLocked;
        }
        else if(kind.equals("show"))
        {
            // An unknown screen name opens nothing, but the panel is still brought in below.
            String screen = text(f, "screen");
            if(screen.equals("shop"))
                panel.openShopTab();
            else if(screen.equals("chest"))
                panel.openChestTab();
            else if(screen.equals("combine"))
                panel.openCombineTab();
            else if(screen.equals("top"))
                panel.openTopTab();
            else if(screen.equals("achievements"))
                panel.openAchievementTab();
            else if(screen.equals("destinations"))
                panel.openDestinationTab();
            else if(screen.equals("friends"))
                panel.openFriendTab();
            else if(screen.equals("zones"))
                panel.openZoneTab();
            else if(screen.equals("clanIcon"))
            {
                // the icon picker, for the player's clan
                if(panel.detailView == null)
                    panel.detailView = new DetailView();
                // Reads the player's clan name, so a myclan message with an id must have come
                // first.
                panel.detailView.text = player.clan.name;
                panel.detailView.show(false);
            }
            // Runs after the tab is opened, so the panel shows that tab once it is on screen.
            show(panel);
        }
    }

    /** Brings the panel in if it is not shown. */
    private static void show(ActionHandler panel)
    {
        // enter() is called only when the panel is hidden, so a shown panel keeps its state.
        if(!panel.shown)
            panel.enter();
    }

    private static boolean onClanTab(ActionHandler panel)
    {
        // True only while the panel is shown, on screen 0 with tab 3 selected, and with a
        // five-entry label set.
        return panel.shown && panel.screen == 0 && panel.tabIndex == 3 && panel.tabLabels.length == 5;
    }

    /** Sets the character's fields named in the message; other fields are left as they are. */
    private static GameState fill(GameState p, Hashtable f)
    {
        // Only the fields named in the message are set; the account and server keys go to shared
        // session state instead of p, even when p is another player.
        for(Enumeration keys = f.keys(); keys.hasMoreElements();)
        {
            String key = (String)keys.nextElement();
            String v = (String)f.get(key);
            if(key.equals("account"))
                AppCanvas.session.account.name = v;
            else if(key.equals("server"))
                ServerInfo.serverName = v;
            else if(key.equals("name"))
                p.name = v;
            else if(key.equals("id"))
                p.id = Integer.parseInt(v);
            else if(key.equals("head"))
                p.headId = Short.parseShort(v);
            else if(key.equals("body"))
                p.bodyId = Short.parseShort(v);
            else if(key.equals("leg"))
                p.legId = Short.parseShort(v);
            else if(key.equals("power"))
                p.power = p.secondaryAmount = Long.parseLong(v);
            else if(key.equals("race"))
                p.race = Integer.parseInt(v);
            else if(key.equals("status"))
                p.statusText = v;
            else if(key.equals("vitality"))
                p.vitality = Integer.parseInt(v);
            else if(key.equals("maxVitality"))
                p.maxVitality = Integer.parseInt(v);
            else if(key.equals("hp"))
                p.hp = Integer.parseInt(v);
            else if(key.equals("maxHp"))
                p.maxHp = Integer.parseInt(v);
            else if(key.equals("ki"))
                p.ki = Integer.parseInt(v);
            else if(key.equals("maxKi"))
                p.maxKi = Integer.parseInt(v);
            else if(key.equals("attack"))
                p.attack = Integer.parseInt(v);
            else if(key.equals("armor"))
                p.armor = Integer.parseInt(v);
            else if(key.equals("crit"))
                p.criticalChance = Integer.parseInt(v);
            else if(key.equals("hpLevel"))
                p.hpLevel = Integer.parseInt(v);
            else if(key.equals("kiLevel"))
                p.kiLevel = Integer.parseInt(v);
            else if(key.equals("attackLevel"))
                p.attackLevel = Integer.parseInt(v);
            else if(key.equals("armorLevel"))
                p.armorLevel = Integer.parseInt(v);
            else if(key.equals("critLevel"))
                p.critLevel = Integer.parseInt(v);
            else if(key.equals("hpBonus"))
                p.hpBonus = Integer.parseInt(v);
            else if(key.equals("kiBonus"))
                p.kiBonus = Integer.parseInt(v);
            else if(key.equals("attackBonus"))
                p.attackBonus = Integer.parseInt(v);
            else if(key.equals("armorBonus"))
                p.armorBonus = Integer.parseInt(v);
            else if(key.equals("critBonus"))
                p.critBonus = Integer.parseInt(v);
            else if(key.equals("attackScale"))
                p.attackScale = Integer.parseInt(v);
            else if(key.equals("potential"))
                p.potential = Long.parseLong(v);
            else if(key.equals("gold"))
                p.gold = Long.parseLong(v);
            else if(key.equals("gems"))
                p.gems = Integer.parseInt(v);
            else if(key.equals("state"))
                p.state = Integer.parseInt(v);
            else if(key.equals("pendingCount"))
                p.pendingCount = Integer.parseInt(v);
            else if(key.equals("stage"))
                p.stage = Integer.parseInt(v);
            else if(key.equals("zoneId"))
                p.location.zoneId = Integer.parseInt(v);
        }
        // Returns the same object, so callers can fill a new character and use it in one
        // expression.
        return p;
    }

    /**
     * options holds "templateId:amount" per option: "3:15" gives one option of template 3 with
     * amount 15; an empty field leaves options null.
     */
    private static InventoryItem item(Hashtable f)
    {
        InventoryItem item = new InventoryItem();
        item.slot = num(f, "index");
        item.template = (ItemTemplate)templates.get(new Integer(num(f, "template")));
        item.quantity = num(f, "quantity");
        item.expireTime = big(f, "expire");
        item.goldPrice = num(f, "gold");
        item.gemPrice = num(f, "gems");
        item.price = num(f, "price");
        item.bound = num(f, "bound");
        String[] options = split(text(f, "options"), ';');
        if(options.length == 0)
            return item;
        item.options = new Requirement[options.length];
        for(int i = 0; i < options.length; i++)
        {
            String[] p = split(options[i], ':');
            item.options[i] = new Requirement();
            item.options[i].def = (Requirement.Template)optionTemplates.get(new Integer(Integer.parseInt(p[0])));
            item.options[i].amount = Integer.parseInt(p[1]);
        }
        return item;
    }

    /** The gathered item records as an array of the given size, each at its index. */
    private static InventoryItem[] items(int size)
    {
        // Records go to their own slot index, not their arrival order; every index must be below
        // size, and slots without a record stay null.
        InventoryItem[] items = new InventoryItem[size];
        for(int i = 0; i < records.size(); i++)
        {
            InventoryItem item = (InventoryItem)records.elementAt(i);
            items[item.slot] = item;
        }
        records.removeAllElements();
        return items;
    }

    /** A skill with its levels; the player's level of it, if learnt, is kept for the skills message. */
    private static ItemSlot skill(Hashtable f)
    {
        // levels holds "requiredPotential:effectValue:kiCost:speed" per level; entry i becomes
        // level i + 1.
        ItemSlot skill = new ItemSlot();
        skill.name = text(f, "name");
        skill.iconId = num(f, "icon");
        skill.maxLevel = num(f, "maxLevel");
        skill.effectFormat = text(f, "effect");
        skill.valueType = num(f, "valueType");
        skill.descriptionLines = split(text(f, "description"), ';');
        String[] levels = split(text(f, "levels"), ';');
        skill.levels = new ItemUpgrade[levels.length];
        for(int i = 0; i < levels.length; i++)
        {
            String[] p = split(levels[i], ':');
            ItemUpgrade level = new ItemUpgrade();
            level.template = skill;
            level.name = skill.name;
            level.level = i + 1;
            level.requiredPotential = Long.parseLong(p[0]);
            level.effectValue = Integer.parseInt(p[1]);
            level.kiCost = Integer.parseInt(p[2]);
            level.speed = Integer.parseInt(p[3]);
            skill.levels[i] = level;
        }
        // learnt=2 keeps the second level entry as the player's level; 0 or no field keeps
        // nothing, so the skill is not learnt.
        if(num(f, "learnt") > 0)
            learnt.addElement(skill.levels[num(f, "learnt") - 1]);
        return skill;
    }

    private static Option member(Hashtable f)
    {
        Option m = new Option();
        m.id = num(f, "id");
        m.name = text(f, "name");
        m.role = num(f, "role");
        m.power = big(f, "power");
        m.beansGiven = num(f, "given");
        m.beansReceived = num(f, "received");
        m.clanPoints = num(f, "points");
        m.joinDate = text(f, "joined");
        m.headId = num(f, "head");
        m.bodyId = num(f, "body");
        m.legId = num(f, "leg");
        return m;
    }

    /** A clan message; a bean request of another member gets a give button, a join request yes and no. */
    private static CardDeck note(Hashtable f, GameState player)
    {
        // A kind-1 note gets a give button only when it comes from another member; kind-2 notes
        // get yes and no, and all other notes get no buttons set here.
        CardDeck note = new CardDeck();
        note.id = num(f, "id");
        note.memberId = num(f, "member");
        note.name = text(f, "name");
        note.role = num(f, "role");
        note.kind = num(f, "kind");
        note.lines = split(text(f, "lines"), ';');
        note.received = num(f, "received");
        note.total = num(f, "total");
        if(note.kind == 1 && note.memberId != player.id)
            note.buttons = new String[] { LanguageStrings.giveLabel };
        if(note.kind == 2)
            note.buttons = new String[] { LanguageStrings.yesButton, LanguageStrings.noButton };
        return note;
    }

    /**
     * The clan's count holds its clan points.
     */
    private static KeyState clan(Hashtable f)
    {
        KeyState clan = new KeyState();
        clan.id = num(f, "id");
        clan.name = text(f, "name");
        clan.description = text(f, "slogan");
        clan.leader = text(f, "leader");
        clan.power = big(f, "power");
        clan.members = num(f, "members");
        clan.maxMembers = num(f, "maxMembers");
        clan.founded = big(f, "founded");
        clan.iconId = num(f, "icon");
        clan.count = num(f, "points");
        return clan;
    }

    /**
     * messages, tasks and rewards are ';'-lists of text; progress is a ';'-list of numbers.
     */
    private static Quest quest(Hashtable f)
    {
        Quest quest = new Quest();
        quest.id = num(f, "id");
        quest.step = num(f, "step");
        quest.currentCount = num(f, "count");
        quest.messages = split(text(f, "messages"), ';');
        quest.tasks = split(text(f, "tasks"), ';');
        quest.progress = numbers(text(f, "progress"));
        quest.rewards = split(text(f, "rewards"), ';');
        return quest;
    }

    /** Moves the gathered records into the array. */
    private static void take(Object[] array)
    {
        // The caller sizes the array to records.size(), so copyInto fills it exactly; the records
        // are then cleared for the next list.
        records.copyInto(array);
        records.removeAllElements();
    }

    /** Replaces the list's elements with the gathered records. */
    private static void list(Vector list)
    {
        // The list object itself is kept and refilled, so anyone holding a reference to it sees
        // the new rows.
        list.removeAllElements();
        for(int i = 0; i < records.size(); i++)
            list.addElement(records.elementAt(i));
        records.removeAllElements();
    }

    /**
     * A missing field reads as "", so every lookup returns a string.
     */
    private static String text(Hashtable f, String name)
    {
        String v = (String)f.get(name);
        return v == null ? "" : v;
    }

    private static int num(Hashtable f, String name)
    {
        // Reads as a long, then keeps the low 32 bits.
        return (int)big(f, name);
    }

    private static long big(Hashtable f, String name)
    {
        // A missing or empty field gives 0; any other value must be a decimal number for
        // Long.parseLong.
        String v = text(f, name);
        return v.length() == 0 ? 0 : Long.parseLong(v);
    }

    /**
     * An empty string gives an empty array, because split() returns no parts for it.
     */
    private static int[] numbers(String s)
    {
        String[] p = split(s, ';');
        int[] n = new int[p.length];
        for(int i = 0; i < p.length; i++)
            n[i] = Integer.parseInt(p[i]);
        return n;
    }

    /** The parts of s between the separators; none for an empty s. */
    private static String[] split(String s, char c)
    {
        // The empty case gives zero parts instead of one empty part, so an empty list field such
        // as "options=" yields no elements.
        return s.length() == 0 ? new String[0] : StringUtil.split(s, String.valueOf(c), 0);
    }

    /** The buttons of the player menu and of a trade invitation: each sends its request about the player. */
    static class PlayerMenu implements MenuHandler
    {
        /**
         * Command 0 sends a trade invitation (type 0), command 1 a friend request, and command 2
         * accepts an invitation (type 1); the trade calls pass -1 for their last two arguments.
         */
        public void handleEvent(int commandId, Object commandData)
        {
            GameState other = (GameState)commandData;
            if(commandId == 0)
                ActionSender.getInstance().sendTradeItem((byte)0, other.id, (byte)-1, -1);
            if(commandId == 1)
                ActionSender.getInstance().sendFriendAction((byte)1, other.id);
            if(commandId == 2)
                ActionSender.getInstance().sendTradeItem((byte)1, other.id, (byte)-1, -1);
        }
    }
}
