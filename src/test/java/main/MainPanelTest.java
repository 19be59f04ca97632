/*
 * Checks how the main panel opens, changes tabs and closes, by key presses and taps through
 * Harness. The left soft key or a tap at the top left opens it; right and left keys or a tap on
 * the tab strip change tabIndex; the right soft key, a tap outside the panel or its close button
 * slide it out.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ActionHandler;

/** The main panel opens from the menu key, switches tabs by keys and taps, and closes. */
public class MainPanelTest extends Harness
{
    @Test
    public void opensSwitchesTabsAndClosesByKeys()
    {
        ActionHandler panel = openMain();
        assertEquals(0, panel.screen);
        assertEquals(0, panel.tabIndex);
        key(6);
        assertEquals(1, panel.tabIndex);
        key(4);
        key(4);
        // From tab 1, two lefts reach tab 4, so left on tab 0 goes to the last tab.
        assertEquals("tabs wrap", 4, panel.tabIndex);
        key(13);
        frames(15);
        assertFalse(panel.shown);
    }

    @Test
    public void tabTapsAndTapOutsideClose()
    {
        ActionHandler panel = openMain();
        // Tabs are 47 px wide from tabsX, so 2 * 47 + 10 falls inside the third tab.
        tap(panel.tabsX + 2 * 47 + 10, 60);
        assertEquals(2, panel.tabIndex);
        tap(AppCanvas.screenWidth - 20, AppCanvas.screenHeight / 2);
        frames(15);
        assertFalse(panel.shown);
    }

    @Test
    public void menuButtonOpensAndXButtonCloses()
    {
        tap(10, 10);
        frames(5);
        ActionHandler panel = AppCanvas.leftPanel;
        assertTrue(panel.shown);
        tap(panel.closeButton.x + 4, panel.closeButton.y + 4);
        closed(panel);
    }
}
