/*
 * Opens the shop, chest, combine and trade screens through the harness and checks the requests
 * their rows send and the local lists they keep. The main panel is driven by keys (fireRow, tab),
 * while the side panel, AppCanvas.rightPanel, is driven by taps (tapRow) because it answers the
 * pointer only. Inventory rows count the six worn slots first, so bag slot k sits at row k + 6.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import unnamed.ActionButton;
import unnamed.ActionHandler;
import unnamed.GameState;
import unnamed.InventoryItem;
import unnamed.LanguageStrings;

/** The shop, the chest, combining and trading, opened by the server's messages. */
public class ShopChestTradeTest extends Harness
{
    /**
     * The request a trade cancel sends: action 3 with every other field -1. It is expected both
     * from the back key and from firing the give tab's row 1 after the own lock.
     */
    static final String CANCEL = "sendTradeItem\taction=3\tplayer=-1\tslot=-1\tquantity=-1";


    /** Moves the main panel's selection to the row by the down key, then fires it. */
    static void fireRow(ActionHandler panel, int row)
    {
        // Presses down until the wanted row is selected. It fails after 20 presses, so a row that
        // can never be reached fails the test instead of looping forever.
        for(int i = 0; panel.selectedIndex != row; i++)
        {
            assertTrue("row " + row + " reached", i < 20);
            key(8);
        }
        key(5);
        frames(3);
    }

    /** Taps a row (24 high) of an unscrolled panel (the side panel answers the pointer only) and waits for its action. */
    static void tapRow(ActionHandler panel, int row)
    {
        // Taps the middle of the row, half the panel width across. Row 8, for example, is hit at
        // originY + 8 * 24 + 12 = originY + 204.
        tap(panel.originX + panel.panelWidth / 2, panel.originY + row * 24 + 12);
        frames(12);
    }


    /** Steps the main panel's tabs to this one by the right key. */
    static void tab(ActionHandler panel, int tab)
    {
        // Bounded like fireRow, at ten right presses.
        for(int i = 0; panel.tabIndex != tab; i++)
        {
            assertTrue("tab " + tab + " reached", i < 10);
            key(6);
        }
    }


    @Test
    public void shopBuysWithGoldGemsOrFreeAndSellsOwnItems() throws Exception
    {
        ActionHandler panel = open("shop", 1);
        assertEquals("three goods tabs and the own items", 4, panel.tabSets[panel.screen].length);
        assertEquals(3, panel.rowCount);
        // The sent type changes with the tab and row. Row 0 of the first tab sends type 0, row 1
        // of the second sends type 1, and rows 1 and 2 of the third send types 0 and 3, all with
        // value 0.
        fireRow(panel, 0);
        choose(0);
        expect("sendShopAction\ttype=0\ttemplate=1\tvalue=0");
        key(6);
        assertEquals(2, panel.rowCount);
        fireRow(panel, 1);
        choose(0);
        expect("sendShopAction\ttype=1\ttemplate=10\tvalue=0");
        key(6);
        fireRow(panel, 1);
        choose(0);
        expect("sendShopAction\ttype=0\ttemplate=9\tvalue=0");
        fireRow(panel, 2);
        choose(0);
        expect("sendShopAction\ttype=3\ttemplate=6\tvalue=0");
        key(6);
        // Six worn slots then ten bag slots make 16 rows, so row 7 is bag slot 1 and goes out as
        // group 1, index 1.
        assertEquals("equipped and bag slots", 16, panel.rowCount);
        fireRow(panel, 7);
        choose(0);
        expect("sendSlotAction\taction=0\tgroup=1\tindex=1");
    }

    @Test
    public void chestTakesOutAndBagInSidePanelMovesIn() throws Exception
    {
        ActionHandler panel = open("chest", 2);
        assertEquals("the chest only: the bag is beside it", 1, panel.tabSets[panel.screen].length);
        ActionHandler side = AppCanvas.rightPanel;
        assertNotNull(side);
        assertTrue(side.shown);
        assertEquals(16, side.rowCount);
        // The chest's row 1 is taken out as index 1. In the side panel, row 8 is bag slot 2 (8 -
        // 6) and is moved in with action 1.
        fireRow(panel, 1);
        choose(0);
        expect("sendItemAction\taction=0\tindex=1");
        tapRow(side, 8);
        choose(0);
        expect("sendItemAction\taction=1\tindex=2");
    }

