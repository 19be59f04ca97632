/*
 * Exercises the quest tab with its scrolling text and planet map, the inventory tab and the skill
 * tab with its upgrade prices. Tests read private fields of the panel and its scroll animator by
 * name through Harness.hidden, so renaming those fields breaks them. Rows are picked by tapping at
 * computed heights, 24 px for inventory and 30 px for skills, and the item and skill popups and
 * menus are checked before the request they send.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import unnamed.ActionHandler;
import unnamed.GameData;
import unnamed.GraphicsCanvas;

/** The main panel's quest tab and planet map, inventory tab and skill tab. */
public class MainTabsTest extends Harness
{

    /**
     * Only fields holding an Integer can be read this way; any other type fails the cast.
     */
    static int num(Object target, String name)
    {
        return ((Integer)hidden(target, name)).intValue();
    }

    /**
     * The key stays down for n frames, so movement that happens each frame while a key is held
     * adds up.
     */
    static void hold(int gameAction, int n)
    {
        int code = canvas.getKeyCode(gameAction);
        canvas.keyPressed(code);
        frames(n);
        canvas.keyReleased(code);
        frames(2);
    }

    /**
     * Each pointer event gets its own frames, so the panel sees press, move and release in
     * separate frames.
     */
    static void drag(int x, int y, int toX, int toY)
    {
        canvas.pointerPressed(x, y);
        frames(2);
        canvas.pointerDragged(toX, toY);
        frames(2);
        canvas.pointerReleased(toX, toY);
        frames(2);
    }

    /** Taps a list row and waits for its fire (the panel fires 10 frames after a tap). */
    static void pick(ActionHandler panel, int row, int rowHeight)
    {
        // The tap hits the middle of the row, 100 px in; for row 6 at 24 px that is originY + 156.
        tap(panel.originX + 100, panel.originY + row * rowHeight + rowHeight / 2);
        assertEquals(row, panel.selectedIndex);
        frames(12);
    }


    static void contains(String text, String... parts)
    {
        for(String p : parts)
            assertTrue("'" + p + "' in " + text, text.contains(p));
    }

    @Test
    public void questTextScrollsAndFireOpensThePannableMap() throws Exception
    {
        // Twenty-five message lines joined by ';' give more text than the area holds.
        String messages = "Line 0";
        for(int i = 1; i < 25; i++)
            messages += ";Line " + i;
        line("quest\tid=1\tstep=1\tcount=2\tmessages=" + messages + "\ttasks=Talk;Beat wolves\tprogress=-1;5\trewards=Gold");
        ActionHandler panel = openMain();
        Object scroll = hidden(panel, "animator");
        // 28 lines of 12 px in 304 - 20 - 40 px of text area
        int limit = 28 * 12 - 244;
        // With 336 px of text in 244 px the scroll stops at 92.
        assertEquals(limit, num(scroll, "maxOffset"));
        hold(Canvas.DOWN, 5);
        assertTrue("keys scroll the text", num(scroll, "offset") > 0);
        hold(Canvas.DOWN, 30);
        assertEquals(limit, num(scroll, "offset"));
        hold(Canvas.UP, 30);
        assertEquals(0, num(scroll, "offset"));
        // Dragging the finger up 60 px scrolls the text down.
        drag(100, 300, 100, 240);
        frames(10);
        assertTrue("drag scrolls the text", num(scroll, "offset") > 0);

        key(5);
        frames(3);
        assertEquals(4, panel.screen);
        // current map 21 is slot 0 of planet 0 (39, 28); the quest's map is 24
        assertEquals(panel.originX + 39, num(panel, "avatarX"));
        assertEquals(panel.originY + 28, num(panel, "avatarY"));
        assertEquals(24, GameData.getTargetMapId());
        // the map is 250 x 220: it pans 250 - 236 across and not at all down on this screen
        assertEquals(14, num(panel, "clampX"));
        assertEquals(0, num(panel, "clampY"));
        hold(Canvas.RIGHT, 30);
        assertEquals(14, num(panel, "focusX"));
        hold(Canvas.LEFT, 40);
        assertEquals(0, num(panel, "focusX"));
        // The focus moves against the finger: a drag 10 px left moves it 10 right, and larger
        // drags stop at 0 and 14.
        drag(150, 250, 140, 250);
        assertEquals(10, num(panel, "focusX"));
        drag(150, 300, 50, 100);
        assertEquals(14, num(panel, "focusX"));
        assertEquals(0, num(panel, "focusY"));
        drag(50, 200, 150, 200);
        assertEquals(0, num(panel, "focusX"));

        // The right soft key goes back from the map to the quest text rather than closing the
        // panel.
        key(13);
        frames(3);
        assertTrue(panel.shown);
        assertEquals(0, panel.screen);
        assertEquals(0, panel.tabIndex);
    }

