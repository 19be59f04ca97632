/*
 * Drives the running game through Harness on the clan tab (3) and the function tab (4). It opens
 * the panel by key presses, walks the list with pick and checks each request the client writes to
 * the test socket, in order, with expect. Server replies are fed with line or send, each of which
 * waits a few frames so the panel has applied them before the next step. A static listener on the
 * emulator's Message queue collects every shown text that holds "http", so the function tab's site
 * link can be checked. Each test starts from the state Harness.fresh restores: login world, panels
 * closed.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.ActionHandler;
import unnamed.FeedbackSound;
import unnamed.LanguageStrings;
import unnamed.Settings;

/** The clan tab, the function tab rows, the friend list and the chat log. */
public class ClanAndFunctionTest extends Harness
{
    /** The links the program asks the host to open. */
    static final LinkedBlockingQueue<String> urls = new LinkedBlockingQueue<String>();

    /**
     * Registered once, when the class loads, so the queue gathers texts from every test;
     * functionRows clears it before the pick that should add the link.
     */
    static
    {
        Message.addListener((level, title, text, e) -> {
            if(text.contains("http"))
                urls.add(text);
        });
    }

    /** Opens the main panel on this tab. */
    static ActionHandler tab(int n)
    {
        ActionHandler panel = openMain();
        // Each right press moves one tab; the assert below shows the panel opens on tab 0, so n
        // presses land on tab n.
        for(int i = 0; i < n; i++)
            key(6);
        assertEquals(n, panel.tabIndex);
        return panel;
    }

    /** Steps down to the row, right to the column, and fires. */
    static void pick(int row, int column)
    {
        // One down press always happens, then at most 20 more until the selection reaches the row;
        // if the list never lands there the assert fails instead of firing the wrong row.
        key(8);
        for(int i = 0; i < 20 && AppCanvas.leftPanel.selectedIndex != row; i++)
            key(8);
        assertEquals(row, AppCanvas.leftPanel.selectedIndex);
        // Right presses move across the row's buttons to the column, fire triggers it, and three
        // frames let the result reach the panel.
        for(int i = 0; i < column; i++)
            key(6);
        key(5);
        frames(3);
    }

    @Test
    public void inClanMessagesMembersChatBeanLeaveSloganIcon() throws Exception
    {
        // The login world has the player in a clan, so the tab opens on messages: three entries
        // (Cid, Bo, Ann at rows 2 to 4) below two leading rows.
        ActionHandler panel = tab(3);
        assertTrue("messages view", panel.clanMessagesShown);
        assertEquals(3 + 2, panel.rowCount);
        // row 0: chat clan, request bean, members
        pick(0, 0);
        assertTrue(panel.textDialog.visible);
        assertEquals(LanguageStrings.clanChatLabel, panel.textDialog.title);
        type("hi all");
        // The left soft key confirms the dialog; clan chat carries clan -1.
        key(12);
        expect("sendClanMessage\ttype=0\ttext=hi all\tclan=-1");
        pick(0, 1);
        expect("sendClanMessage\ttype=1\ttext=\tclan=-1");
        // the join request of Cid: yes, then no
        pick(2, 0);
        // The join answer names the message id of Cid's request and accept as 1 or 0.
        expect("sendJoinAnswer\tmessage=1\taccept=1");
        pick(2, 1);
        expect("sendJoinAnswer\tmessage=1\taccept=0");
        // Bo's bean request: give
        pick(3, 0);
        expect("sendGiveBean\tmessage=2");
        // Ann's note: its detail and a close menu
        pick(4, 0);
        // A note offers only 8000, the close entry, which the right soft key also dismisses.
        assertEquals(Arrays.asList(8000), menu());
        assertTrue(popup(panel).contains("Meeting at noon."));
        key(13);
        // members
        pick(0, 2);
        assertTrue(panel.clanMembersShown);
        assertEquals(3 + 2, panel.rowCount);
        paint(panel);
        pick(3, 0);
        assertEquals(Arrays.asList(5001, 5003, 5004), menu());
        // Fire takes the first entry; for row 3, member id 2, that is 5001, sent as role 0.
        key(5);
        expect("sendMemberRole\tmember=2\trole=0");
        // row 0 of the members: messages, leave, slogan, icon
        pick(0, 2);
        assertTrue(panel.textDialog.visible);
        assertEquals(LanguageStrings.enterClanSloganLabel, panel.textDialog.title);
        type("Go");
        key(12);
        expect("sendClanRequest\ttype=4\tclan=3\ttext=Go");
        // The icon button only asks the server; the page opens once the server answers with the
        // show line.
        pick(0, 3);
        expect("sendClanRequest\ttype=3\tclan=-1\ttext=");
        line("show\tscreen=clanIcon");
        frames(20);
        assertTrue(panel.detailView.visible);
        // The icon rows start 36 px below viewY - 100 and are 24 px high, so 2 * 24 + 12 hits the
        // middle of the third row; its index becomes clan=2 in the request, with the clan's name
        // as the text.
        tap(AppCanvas.viewX, AppCanvas.viewY - 100 + 36 + 2 * 24 + 12);
        key(12);
        expect("sendClanRequest\ttype=2\tclan=2\ttext=Blue Sky");
        pick(0, 1);
        expect("sendLeaveClan");
        pick(0, 0);
        assertTrue(panel.clanMessagesShown);
    }