    @Test
    public void combineAddsRemovesAndSendsTheList() throws Exception
    {
        ActionHandler panel = open("combine", 12);
        // The cost text arrives as two parts, a title and the cost.
        assertEquals("Combine", panel.combineCost[0]);
        assertEquals("costs 1000 gold", panel.combineCost[1]);
        ActionHandler side = AppCanvas.rightPanel;
        assertNotNull(side);
        // Side rows 7 and 8 add bag slots 1 and 2. The send row follows the items, so with two
        // items it is row 2 and the list goes out as items=1,2.
        tapRow(side, 7);
        choose(0);
        tapRow(side, 8);
        choose(0);
        assertEquals(2, panel.combineItems.size());
        assertEquals("the send row after the items", 3, panel.rowCount);
        fireRow(panel, 2);
        expect("sendCombineItems\ttype=1\titems=1,2");
        InventoryItem bean = GameState.current().bagItems[1];
        // Adding marks the bag item. Removing it from row 0 clears the mark and drops the row
        // count back to 2.
        assertTrue(bean.marked);
        fireRow(panel, 0);
        choose(0);
        assertEquals(1, panel.combineItems.size());
        assertFalse(bean.marked);
        assertEquals(2, panel.rowCount);
    }

    @Test
    public void combineRefusesASecondCopyOfATemplate() throws Exception
    {
        // Two item records with template 9, at bag slots 2 and 4, come before the bag line. Side
        // rows 8 and 10 reach them.
        line("item\tindex=2\ttemplate=9\tquantity=3\texpire=0\tgold=0\tgems=0\tprice=0\toptions=");
        line("item\tindex=4\ttemplate=9\tquantity=1\texpire=0\tgold=0\tgems=0\tprice=0\toptions=");
        line("bag\tsize=10");
        ActionHandler panel = open("combine", 12);
        ActionHandler side = AppCanvas.rightPanel;
        tapRow(side, 8);
        choose(0);
        tapRow(side, 10);
        choose(0);
        // The second copy is refused. Only slot 2's item is kept, the same object as in bagItems,
        // and slot 4 stays unmarked.
        assertEquals(1, panel.combineItems.size());
        assertSame(GameState.current().bagItems[2], panel.combineItems.elementAt(0));
        assertFalse(GameState.current().bagItems[4].marked);
    }