    @Test
    public void inventoryPickShowsTheItemAndItsMenuSends() throws Exception
    {
        ActionHandler panel = openMain();
        key(6);
        assertEquals(1, panel.tabIndex);
        // Six equipped slots then ten bag slots, so bag slot n is row 6 + n.
        assertEquals(6 + 10, panel.rowCount);
        pick(panel, 6, 24);
        contains(popup(panel), "Iron shirt", "Armor +12", "HP +40", "Expire: 24/12/2026 0h", "Power required: 10000");
        choose(0);
        expect("sendItemAction\taction=4\tindex=0");
    }

    @Test
    public void inventoryRowsAreEquippedThenBag() throws Exception
    {
        ActionHandler panel = openMain();
        key(6);
        // equipped row 0: take off, move out
        pick(panel, 0, 24);
        assertEquals(2, menu().size());
        choose(0);
        expect("sendItemAction\taction=5\tindex=0");
        // choose(1) is move out; group 0 with index 3 names the fourth equipped slot.
        pick(panel, 3, 24);
        choose(1);
        expect("sendEquipAction\taction=1\tgroup=0\tindex=3\tvalue=-1");
        // bag 1 (row 7), not worn: use, move out
        pick(panel, 7, 24);
        assertEquals(2, menu().size());
        choose(0);
        expect("sendEquipAction\taction=0\tgroup=1\tindex=1\tvalue=-1");
        pick(panel, 7, 24);
        choose(1);
        expect("sendEquipAction\taction=1\tgroup=1\tindex=1\tvalue=-1");
        // bag 3 (row 9): another race's item above the player's power, no expiry
        pick(panel, 9, 24);
        String text = popup(panel);
        contains(text, "Amulet", "For Namekian Only", "Power required: 20000", "Your power: 12500");
        assertFalse(text.contains("Expire"));
        choose(0);
        expect("sendItemAction\taction=4\tindex=3");
        // empty slots, equipped and bag: nothing
        pick(panel, 4, 24);
        assertFalse(AppCanvas.popupMenu.visible);
        assertNull(panel.infoPopup);
        pick(panel, 10, 24);
        assertFalse(AppCanvas.popupMenu.visible);
        noRequest();

        // with 4 equipped slots the bag starts at row 4
        line("equipped\tsize=4");
        // Leaving the tab and coming back rebuilds the rows for four equipped slots, so bag 1 is
        // now row 5.
        keys(4, 6);
        assertEquals(4 + 10, panel.rowCount);
        pick(panel, 5, 24);
        contains(popup(panel), "Green bean");
        choose(0);
        expect("sendEquipAction\taction=0\tgroup=1\tindex=1\tvalue=-1");
    }

    @Test
    public void skillTabUpgradesStatsAndShowsSkills() throws Exception
    {
        ActionHandler panel = openMain();
        keys(6, 6);
        assertEquals(2, panel.tabIndex);
        // Five stat rows, then three skill rows.
        assertEquals(5 + 3, panel.rowCount);
        // 250000 potential buys 100 HP steps (225000)
        pick(panel, 0, 30);
        contains(popup(panel), "Use 1260 potential", "to gain 20 HP");
        // tagged "2|", both lines are drawn centred in the box, without the tag
        final List<String> drawn = new ArrayList<String>();
        // A Graphics that only records text, with its x and whether it is centred, shows where the
        // popup draws each line.
        panel.infoPopup.paint(new GraphicsCanvas(new Graphics() {
            public void drawString(String s, int x, int y, int anchor)
            {
                drawn.add(s + ((anchor & HCENTER) != 0 ? " centred at " : " at ") + x);
            }
        }));
        int centre = panel.infoPopup.x + panel.infoPopup.width / 2;
        assertEquals(Arrays.asList("Use 1260 potential centred at " + centre, "to gain 20 HP centred at " + centre), drawn);
        // The third entry is the hundred-step upgrade, which 250000 potential covers since it
        // costs 225000.
        choose(2);
        expect("sendUpgrade\tstat=0\tcount=100");
        // learnt skill at level 2 of 5
        pick(panel, 5, 30);
        contains(popup(panel), "Punch", "Level: 2", "Damage 110%", "KI consume: 6", "Speed: 500millisecond", "Next level required 5000", "Damage 120%");
        key(13);
        // ki in percent
        pick(panel, 6, 30);
        contains(popup(panel), "KI consume: 10%");
        key(13);
        pick(panel, 7, 30);
        contains(popup(panel), "Shield", "Not learnt", "Require 50,000 potential", "Blocks 100 damage");
        key(13);
        noRequest();
    }