    @Test
    public void withoutClanSearchCreateJoinAndPopup() throws Exception
    {
        // A bare myclan line leaves the player without a clan, so opening the tab sends an
        // empty-name search and shows the search view.
        line("myclan");
        ActionHandler panel = tab(3);
        expect("sendClanSearch\tname=");
        assertTrue(panel.clanSearchShown);
        send("clans");
        frames(2);
        assertEquals(3 + 2, panel.rowCount);
        paint(panel);
        // row 0: find (name dialog), create (name dialog, then the icon page)
        pick(0, 0);
        assertEquals(LanguageStrings.enterClanNameLabel, panel.textDialog.title);
        type("Red");
        key(12);
        expect("sendClanSearch\tname=Red");
        // Create first sends request type 1, then asks for the name; after the name comes the icon
        // page, where the fourth row gives clan=3.
        pick(0, 1);
        expect("sendClanRequest\ttype=1\tclan=-1\ttext=");
        assertEquals(LanguageStrings.enterClanNameToCreate, panel.textDialog.title);
        type("Gold");
        key(12);
        frames(20);
        assertFalse(panel.textDialog.visible);
        assertTrue(panel.detailView.visible);
        tap(AppCanvas.viewX, AppCanvas.viewY - 100 + 36 + 3 * 24 + 12);
        key(12);
        expect("sendClanRequest\ttype=2\tclan=3\ttext=Gold");
        // row 1 asks for the list again
        pick(1, 0);
        expect("sendClanSearch\tname=");
        // a clan: its popup offers join and its members
        pick(3, 0);
        assertEquals(Arrays.asList(4000, 4001), menu());
        assertTrue(popup(panel).contains("Dan"));
        key(5);
        expect("sendClanMessage\ttype=2\ttext=\tclan=4");
        pick(3, 0);
        // Down then fire takes the second entry, 4001, which asks for the clan's members; the two
        // server lines then open its members view.
        key(8);
        key(5);
        expect("sendClanMembersRequest\tclan=4");
        line("member\tid=5\tname=Dan\trole=0\tpower=22000\thead=6");
        line("members\tclan=4");
        frames(2);
        assertTrue(panel.clanMembersShown);
        paint(panel);
        // row 1 of the members asks to join, with a confirm
        pick(1, 0);
        // This fire answers the confirm, so the join goes out only after it.
        key(5);
        expect("sendClanMessage\ttype=2\ttext=\tclan=4");
    }

    @Test
    public void memberActionsByRole() throws Exception
    {
        ActionHandler panel = tab(3);
        pick(0, 2);
        assertTrue(panel.clanMembersShown);
        // leader Tom: only close on himself; co-leader: make leader, demote, kick; member: promote, make leader, kick
        memberMenu(2, 8000);
        memberMenu(3, 5001, 5003, 5004);
        memberMenu(4, 5002, 5001, 5004);
        // co-leader Ann: only close on the leader or herself; promote or kick a member
        role(2, 1);
        memberMenu(2, 8000);
        memberMenu(3, 8000);
        memberMenu(4, 5002, 5004);
        // member Bo: only close
        role(3, 2);
        memberMenu(2, 8000);
        memberMenu(3, 8000);
        memberMenu(4, 8000);
    }

    /** Makes the player the member with this id and role. */
    static void role(int id, int role) throws Exception
    {
        // Changing the player id alone is not enough: the member lines and a myclan line with the
        // new role are sent again so the list and its menus are rebuilt.
        line("player\tid=" + id);
        for(String l : world.get("login"))
            if(l.startsWith("member"))
                line(l);
        line("myclan\tid=3\tname=Blue Sky\tleader=Tom\tmembers=3\trole=" + role);
        frames(2);
    }

    static void memberMenu(int row, Integer... ids) throws Exception
    {
        pick(row, 0);
        // The ids are compared in order, so the order of the popup entries is also checked.
        assertEquals("row " + row, Arrays.asList(ids), menu());
        key(13);
    }