    @Test
    public void tradeOffersWithdrawsGivesGoldAndShowsThePartner() throws Exception
    {
        ActionHandler panel = open("trade-accepted", 13);
        ActionHandler side = AppCanvas.rightPanel;
        assertEquals("the partner's side", 13, side.screen);
        assertTrue(side.shown);
        assertEquals(2, side.partnerItems.size());
        assertEquals("two items and the three fixed rows", 5, side.rowCount);
        assertEquals(1000, side.partnerGold);
        assertTrue("the partner locked", side.partnerLocked);
        // Main row 8 is bag slot 2, a stack of three, so it asks for a quantity. Row 9, bag slot
        // 3, is sent with quantity 1 and no dialog.
        fireRow(panel, 8);
        choose(0);
        assertTrue("a stack asks the quantity", panel.textDialog.visible);
        ActionButton cancel = panel.textDialog.rightButton;
        // Reads one pixel just inside the cancel button's right edge, two rows down. The screen
        // array is row-major, so the index is y * screenWidth + x.
        assertEquals("the dialog is drawn over the side panel", 0xE7DFD2, screen()[(cancel.y + 2) * AppCanvas.screenWidth + cancel.x + cancel.width - 3]);
        // more than the 3 held, by a tap on OK: the error stays up until dismissed
        type("9");
        tap(panel.textDialog.leftButton.x + 4, panel.textDialog.leftButton.y + 4);
        frames(5);
        assertEquals(LanguageStrings.wrongQuantityMsg, message());
        // The fire key dismisses the error, and the row is fired again to reopen the dialog.
        key(5);
        fireRow(panel, 8);
        choose(0);
        type("2");
        key(12);
        expect("sendTradeItem\taction=2\tplayer=-1\tslot=2\tquantity=2");
        fireRow(panel, 9);
        choose(0);
        expect("sendTradeItem\taction=2\tplayer=-1\tslot=3\tquantity=1");
        // On the give tab the offered items come first, then the three fixed rows: 2 + 3 = 5.
        tab(panel, 1);
        assertEquals(5, panel.rowCount);
        assertEquals(2, ((InventoryItem)panel.offeredItems.elementAt(0)).quantity);
        // Withdrawing row 1, the item from slot 3, sends action 4 and leaves one item and four
        // rows. Row 1 is then the amount row.
        fireRow(panel, 1);
        choose(0);
        expect("sendTradeItem\taction=4\tplayer=-1\tslot=3\tquantity=-1");
        assertEquals(1, panel.offeredItems.size());
        assertEquals(4, panel.rowCount);
        fireRow(panel, 1);
        assertTrue("the amount dialog", panel.textDialog.visible);
        type("500");
        key(12);
        expect("sendTradeItem\taction=2\tplayer=-1\tslot=-1\tquantity=500");
        // Row 2, after the amount row, sends action 5.
        fireRow(panel, 2);
        expect("sendTradeItem\taction=5\tplayer=-1\tslot=-1\tquantity=-1");
    }

    @Test
    public void tradeRowsEndWithAmountOwnLockAndPartnerLock() throws Exception
    {
        ActionHandler panel = open("trade-accepted", 13);
        // The partner starts this test unlocked.
        line("tradeLock\tlocked=0");
        tab(panel, 1);
        assertEquals("no items: just the three fixed rows", 3, panel.rowCount);
        fireRow(panel, 0);
        assertTrue("the amount row", panel.textDialog.visible);
        // The back key closes the amount dialog without sending anything.
        key(13);
        assertFalse(panel.textDialog.visible);
        fireRow(panel, 1);
        expect("sendTradeItem\taction=5\tplayer=-1\tslot=-1\tquantity=-1");
        // After action 5, the amount row no longer opens its dialog.
        fireRow(panel, 0);
        assertFalse("locked: no amount dialog", panel.textDialog.visible);
        // While the partner is unlocked, row 2 sends nothing, even with a second fire. After a
        // tradeLock line with locked=1, the same steps send action 7.
        fireRow(panel, 2);
        key(5);
        noRequest();
        line("tradeLock\tlocked=1");
        frames(3);
        fireRow(panel, 2);
        key(5);
        expect("sendTradeItem\taction=7\tplayer=-1\tslot=-1\tquantity=-1");
    }

    @Test
    public void closingTheTradeCancelsUnlessDone() throws Exception
    {
        ActionHandler panel = open("trade-accepted", 13);
        // The back key cancels the trade, closes the panel and clears the side panel to null.
        key(13);
        expect(CANCEL);
        closed(panel);
        assertNull(AppCanvas.rightPanel);
        panel = open("trade-accepted", 13);
        tab(panel, 1);
        fireRow(panel, 1);
        expect("sendTradeItem\taction=5\tplayer=-1\tslot=-1\tquantity=-1");
        // After action 5, firing row 1 again sends the cancel and closes the panel.
        fireRow(panel, 1);
        expect(CANCEL);
        closed(panel);
        // Drops anything the second trade left queued, so the third trade's expects start from an
        // empty list.
        requests.clear();
        panel = open("trade-accepted", 13);
        tab(panel, 1);
        fireRow(panel, 1);
        // Action 7 following action 5 ends the trade, so closing it sends no cancel.
        fireRow(panel, 2);
        key(5);
        expect("sendTradeItem\taction=5\tplayer=-1\tslot=-1\tquantity=-1");
        expect("sendTradeItem\taction=7\tplayer=-1\tslot=-1\tquantity=-1");
        closed(panel);
        noRequest();
    }
}