    /** Picks a stat row holding this much potential and answers what it shows; the request it sends is checked. */
    static String band(ActionHandler panel, int row, long potential, String sent) throws Exception
    {
        line("player\tpotential=" + potential);
        // If the row is already selected, fire repeats its action instead of tapping it again.
        if(panel.selectedIndex == row)
            key(5);
        else
            pick(panel, row, 30);
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean()
            {
                // The pick ends in one of three ways: a menu of step counts, a confirm for one
                // step, or a message when potential is too low.
                return AppCanvas.popupMenu.visible || hidden(AppCanvas.class, "confirmText") != null || message() != null;
            }
        });
        String shown;
        if(AppCanvas.popupMenu.visible)
        {
            shown = "menu " + menu().size();
            // The last menu entry is the largest step count the potential affords.
            choose(menu().size() - 1);
        }
        else if(hidden(AppCanvas.class, "confirmText") != null)
        {
            shown = "confirm";
            key(5);
        }
        else
        {
            shown = "error " + message();
            key(5);
        }
        if(sent == null)
            noRequest();
        else
            expect("sendUpgrade\t" + sent);
        return shown;
    }

    @Test
    public void upgradePriceBands() throws Exception
    {
        ActionHandler panel = openMain();
        keys(6, 6);
        // HP 260: one step 1260, ten 13500, a hundred 225000
        assertEquals("error You only have 1259 potential pts. Let's practice more to earn 1260", band(panel, 0, 1259, null));
        assertEquals("confirm", band(panel, 0, 1260, "stat=0\tcount=1"));
        assertEquals("confirm", band(panel, 0, 13499, "stat=0\tcount=1"));
        assertEquals("menu 2", band(panel, 0, 13500, "stat=0\tcount=10"));
        assertEquals("menu 2", band(panel, 0, 224999, "stat=0\tcount=10"));
        assertEquals("menu 3", band(panel, 0, 225000, "stat=0\tcount=100"));
        // KI 240: 1240, 13300, 223000
        assertTrue(band(panel, 1, 1239, null).startsWith("error"));
        assertEquals("confirm", band(panel, 1, 1240, "stat=1\tcount=1"));
        assertEquals("menu 2", band(panel, 1, 13300, "stat=1\tcount=10"));
        assertEquals("menu 3", band(panel, 1, 223000, "stat=1\tcount=100"));
        // attack 12 at 100 a level: 1200, 16500, 615000
        assertTrue(band(panel, 2, 1199, null).startsWith("error"));
        assertEquals("confirm", band(panel, 2, 16499, "stat=2\tcount=1"));
        assertEquals("menu 2", band(panel, 2, 614999, "stat=2\tcount=10"));
        // The attack row's popup gives the one-step price and one power point per step.
        contains(popup(panel), "Use 1200 potential", "to gain 1 power point");
        assertEquals("menu 3", band(panel, 2, 615000, "stat=2\tcount=100"));
        // armor 1: 51000, one step only
        assertTrue(band(panel, 3, 50999, null).startsWith("error"));
        assertEquals("confirm", band(panel, 3, 51000, "stat=3\tcount=1"));
        // critical 0: 50,000,000, five times more per level
        assertEquals("confirm", band(panel, 4, 50000000, "stat=4\tcount=1"));
        // At critical level 1 the price is 250,000,000, five times level 0's, so one point less
        // gets the error.
        line("player\tcritLevel=1");
        assertEquals("error You only have 249,999,999 potential pts. Let's practice more to earn 250,000,000", band(panel, 4, 249999999, null));
    }
}
