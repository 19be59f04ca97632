/*
 * Drives the client's left panel through the lists and dialogs the server opens, and checks which
 * request a pick or a text entry sends, or that none is sent. Tests act through the harness's key,
 * tap and typing calls and read the client's state from AppCanvas.leftPanel, whose fields
 * (rowCount, screen, tabIndex, textDialog) show where the client is. tapRow relies on 24-pixel
 * rows, and requestAfterClose checks that a pick's request leaves only after the panel has slid
 * out. The language test switches LanguageStrings globally and restores it in a finally block.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.ActionButton;
import unnamed.ActionHandler;
import unnamed.LanguageStrings;
import unnamed.Logo;

/**
 * The lists the server opens (zones, player menu, top list, achievements,
 * destinations), the text dialogs and the language.
 */
public class ServerListsTest extends Harness
{

    /** Taps row i of the list at x. */
    static void tapRow(int i, int x)
    {
        // Rows are 24 pixels high and the tap lands in the middle of row i, counted from the
        // panel's top with no scrolling. Row 2, for example, is hit at originY + 2 * 24 + 12 =
        // originY + 60.
        tap(x, AppCanvas.leftPanel.originY + i * 24 + 12);
    }

    /** The request that leaves once the panel has slid out. */
    static String requestAfterClose() throws Exception
    {
        final ActionHandler panel = AppCanvas.leftPanel;
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean()
            {
                // Waiting stops at whichever comes first, the panel hidden or a request queued, so
                // the assertion below can tell the two apart. A request that arrives while the
                // panel is still shown fails it.
                return !panel.shown || !requests.isEmpty();
            }
        });
        assertFalse("request sent before the panel slid out", panel.shown);
        return request();
    }



    /** Types into the open dialog and presses OK (the left soft key). */
    static void enter(String text)
    {
        type(text);
        key(12);
    }

    @Test
    public void zonePickSlidesOutThenSendsTheZoneChange() throws Exception
    {
        ActionHandler panel = AppCanvas.leftPanel;
        open("zones", 3);
        assertEquals(6, panel.rowCount);
        // Six zone rows. Three down presses and a fire pick the row that goes out as index 2, with
        // value=-1 sent beside it.
        keys(8, 8, 8, 5);
        assertEquals("sendZoneChange\tindex=2\tvalue=-1", requestAfterClose());
    }

    @Test
    public void closeSendsNothingWithoutAPickOrWhenBarred() throws Exception
    {
        ActionHandler panel = AppCanvas.leftPanel;
        // fire with nothing picked, then the back key: back to the main tab, nothing sent
        open("zones", 3);
        // Firing with no row picked leaves the panel up. The back key then returns to screen 0
        // without closing the panel.
        key(5);
        frames(15);
        assertTrue(panel.shown);
        key(13);
        frames(15);
        assertTrue(panel.shown);
        assertEquals(0, panel.screen);
        noRequest();
        // no pending count: the pick closes the panel but sends nothing
        line("player\tpendingCount=0");
        open("zones", 3);
        tapRow(1, panel.originX + 20);
        closed(AppCanvas.leftPanel);
        noRequest();
        // Restores a pending count of 1, so the stale-pick check below is not also barred by a
        // zero count.
        line("player\tpendingCount=1");
        // a stale pick does not fire on the next close
        open("destinations", 14);
        key(13);
        frames(15);
        assertEquals(0, panel.screen);
        noRequest();
    }

    @Test
    public void destinationPickSlidesOutThenSendsIt() throws Exception
    {
        ActionHandler panel = AppCanvas.leftPanel;
        open("destinations", 14);
        // Three destinations. The tapped row's number is sent as the index.
        assertEquals(3, panel.rowCount);
        tapRow(1, panel.originX + 20);
        assertEquals("sendDestination\tindex=1", requestAfterClose());
        // none while dying
        line("player\tstate=14");
        open("destinations", 14);
        tapRow(2, panel.originX + 20);
        closed(AppCanvas.leftPanel);
        noRequest();
    }

    @Test
    public void playerMenuActionFiresOnceThePanelHasSlidOut() throws Exception
    {
        ActionHandler panel = AppCanvas.leftPanel;
        open("player", 10);
        assertEquals(2, panel.rowCount);
        // Row 0 is trade and row 1 is make-friend, so the tap on row 1 sends friend action 1 for
        // player 8.
        assertEquals(LanguageStrings.tradeLabel, ((ActionButton)panel.playerActions.elementAt(0)).label);
        assertEquals(LanguageStrings.makeFriendLabel, ((ActionButton)panel.playerActions.elementAt(1)).label);
        tapRow(1, panel.originX + 20);
        assertEquals("sendFriendAction\taction=1\tplayer=8", requestAfterClose());
        // Only one request leaves, and the player actions list is emptied after it.
        noRequest();
        assertEquals(0, panel.playerActions.size());
    }

    @Test
    public void topListPickAsksForThatPlayer() throws Exception
    {
        ActionHandler panel = AppCanvas.leftPanel;
        open("top", 15);
        assertEquals(8, panel.rowCount);
        assertEquals("Top power", panel.topTitle);
        tapRow(2, panel.originX + 20);
        // This is checked with expect rather than requestAfterClose, so the top pick is not
        // required to wait for the panel to slide out. The list's title travels with the index.
        expect("sendTopPick\ttitle=Top power\tindex=2");
    }

    @Test
    public void achievementClaimedOnlyWhenAvailableAndUnclaimed() throws Exception
    {
        // shown over the main panel's last tab: the achievements' own one tab
        ActionHandler panel = openMain();
        key(4);
        open("achievements", 9);
        assertEquals(0, panel.tabIndex);
        assertEquals(4, panel.rowCount);
        // The claim button sits 20 pixels inside the panel's right edge. A tap near the left edge
        // of the same row sends nothing.
        int button = panel.originX + panel.panelWidth - 20;
        tapRow(1, panel.originX + 20);
        frames(12);
        noRequest();
        // Rows 0 and 2 send nothing through their button, and row 1 sends its claim. The
        // frames(12) after each tap let any request appear before noRequest is checked.
        tapRow(0, button);
        frames(12);
        tapRow(2, button);
        frames(12);
        noRequest();
        tapRow(1, button);
        expect("sendClaimAchievement\tindex=1");
    }

    @Test
    public void worldChatDialogSendsTheTextAndEmptyInputOnlyCloses() throws Exception
    {
        ActionHandler panel = openMain();
        key(4);
        // Key 4 leaves the main panel on tab 4, where row 2 opens the world chat dialog.
        assertEquals(4, panel.tabIndex);
        tapRow(2, panel.originX + 20);
        frames(12);
        assertTrue(panel.textDialog.visible);
        assertEquals(LanguageStrings.worldChatCostLabel, panel.textDialog.title);
        // Empty text closes only the dialog: the panel stays shown and nothing is sent.
        enter("");
        assertFalse(panel.textDialog.visible);
        assertTrue(panel.shown);
        noRequest();
        tapRow(2, panel.originX + 20);
        frames(12);
        enter("hi all");
        // Non-empty text is sent, and the panel then closes.
        expect("sendWorldChat\ttext=hi all");
        closed(AppCanvas.leftPanel);
    }

    @Test
    public void eachDialogTitleSendsItsRequest() throws Exception
    {
        ActionHandler panel = openMain();
        key(4);
        tapRow(2, panel.originX + 20);
        frames(12);
        String[] titles = { LanguageStrings.enterClanNameLabel, LanguageStrings.clanChatLabel, LanguageStrings.enterClanSloganLabel };
        String[] sent = { "sendClanSearch\tname=Gold", "sendClanMessage\ttype=0\ttext=Gold\tclan=-1", "sendClanRequest\ttype=4\tclan=3\ttext=Gold" };
        for(int i = 0; i < titles.length; i++)
        {
            // The dialog's title alone selects the request, so the test sets title, text and
            // visibility directly instead of opening each dialog. The same text Gold goes out in
            // three differently shaped requests.
            panel.textDialog.title = titles[i];
            panel.textDialog.text = "";
            panel.textDialog.visible = true;
            enter("Gold");
            assertFalse(panel.textDialog.visible);
            expect(sent[i]);
        }
        // a new clan's name opens the icon picker, whose OK creates the clan
        panel.textDialog.title = LanguageStrings.enterClanNameToCreate;
        panel.textDialog.text = "";
        panel.textDialog.visible = true;
        enter("Gold");
        // The name is not sent yet. It is held in the detail view, and OK there sends a type 2
        // request with clan 0 and the name.
        assertTrue(panel.detailView.visible);
        assertEquals("Gold", panel.detailView.text);
        noRequest();
        frames(15);
        key(12);
        expect("sendClanRequest\ttype=2\tclan=0\ttext=Gold");
        assertFalse(panel.detailView.visible);
        // a message to a friend, from the friend list's menu
        open("friends", 11);
        tapRow(0, panel.originX + 20);
        frames(12);
        // Firing on the friend row's menu opens the message dialog, and its text goes to player 2.
        key(5);
        assertEquals(LanguageStrings.messageTitle, panel.textDialog.title);
        enter("hello");
        expect("sendMessage\ttext=hello\tplayer=2");
    }

    @Test
    public void tradeQuantityAndAmountDialogsCheckTheNumber() throws Exception
    {
        open("trade-accepted", 13);
        ActionHandler panel = AppCanvas.leftPanel;
        assertEquals(0, panel.tabIndex);
        // Zero, more than the five beans held, and a number past the int range each give the
        // wrong-quantity message.
        String[] wrong = { "0", "9", "99999999999" };
        // The loop runs one pass past the end of wrong. Passes 0 to 2 enter a bad quantity and
        // dismiss the message with OK. The last pass (i == 3) only reopens the dialog and breaks,
        // leaving it open for the empty entry below.
        for(int i = 0; i <= wrong.length; i++)
        {
            // the five beans in bag slot 1, below the six worn slots
            tapRow(7, panel.originX + 20);
            frames(12);
            key(5);
            assertEquals(LanguageStrings.enterQuantityTradeMsg, panel.textDialog.title);
            if(i == wrong.length)
                break;
            enter(wrong[i]);
            assertEquals(wrong[i], LanguageStrings.wrongQuantityMsg, message());
            key(12);
        }
        // Empty input cancels: no message appears, the dialog closes and nothing is sent.
        enter("");
        assertNull(message());
        assertFalse(panel.textDialog.visible);
        noRequest();
        tapRow(7, panel.originX + 20);
        frames(12);
        key(5);
        enter("3");
        expect("sendTradeItem\taction=2\tplayer=-1\tslot=1\tquantity=3");
        // The offered item is recorded locally once its request is sent.
        assertEquals(1, panel.offeredItems.size());
        // gold: the row after the offered items on the give tab
        key(6);
        assertEquals(1, panel.tabIndex);
        // A value past the int range gives the wrong-amount message. 50001 passes the number check
        // but not the money check, so it gives not enough money. 1000 then goes out with slot -1
        // instead of a bag slot.
        String[] amounts = { "99999999999", "50001" };
        String[] messages = { LanguageStrings.wrongAmountMsg, LanguageStrings.notEnoughMoneyMsg };
        for(int i = 0; i < amounts.length; i++)
        {
            tapRow(1, panel.originX + 20);
            frames(12);
            assertEquals(LanguageStrings.enterMoneyTradeMsg, panel.textDialog.title);
            enter(amounts[i]);
            assertEquals(messages[i], message());
            key(12);
        }
        noRequest();
        tapRow(1, panel.originX + 20);
        frames(12);
        enter("1000");
        expect("sendTradeItem\taction=2\tplayer=-1\tslot=-1\tquantity=1000");
    }

    @Test
    public void languageSwitchesStringsLogoAndTabNames() throws Exception
    {
        // Keeps the English logo and three English strings to compare against after the switch.
        Image english = Logo.image;
        String[] en = { LanguageStrings.changeZone, LanguageStrings.tradeLabel, LanguageStrings.wrongQuantityMsg };
        try
        {
            // Language 0 replaces the logo image and each string compared here. The tab names are
            // checked only after login is sent again.
            LanguageStrings.loadLanguage((byte)0);
            assertNotSame(english, Logo.image);
            String[] vi = { LanguageStrings.changeZone, LanguageStrings.tradeLabel, LanguageStrings.wrongQuantityMsg };
            for(int i = 0; i < en.length; i++)
                assertFalse(en[i], en[i].equals(vi[i]));
            assertEquals("\u0110\u1ed5i khu v\u1ef1c", LanguageStrings.changeZone);
            send("login");
            ActionHandler panel = openMain();
            assertEquals("Bang", panel.tabSets[0][3][0]);
        }
        finally
        {
            // This runs even when an assertion above fails, so language 1 and its English tab
            // names are back for the checks below.
            LanguageStrings.loadLanguage((byte)1);
            send("login");
            frames(3);
        }
        assertEquals("Change zone", LanguageStrings.changeZone);
        assertEquals("Clan", AppCanvas.leftPanel.tabSets[0][3][0]);
    }
}