    @Test
    public void functionRows() throws Exception
    {
        ActionHandler panel = tab(4);
        // Rows 0 to 6: friends, zone list, world chat, chat log, site link, a row that sends
        // nothing, change account.
        assertEquals(7, panel.rowCount);
        pick(1, 0);
        expect("sendZoneListRequest");
        send("zones");
        frames(2);
        assertEquals(3, panel.screen);
        // The right soft key leaves the zone screen for screen 0 and keeps tab 4.
        key(13);
        assertEquals(0, panel.screen);
        assertEquals(4, panel.tabIndex);
        pick(3, 0);
        assertEquals(8, panel.screen);
        key(13);
        assertEquals(4, panel.tabIndex);
        urls.clear();
        pick(4, 0);
        // The link arrives through the Message listener on another thread, so the poll waits up to
        // five seconds.
        assertTrue(urls.poll(5, TimeUnit.SECONDS).endsWith("http://www.game.example"));
        pick(5, 0);
        assertFalse(FeedbackSound.playing);
        noRequest();
        // change account: the panel closes and the game logs in anew
        pick(6, 0);
        // Changing account makes a new connection, whose first request is login, as at start.
        expect("login");
        closed(panel);
    }

    @Test
    public void worldChatNeedsFiveGems() throws Exception
    {
        ActionHandler panel = tab(4);
        line("player\tgems=4");
        pick(2, 0);
        // With 4 gems the row shows a message instead of the dialog, and fire dismisses it.
        assertEquals(LanguageStrings.worldChatGemMsg, message());
        assertTrue(panel.textDialog == null || !panel.textDialog.visible);
        key(5);
        assertNull(message());
        line("player\tgems=5");
        // The selection is still on row 2, so this fire tries again, now with 5 gems.
        key(5);
        frames(3);
        assertTrue(panel.textDialog.visible);
        assertEquals(LanguageStrings.worldChatCostLabel, panel.textDialog.title);
        type("hello");
        key(12);
        expect("sendWorldChat\ttext=hello");
        frames(15);
        // Sending world chat closes the panel within the 15 frames.
        assertFalse(panel.shown);
    }

    @Test
    public void friendListOnlineMessageAndRemove() throws Exception
    {
        ActionHandler panel = tab(4);
        pick(0, 0);
        // Action 0 with player -1 asks for the friend list; the friends section then opens screen
        // 11 with two rows.
        expect("sendFriendAction\taction=0\tplayer=-1");
        send("friends");
        frames(2);
        assertEquals(11, panel.screen);
        assertEquals(2, panel.rowCount);
        pick(0, 0);
        assertEquals(Arrays.asList(8001, 8002), menu());
        assertTrue(popup(panel).contains(LanguageStrings.onlineLabel));
        key(13);
        pick(1, 0);
        assertTrue(popup(panel).contains(LanguageStrings.offlineLabel));
        // Down then fire takes 8002, which sends action 2 for Dan, id 5.
        key(8);
        key(5);
        expect("sendFriendAction\taction=2\tplayer=5");
        // Two more fires, with frames between, end in entry 8001, the message dialog whose label
        // ends with the friend's name.
        key(5);
        frames(3);
        key(5);
        assertTrue(panel.textDialog.visible);
        assertEquals(LanguageStrings.messageTitle, panel.textDialog.title);
        assertTrue(panel.textDialog.input.label.endsWith("Dan"));
        type("hi");
        key(12);
        expect("sendMessage\ttext=hi\tplayer=5");
    }

    @Test
    public void chatLogToggleReplyAndAddFriend() throws Exception
    {
        line("chat\tname=Ann\tid=2\ttext=See you");
        line("chat\tname=Tom\tid=1\ttext=Me");
        ActionHandler panel = tab(4);
        pick(3, 0);
        assertEquals(8, panel.screen);
        // The test works from whichever value is stored, so the result does not hang on earlier
        // tests.
        boolean shown = panel.worldChatShown;
        pick(0, 0);
        assertEquals(!shown, panel.worldChatShown);
        // The stored flag is 1 when world chat is shown and 0 when hidden, and a canvas built anew
        // reads it back.
        assertEquals(shown ? 0 : 1, Settings.getFlag("viewchat"));
        assertEquals("a new start keeps the choice", !shown, restarted().worldChatShown);
        pick(0, 0);
        assertEquals(shown ? 1 : 0, Settings.getFlag("viewchat"));
        // Ann's line: reply, add friend
        pick(2, 0);
        assertEquals(Arrays.asList(8001, 8003), menu());
        assertTrue(popup(panel).contains("See you"));
        key(8);
        key(5);
        expect("sendFriendAction\taction=1\tplayer=2");
        key(5);
        frames(3);
        key(5);
        type("ok");
        key(12);
        expect("sendMessage\ttext=ok\tplayer=2");
        // the player's own line: the reply is never sent
        pick(1, 0);
        key(5);
        assertTrue(panel.textDialog.visible);
        type("me");
        key(12);
        assertFalse(panel.textDialog.visible);
        noRequest();
    }

    /** The main panel as a new start of the canvas makes it; the running one stays. */
    static ActionHandler restarted()
    {
        // The new canvas overwrites the static leftPanel; the running panel is put back under the
        // same lock Harness holds when it changes panels.
        synchronized(canvas)
        {
            ActionHandler running = AppCanvas.leftPanel;
            new AppCanvas();
            ActionHandler started = AppCanvas.leftPanel;
            AppCanvas.leftPanel = running;
            return started;
        }
    }
}
