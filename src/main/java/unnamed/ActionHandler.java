package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import main.AppCanvas;
import main.GameMidlet;

/**
 * Side panel for tabbed lists, the map view and item, card and member detail popups. The layout is
 * picked by screen, which also indexes tabSets.
 */
public final class ActionHandler implements MenuHandler, Clickable
{
    /**
     * Fills tabSets for the screens that have fixed tab names, creates the named lists, loads the
     * two currency images and builds the close button. Entries 0, 1, 5 and 6 of tabSets stay null
     * here. setLayoutMode dereferences tabSets[screen], so those screens need their entry assigned
     * before they are opened through it.
     */
    public ActionHandler()
    {
        // Tab-name sets indexed by screen. setLayoutMode reads the entry at screen as its tab names,
        // so the entry must be non-null for any screen opened through it.
        tabSets = new String[16][][];
        // The static initializer runs before any constructor, so these entries take whatever the
        // static tab sets hold at construction time. openChestTab and openCombineTab reassign those
        // statics, which changes what later instances copy here.
        tabSets[2] = chestTabSet;
        tabSets[3] = zoneTabSet;
        tabSets[4] = mapTabSet;
        // Screens 7 to 11, 14 and 15 get one tab whose row holds a single empty label. drawTabs
        // draws a fixed title for each of these screens instead of the tab strip, and the tab
        // strip would read a second label that these one-element rows do not have.
        tabSets[7] = new String[][] {
            {
                ""
            }
        };
        tabSets[8] = new String[][] {
            {
                ""
            }
        };
        tabSets[9] = new String[][] {
            {
                ""
            }
        };
        tabSets[10] = new String[][] {
            {
                ""
            }
        };
        tabSets[11] = new String[][] {
            {
                ""
            }
        };
        tabSets[12] = combineTabSet;
        tabSets[13] = tradeTabSet;
        tabSets[14] = new String[][] {
            {
                ""
            }
        };
        tabSets[15] = new String[][] {
            {
                ""
            }
        };
        // chatLog is private and changes only through addChatLog, newest first and capped at 20.
        // The other lists are public fields whose contents are read by the paint and fire code of
        // this class.
        chatLog = new NamedList("logChat");
        playerActions = new NamedList("vPlayerMenu");
        friendList = new NamedList("vFriend");
        offeredItems = new NamedList("vMyGD");
        partnerItems = new NamedList("vFriendGD");
        topList = new NamedList("vTop");
        side = 0;
        // pointerHistory keeps the pointer y of the last three frames of a drag, newest at index
        // 0. handleScrollInput uses it for the movement since the last frame and for the fling
        // speed on release.
        pointerHistory = new int[3];
        dragStartY = 0;
        mapDragging = false;
        // tapX and tapY start from the view origin plus the focus and are replaced on each press
        // in the map screen. drawMap compares them with the slot markers on touch screens.
        tapX = AppCanvas.viewX + focusX;
        tapY = AppCanvas.viewY + focusY;
        // sendRowState and mapButtonState use -1 for idle. update sets sendRowState to 1 for one
        // frame when the combine button row is released, and mapButtonState to 1 while the pointer
        // is over the quest tab's map button.
        sendRowState = -1;
        mapButtonState = -1;
        hoverTab = -1;
        clanCaption = "";
        title = "";
        // paintZoneList indexes this table with each zone's crowd level, so crowd levels have to
        // be 0, 1 or 2.
        crowdColors = new int[]
        {
            43520, 14743570, 14155776
        };
        moneyImage = AppCanvas.loadImage("/hd/imgMoney.png");
        diamondImage = AppCanvas.loadImage("/hd/imgDiamond.png");
        maxRowWidth = 140;
        hoverIndex = -1;
        lastHoverX = 0;
        questLineY = 0;
        // Must run after tabSets is allocated, because savedTabs is sized to match it.
        resetSavedTabs();
        // The close button carries command 1003, which handleEvent answers with resetOnExit. Its
        // position is set later by enter, which differs for touch and key screens.
        closeButton = new ActionButton("", this, 1003, null);
        closeButton.icon = AppCanvas.loadImage("/hd/btX.png");
    }

    /**
     * Gives one remembered-tab slot per screen value. -1 means no tab is remembered, and
     * setLayoutMode then starts at tab 0.
     */
    public final void resetSavedTabs()
    {
        // One slot per tabSets entry, which is 16 here, so savedTabs can be indexed by any screen
        // value that tabSets accepts.
        savedTabs = new int[tabSets.length];
        for(int i = 0; i < savedTabs.length; i++)
            savedTabs[i] = -1;

    }

    /**
     * Marker x on the current planet's map image for the current map id, or -1 if the map is not
     * listed. TileMap.planetId must be 0 to 2, since planetMapIds has three rows. For example, planet 0
     * with map id 21 gives 39.
     */
    private static int getMarkerX()
    {
        // Linear search over the current planet's map ids. Only the first match counts, and the
        // index found selects the entry in markerX, so the id row and the marker rows have to line
        // up.
        for(int i = 0; i < planetMapIds[TileMap.planetId].length; i++)
            if(TileMap.mapId == planetMapIds[TileMap.planetId][i])
                return markerX[TileMap.planetId][i];

        return -1;
    }

    /**
     * Same lookup as getMarkerX, returning y. Planet 0 with map id 21 gives 28.
     */
    private static int getMarkerY()
    {
        for(int i = 0; i < planetMapIds[TileMap.planetId].length; i++)
            if(TileMap.mapId == planetMapIds[TileMap.planetId][i])
                return markerY[TileMap.planetId][i];

        return -1;
    }

    /**
     * Marker x for the map of the current quest, or -1 when there is no quest or its map is not on
     * this planet.
     */
    private static int getQuestMarkerX()
    {
        // GameData.taskMapIds is indexed by the quest id, so every quest id must be within that
        // table. The lookup then works like getMarkerX with the quest's map id in place of the
        // current one.
        if(GameState.current().quest == null)
            return -1;
        for(int i = 0; i < planetMapIds[TileMap.planetId].length; i++)
            if(GameData.taskMapIds[GameState.current().quest.id] == planetMapIds[TileMap.planetId][i])
                return markerX[TileMap.planetId][i];

        return -1;
    }

    /**
     * Same lookup as getQuestMarkerX, returning the y from markerY, or -1 when there is no quest
     * or its map is not on this planet.
     */
    private static int getQuestMarkerY()
    {
        if(GameState.current().quest == null)
            return -1;
        for(int i = 0; i < planetMapIds[TileMap.planetId].length; i++)
            if(GameData.taskMapIds[GameState.current().quest.id] == planetMapIds[TileMap.planetId][i])
                return markerY[TileMap.planetId][i];

        return -1;
    }

    // side 0 docks the panel on the left edge, side 1 on the right edge
    private void setLayoutMode(int layoutMode)
    {
        // The outer frame always takes baseUnit as its width and the whole screen height,
        // whichever side is chosen. Only the content origin, the slide values and panelX depend on
        // side.
        outerWidth = baseUnit;
        outerHeight = AppCanvas.screenHeight;
        panelX = 0;
        contentY = 0;
        rowHeight = 24;
        side = layoutMode;
        if(layoutMode == 0)
        {
            // Left side: content starts 2 px in and 80 px down, below the 50 px header and the tab
            // strip drawn at y 52 with height 25. panelHeight leaves 16 px at the bottom for the
            // currency bar drawn at outerHeight - 15. A 320 px screen gives a list area from y 80
            // with height 224.
            originX = 2;
            originY = 80;
            panelWidth = outerWidth - 4;
            panelHeight = outerHeight - 96;
            // The panel starts one panelWidth away with target 0, so updatePositions eases it in.
            // With panelWidth 236 the first step is (0 - 236) << 2 = -944, the carry becomes -944,
            // slideOffset moves by -944 >> 3 = -118 to 118, and the carry's low four bits are 0.
            slideOffset = panelWidth;
            slideTarget = 0;
            panelX = 0;
        } else
        if(layoutMode == 1)
        {
            // Right side: the content sits flush with the right screen edge. For a 480 px screen
            // and panelWidth 236, originX is 244, panelX 242, slideOffset starts at -(480 + 240) =
            // -720 and slideTarget is 480 - 240 = 240.
            panelWidth = outerWidth - 4;
            originX = AppCanvas.screenWidth - panelWidth;
            originY = 80;
            panelHeight = outerHeight - 96;
            panelX = originX - 2;
            slideOffset = -(AppCanvas.screenWidth + outerWidth);
            slideTarget = AppCanvas.screenWidth - outerWidth;
        }
        // colWidth is static, so this sets the tab width for every instance, and drawTabs, update
        // and paintClanList read it. For outerWidth 240 it is 240 / 5 - 1 = 47, or 52 when the
        // screen has fewer than five tabs.
        colWidth = outerWidth / 5 - 1;
        tabIndex = 0;
        tabNames = tabSets[screen];
        if(tabNames.length < 5)
            colWidth += 5;
        // Centres the tab strip in the panel. With originX 2, panelWidth 236 and three tabs of 52
        // px, tabsX = 2 + 118 - 78 = 42.
        tabsX = originX + panelWidth / 2 - (tabNames.length * colWidth) / 2;
        // savedRows and savedScroll are replaced by new arrays sized to the tab count. Rows and
        // scroll remembered for the previous screen are dropped on every call, while savedTabs
        // keeps its entries.
        savedRows = new int[tabNames.length];
        savedScroll = new int[tabNames.length];
        for(int i = 0; i < tabNames.length; i++)
            savedRows[i] = AppCanvas.isTouch ? -1 : 0;

        // Restores the tab last used on this screen, then clamps it to the current tab count, which
        // can shrink when the tab sets are rebuilt.
        if(savedTabs[screen] != -1)
            tabIndex = savedTabs[screen];
        if(tabIndex < 0)
            tabIndex = 0;
        if(tabIndex > tabNames.length - 1)
            tabIndex = tabNames.length - 1;
        // Dropping the animator makes drawQuestText build a new ScrollAnimation, sized for the
        // current quest text, on its next paint.
        animator = null;
    }

    /**
     * Screen 14 lists destinations. The caller fills destinationNames and the parallel
     * destinationNotes before calling, and a pick is sent through closeWithSelection when the
     * panel has slid out.
     */
    public final void openDestinationTab()
    {
        screen = 14;
        setLayoutMode(0);
        rowHeight = 24;
        // destinationNames must be set before this call, because its length is the row count.
        rowCount = destinationNames.length;
        // Unlike most init methods, the offsets here start at 0 instead of a saved value.
        maxScroll = rowCount * rowHeight - panelHeight;
        scrollOffset = 0;
        drawnOffset = 0;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        // Both slide values set to 0 show the panel in place, without the slide-in that
        // setLayoutMode prepared.
        slideTarget = 0;
        slideOffset = 0;
    }

    /**
     * Switches to the planet map (screen 4), centred on the current map's marker. It does not call
     * setLayoutMode, so panel geometry, colWidth and savedRows stay as the previous screen left
     * them.
     */
    private void openMapView()
    {
        // The hint is refreshed before the no-map check, so a refused open still refreshes it.
        GameData.refreshHint();
        if(GameData.hasNoMap())
        {
            AppCanvas.showMessage(LanguageStrings.noMapMsg);
            return;
        }
        if(!mapEnabled)
            return;
        // Quest 0 at step 2 is the one case that turns on the guide and shows the map hint.
        boolean onFirstTask = (GameState.current().quest != null && GameState.current().quest.step == 2 && GameState.current().quest.id == 0);
        if(onFirstTask)
        {
            Guide.active = true;
            GameData.notice.show(LanguageStrings.mapQuestHint, 0);
        }
        // screen is set before tabNames is read, so the map's own tab set from tabSets[4] is the
        // one centred here.
        screen = 4;
        tabNames = tabSets[screen];
        tabsX = originX + panelWidth / 2 - (tabNames.length * colWidth) / 2;
        slideTarget = 0;
        slideOffset = 0;
        if(mapEnabled)
        {
            // The image is loaded again only when the planet has changed since the last load.
            // resetState, resetOnExit and fire case 4 set loadedPlanetId to -1, which forces a
            // reload on the next open.
            if(TileMap.loadedPlanetId != TileMap.planetId)
            {
                // free the cached background first when memory is low
                if(GameConfig.lowMemoryMode == 1)
                {
                    DrawUtil.cachedImage = null;
                    GameData.backgroundLoaded = false;
                    System.gc();
                }
                mapImage = AppCanvas.createImage("/img/map" + TileMap.planetId + ".png");
                TileMap.loadedPlanetId = TileMap.planetId;
            }
            // focusX and focusY are the map's scroll position inside the panel. Marker (39, 28)
            // with panelWidth 236 and panelHeight 224 gives focusX = 39 - 118 = -79 and focusY =
            // (28 + 80) - (80 + 112) = -84, and update clamps both to 0 on the next frame.
            focusX = getMarkerX() - panelWidth / 2;
            focusY = (getMarkerY() + originY) - (originY + panelHeight / 2);
            dragStartX = focusX;
            dragStartY = focusY;
            // The map image is treated as 250 by 220 px. clampX and clampY are the largest scroll
            // values, for example 250 - 236 = 14, and 0 when the panel is larger than the image.
            clampX = 250 - panelWidth;
            clampY = 220 - panelHeight;
            if(clampX < 0)
                clampX = 0;
            if(clampY < 0)
                clampY = 0;
            // Puts the keyboard cursor 5 px below the current map's marker, in screen coordinates
            // that include the panel origin. If the map is not listed, the cursor keeps its old
            // position.
            for(int i = 0; i < planetMapIds[TileMap.planetId].length; i++)
                if(TileMap.mapId == planetMapIds[TileMap.planetId][i])
                {
                    cursorX = markerX[TileMap.planetId][i] + originX;
                    cursorY = markerY[TileMap.planetId][i] + originY + 5;
                    break;
                }

            // The player's head is drawn at the current map's marker. A map that is not listed
            // gives -1 plus the origin from getMarkerX and getMarkerY.
            avatarX = getMarkerX() + originX;
            avatarY = getMarkerY() + originY;
            getQuestMarkerX();
            getQuestMarkerY();
            return;
        }
    }

    /**
     * Screen 9 lists the achievements, with one row per entry of GameState.current().achievements.
     * rowCount can be read before setLayoutMode because that method does not change it, but
     * maxScroll has to wait for the new panelHeight.
     */
    public final void openAchievementTab()
    {
        rowCount = GameState.current().achievements.length;
        screen = 9;
        setLayoutMode(0);
        maxScroll = rowCount * rowHeight - panelHeight;
        // setLayoutMode has just replaced savedScroll with a zeroed array, so both offsets start
        // at 0 here.
        drawnOffset = scrollOffset = savedScroll[tabIndex];
        if(maxScroll < 0)
            maxScroll = 0;
        if(drawnOffset < 0)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        // An offset past maxScroll snaps back to the top here, while openPlayerMenu and the
        // refresh methods snap to maxScroll.
        if(drawnOffset > maxScroll)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
    }

    /**
     * Screen 7 is the bag list, docked on the right (side 1) next to the chest or combine screen
     * on wide displays. tabIndex is forced to 0 after initBagScroll has run with the tab that
     * setLayoutMode restored.
     */
    public final void openBagPanel()
    {
        screen = 7;
        setLayoutMode(1);
        initBagScroll();
        tabIndex = 0;
    }

    /**
     * The newest entry goes to index 0. When a 21st arrives the last (oldest) one is removed, so
     * the log holds at most 20. The drawn row count changes only when initChatLogScroll runs
     * again.
     */
    public final void addChatLog(EquipEntry entry)
    {
        chatLog.insertElementAt(entry, 0);
        if(chatLog.size() > 20)
            chatLog.removeElementAt(chatLog.size() - 1);
    }

    /**
     * Screen 10 lists the ActionButtons in playerActions for another player. otherPlayer feeds the
     * header stats, and updatePositions clears both the list and otherPlayer once the panel has
     * slid out.
     */
    public final void openPlayerMenu(GameState state)
    {
        screen = 10;
        setLayoutMode(0);
        rowHeight = 24;
        rowCount = playerActions.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        drawnOffset = scrollOffset = savedScroll[tabIndex];
        if(drawnOffset < 0)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if(drawnOffset > maxScroll)
            drawnOffset = scrollOffset = maxScroll;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        otherPlayer = state;
    }

    /**
     * selectedIndex is set before refreshFriendList so that its clamp to rowCount - 1 applies to
     * the new value.
     */
    public final void openFriendTab()
    {
        screen = 11;
        setLayoutMode(0);
        rowHeight = 24;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        refreshFriendList();
    }

    /**
     * Screen 15 lists topList entries under the title in topTitle. A pick is sent with sendTopPick
     * in fire case 15.
     */
    public final void openTopTab()
    {
        screen = 15;
        setLayoutMode(0);
        rowHeight = 24;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        rowCount = topList.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        drawnOffset = scrollOffset = savedScroll[tabIndex];
        if(drawnOffset < 0)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if(drawnOffset > maxScroll)
            drawnOffset = scrollOffset = maxScroll;
        // With an empty list, rowCount - 1 is -1, so a keyboard selection of 0 becomes -1 and no
        // row is highlighted.
        if(selectedIndex > rowCount - 1)
            selectedIndex = rowCount - 1;
        slideTarget = 0;
        slideOffset = 0;
    }

    /**
     * Recomputes the row count and scroll bounds from friendList and keeps the tab's saved offset
     * when it still fits. It resets the slide so the panel shows in place.
     */
    public final void refreshFriendList()
    {
        rowCount = friendList.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        drawnOffset = scrollOffset = savedScroll[tabIndex];
        if(drawnOffset < 0)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if(drawnOffset > maxScroll)
            drawnOffset = scrollOffset = maxScroll;
        if(selectedIndex > rowCount - 1)
            selectedIndex = rowCount - 1;
        slideTarget = 0;
        slideOffset = 0;
    }

    /**
     * Screen 8 is the chat log. Its row 0 is the world chat toggle and later rows are chatLog
     * entries.
     */
    public final void openChatLogTab()
    {
        screen = 8;
        setLayoutMode(0);
        rowHeight = 24;
        initChatLogScroll();
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        tabIndex = 0;
    }

    /**
     * Screen 1 is the shop. Each tab lists shopItems[tab], except the last tab when there is no
     * right panel, which lists the player's equipped and bag items.
     */
    public final void openShopTab()
    {
        screen = 1;
        setLayoutMode(0);
        initShopScroll();
        tabIndex = 0;
    }

    /**
     * When the screen is wider than two panels (480 px with baseUnit 240), the chest keeps only
     * its own tab and a new right panel shows the bag. Otherwise the bag is a second tab here. The
     * static chestTabSet and this instance's tabSets[2] are both replaced, so later constructors
     * copy the new set.
     */
    public final void openChestTab()
    {
        screen = 2;
        if(AppCanvas.screenWidth > 2 * baseUnit)
            chestTabSet = new String[][] {
                LanguageStrings.chestTabs
            };
        else
            chestTabSet = new String[][] {
                LanguageStrings.chestTabs, LanguageStrings.inventoryTabs
            };
        tabSets[2] = chestTabSet;
        setLayoutMode(0);
        if(tabIndex == 0)
            initChestScroll();
        if(tabIndex == 1)
            initBagScroll();
        if(AppCanvas.screenWidth > 2 * baseUnit)
        {
            // The right panel is a new instance whose constructor copies the static tab sets. Its
            // screen-7 entry is one empty label, openBagPanel lays it out on side 1, and enter
            // places its close button and marks it shown.
            AppCanvas.rightPanel = new ActionHandler();
            AppCanvas.rightPanel.tabSets[7] = new String[][] {
                {
                    ""
                }
            };
            AppCanvas.rightPanel.openBagPanel();
            AppCanvas.rightPanel.enter();
        }
    }

    /**
     * Same split as openChestTab. A wide screen gets a combine-only tab plus a bag panel on the
     * right, and a narrow one gets the bag as a second tab.
     */
    public final void openCombineTab()
    {
        screen = 12;
        if(AppCanvas.screenWidth > 2 * baseUnit)
            combineTabSet = new String[][] {
                LanguageStrings.combineTabs
            };
        else
            combineTabSet = new String[][] {
                LanguageStrings.combineTabs, LanguageStrings.inventoryTabs
            };
        // Writes the new set into this instance, so setLayoutMode reads it through tabSets[screen]
        // on the next line.
        tabSets[screen] = combineTabSet;
        setLayoutMode(0);
        if(tabIndex == 0)
            refreshCombineList();
        if(tabIndex == 1)
            initBagScroll();
        if(AppCanvas.screenWidth > 2 * baseUnit)
        {
            AppCanvas.rightPanel = new ActionHandler();
            AppCanvas.rightPanel.tabSets[7] = new String[][] {
                {
                    ""
                }
            };
            AppCanvas.rightPanel.openBagPanel();
            AppCanvas.rightPanel.enter();
        }
    }

    /**
     * One row beyond the combine items holds the upgrade button. With 3 items rowCount is 4, and
     * row 3 is the button that update and fire case 12 treat specially.
     */
    public final void refreshCombineList()
    {
        rowCount = combineItems.size() + 1;
        rowHeight = 24;
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        drawnOffset = scrollOffset = savedScroll[tabIndex];
        if(drawnOffset < 0)
        {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if(drawnOffset > maxScroll)
            drawnOffset = scrollOffset = maxScroll;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
    }

    /**
     * Screen 0 is the main menu. Tab 0 needs no init because drawQuestText sizes its own scroll
     * animation. Tab 3 is the function list when tabLabels has four entries and the clan page
     * otherwise, and tab 4 is the function list.
     */
    public final void openMainTab()
    {
        screen = 0;
        setLayoutMode(0);
        if(tabIndex == 1)
            initBagScroll();
        if(tabIndex == 2)
            initSkillScroll();
        if(tabIndex == 3)
        {
            if(tabLabels.length == 4)
                initFunctionScroll();
            else
                initClanTab();
        }
        if(tabIndex == 4)
            initFunctionScroll();
    }

    /**
     * Screen 3 is the zone list. A pick sets closeRequested through closeWithSelection, and
     * updatePositions sends the zone change after the slide-out.
     */
    public final void openZoneTab()
    {
        screen = 3;
        setLayoutMode(0);
        initZoneScroll();
        slideTarget = 0;
        slideOffset = 0;
    }

    /**
     * Builds the detail popup text for an item. Lines are joined with \n and begin with the same
     * |n|...| prefixes used by every popup in this class, and a "--" line separates the stats from
     * the description.
     */
    private void showItemDetail(InventoryItem item)
    {
        String text = "";
        text += "|0|1|" + item.template.name;
        // A race note is added only when the item's race differs from the player's. Race values
        // other than 0, 1 and 2 add nothing.
        if(item.template.race != GameState.current().race)
            if(item.template.race == 0)
                text += "\n|7|1|" + LanguageStrings.earthOnlyNote;
            else
            if(item.template.race == 1)
                text += "\n|7|1|" + LanguageStrings.namekianOnlyNote;
            else
            if(item.template.race == 2)
                text += "\n|7|1|" + LanguageStrings.saiyanOnlyNote;
        // Options whose text is empty are left out of the popup.
        if(item.options != null)
        {
            for(int i = 0; i < item.options.length; i++)
            {
                String s = item.options[i].getText();
                if(!s.equals(""))
                    text += "\n|1|1|" + s;
            }

        }
        // Every caller passes selectedItem, so item and selectedItem refer to the same object in
        // the expiry, power and change parts below.
        if(selectedItem.expireTime > 0L)
        {
            String expireText;
            if(selectedItem.expireTime <= 0L)
            {
                expireText = LanguageStrings.foreverLabel;
            } else
            {
                // expiry is shown in GMT+7
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+7"));
                calendar.setTime(new Date(selectedItem.expireTime));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);
                expireText = day + "/" + month + "/" + year + " " + hour + "h";
            }
            text += "\n|5|1|" + LanguageStrings.expireLabel + ": " + expireText;
        }
        // An item needing more power than the player has shows the requirement and the player's
        // own power under one prefix. Otherwise the requirement uses another prefix, and items
        // needing 1 or less get an empty line with that prefix.
        if(selectedItem.template.requiredPower > 1)
        {
            String s1 = LanguageStrings.powerRequiredLabel + ": " + selectedItem.template.requiredPower;
            if(selectedItem.template.requiredPower > GameState.current().power)
            {
                text += "\n|3|1|" + s1;
                text += "\n|3|1|" + LanguageStrings.yourPowerLabel + ": " + GameState.current().power;
            } else
            {
                text += "\n|6|1|" + s1;
            }
        } else
        {
            text += "\n|6|1|";
        }
        // The change value is recomputed each time the detail is built.
        selectedItem.change = getChange(selectedItem);
        text += "\n--";
        text += "\n|6|" + item.template.description;
        // A new PopupBox replaces any open one. popupIconId becomes the item template id, which
        // paint draws as the popup icon because popupPartIds and popupCharacter are cleared here.
        infoPopup = new PopupBox();
        layoutPopup(infoPopup, text);
        popupIconId = item.template.id;
        popupPartIds = null;
        popupCharacter = null;
    }

    /**
     * Lays the popup out at a fixed 160 px width, with text wrapped to 150 px, 3 px right of
     * panelX, and its bottom on the screen's bottom edge.
     */
    private void layoutPopup(PopupBox popup, String text)
    {
        popup.width = 160;
        popup.x = 3 + panelX;
        popup.lines = UIFont.normal.splitToLines(text, popup.width - 10);
        popup.timeout = 10000000;
        popup.target = null;
        popup.paddingTop = 7;
        // Height is 8 px of top space, 12 px per line and 10 px below. Six lines give 8 + 72 + 10
        // = 90, so y is screenHeight - 90.
        popup.height = (15 - popup.paddingTop) + popup.lines.length * 12 + 10;
        popup.y = AppCanvas.screenHeight - popup.height;
        popup.margin = 10;
    }

    /**
     * Builds the popup for a clan message card: the card name, the sender's role, the sender's
     * clan stats and figure parts when found in clanMembers, the card's own lines, and a
     * received/total counter for kind 1.
     */
    private void showMessageDetail(CardDeck card)
    {
        infoPopup = new PopupBox();
        String text = "|0|" + card.name;
        text += "\n|1|" + Option.roleName(card.role);
        // Only the first member whose id matches the card is used. If no member matches, popupPartIds
        // keeps its previous value.
        for(int i = 0; i < clanMembers.size(); i++)
        {
            Option option = (Option)clanMembers.elementAt(i);
            if(card.memberId != option.id)
                continue;
            text += "\n|4|" + LanguageStrings.clanPointLabel + ": " + option.clanPoints;
            text += "\n|5|" + LanguageStrings.giveBeanLabel + ": " + option.beansGiven + LanguageStrings.timeSuffix;
            text += "\n|5|" + LanguageStrings.receiveBeanLabel + ": " + option.beansReceived + LanguageStrings.timeSuffix;
            popupPartIds = (new int[] {
                option.headId, option.bodyId, option.legId
            });
            break;
        }

        text += "\n--";
        for(int j = 0; j < card.lines.length; j++)
            text += "\n" + card.lines[j];

        // setCountText later overwrites the last popup line in the same received/max format, so
        // this counter has to stay the last line for kind 1 cards.
        if(card.kind == 1)
            text += "\n|6|" + LanguageStrings.receivedLabel + " " + card.received + "/" + card.total;
        layoutPopup(infoPopup, text);
        popupCharacter = null;
    }

    /**
     * Builds the popup for a clan member: name, role, power, beans given and received, clan points
     * and join date, with the member's figure drawn from its head, body and leg ids.
     */
    private void showMemberDetail(Option entry)
    {
        String text = "|0|1|" + entry.name;
        String tag = "\n|2|1|";
        // Roles 0, 1 and 2 each get their own line prefix for the role name. Any other role keeps
        // the default prefix set just above.
        if(entry.role == 0)
            tag = "\n|7|1|";
        if(entry.role == 1)
            tag = "\n|1|1|";
        if(entry.role == 2)
            tag = "\n|0|1|";
        text += tag + Option.roleName(entry.role);
        text += "\n|2|1|" + LanguageStrings.powerLabel + ": " + entry.power;
        text += "\n--";
        text += "\n|5|" + LanguageStrings.giveBeanLabel + ": " + entry.beansGiven + LanguageStrings.timeSuffix;
        text += "\n|5|" + LanguageStrings.receiveBeanLabel + ": " + entry.beansReceived + LanguageStrings.timeSuffix;
        text += "\n|4|" + LanguageStrings.clanPointLabel + ": " + entry.clanPoints;
        text += "\n|6|" + LanguageStrings.joinDateLabel + ": " + entry.joinDate;
        infoPopup = new PopupBox();
        layoutPopup(infoPopup, text);
        // Setting the part ids makes paint draw the member's head, body and legs in the popup.
        // selectedItem is cleared so no change arrow is drawn next to them.
        popupPartIds = (new int[] {
            entry.headId, entry.bodyId, entry.legId
        });
        selectedItem = null;
        popupCharacter = null;
    }

    /**
     * shown is set by enter and cleared by resetState or when the slide-out finishes in
     * updatePositions. update does nothing while it is false.
     */
    public boolean shown;
    public int panelX;
    public int contentY;
    public int outerWidth;
    public int outerHeight;
    /**
     * Row height in pixels for the current list: 30 for the skill list and 24 for every other list
     * set up here.
     */
    private int rowHeight;
    private static int colWidth;
    /**
     * scrollOffset is the target list scroll. drawnOffset is the value used for drawing, eased
     * toward scrollOffset in updatePositions and moved directly while dragging.
     */
    private int scrollOffset;
    private int drawnOffset;
    /**
     * Easing remainders for updatePositions. scrollCarry keeps the low four bits between frames so
     * that slow movements are not lost to the shift.
     */
    private int scrollCarry;
    private int scrollStep;
    /**
     * Largest scroll offset, rowCount * rowHeight - panelHeight, clamped at 0 by most init
     * methods. For 20 rows of 24 in a 224 px panel it is 256.
     */
    private int maxScroll;
    /**
     * Drawn offset per tab. updatePositions writes it every frame, and the init methods read it
     * back when a tab reopens.
     */
    private int[] savedScroll;
    /**
     * slideOffset is the panel's horizontal shift applied in paint, and slideTarget is where
     * updatePositions eases it to. Setting the target to panelWidth slides the panel out.
     */
    private int slideTarget;
    public int slideOffset;
    /**
     * Scroll position of the map image on screen 4, clamped by update to 0..clampX and 0..clampY.
     */
    private int focusX;
    private int focusY;
    private int clampX;
    private int clampY;
    /**
     * Scroll of the quest text on main tab 0. update keeps it between 0 and questLineCount * 12 -
     * (panelHeight - 60).
     */
    private int questScroll;
    public static Image cursorImage;
    /**
     * mapImage is static and shared by every instance. openMapView loads it per planet, and
     * closing or leaving the map sets it to null.
     */
    private static Image mapImage;
    public DetailView detailView;
    /**
     * Items chosen for combining. handleEvent adds and removes entries on the left panel's list,
     * and updatePositions clears their marked flags and empties the list when the panel closes.
     */
    public NamedList combineItems = new NamedList("vItemCombine");
    /**
     * Gold this player offers in the trade, set from the amount dialog. partnerGold is public and
     * is reset here when a trade opens.
     */
    private int offeredGold;
    public int partnerGold;
    /**
     * tradeLocked is this player's lock and partnerLocked the other side's. tradeConfirmed is set
     * when the final confirmation is sent, and openTradeTab clears all three.
     */
    private boolean tradeLocked;
    public boolean partnerLocked;
    private boolean tradeConfirmed;
    public String topTitle;
    public DialogPanel textDialog;
    /**
     * update runs handleEvent with okButton's command when commandId is above 0. Otherwise the
     * fire keys only queue the row action through fireDelay.
     */
    private ActionButton okButton = new ActionButton(LanguageStrings.selectButton, 0);
    /**
     * Selects the layout, the input handling in update, the drawing in paint and the action fired
     * in updatePositions. The values set in this class are 0 to 4 and 7 to 15.
     */
    public int screen;
    public int tabIndex;
    public int tabsX;
    /**
     * Remembered tab per screen value, or -1 when none is remembered.
     */
    private int[] savedTabs;
    private String[][] tabNames;
    /**
     * Column choices for row 0 of the clan page, or a single entry for member and message rows.
     * buildColumns rebuilds it on key moves.
     */
    private int[] columnIndices;
    /**
     * Only the length of tabLabels is read here. A length of 4 makes main tab 3 the function list,
     * and the clan page checks expect 5.
     */
    public String[][] tabLabels;
    public String[] destinationNames;
    public String[] destinationNotes;
    /**
     * Rows of the function list. runFunctionRow switches on the row index, so this order must
     * match its cases 0 to 6.
     */
    private static String[] functionLabels;
    public static int menuState;
    public String[][] tabTexts;
    /**
     * Static defaults that the constructor copies into tabSets. openChestTab and openCombineTab
     * replace chestTabSet and combineTabSet to suit the screen width.
     */
    private static String[][] chestTabSet;
    private static String[][] combineTabSet;
    private static String[][] zoneTabSet;
    private static String[][] mapTabSet;
    private static String[][] tradeTabSet;
    public String[][][] tabSets;
    /**
     * Used chest slots, shown against chestItems.length in the chest header.
     */
    public int chestCount;
    /**
     * Rows in the current list. handleScrollInput wraps over it and the paint methods draw up to
     * it.
     */
    public int rowCount;
    /**
     * Selected row per tab, put back when switching tabs. On touch screens -1 means no selection.
     */
    private int[] savedRows;
    // map ids of each planet and the marker positions on its map image
    private static int[] planet0MapIds;
    private static int[] planet0X;
    private static int[] planet0Y;
    private static int[] planet1MapIds;
    private static int[] planet1X;
    private static int[] planet1Y;
    private static int[] planet2MapIds;
    private static int[] planet2X;
    private static int[] planet2Y;
    private static int[][] planetMapIds;
    private static int[][] markerX;
    private static int[][] markerY;
    /**
     * Item whose popup is open. paint reads its change value to draw the up or down arrow, and
     * handleInput reads its quantity when offering a partial stack.
     */
    private InventoryItem selectedItem;
    /**
     * Clan chosen from the search list. When null, the member header and caption use the player's
     * own clan.
     */
    private KeyState selectedClan;
    private CardDeck selectedMessage;
    private Option selectedMember;
    /**
     * Clan search results. Row i + 2 of the search page shows clans[i].
     */
    public KeyState[] clans;
    /**
     * Members of another clan being viewed. When null, clanMembers, the player's own clan, is
     * listed instead.
     */
    public NamedList viewedMembers;
    public NamedList clanMembers;
    private NamedList chatLog;
    public NamedList playerActions;
    public NamedList friendList;
    public NamedList offeredItems;
    public NamedList partnerItems;
    public NamedList topList;
    public ActionButton closeButton;
    /**
     * Panel width in pixels, 240 from the static block. Screens wider than twice this show a
     * second panel on the right.
     */
    public static int baseUnit;
    /**
     * 0 for a left-docked panel and 1 for a right-docked one. Only side 0 closes itself when slid
     * out, and side also decides whether item menus offer move-out or sale.
     */
    private int side;
    /**
     * Player shown in the header of the player menu and of the trade partner panel.
     */
    public GameState otherPlayer;
    /**
     * Top-left corner of the list area in screen coordinates. panelWidth and panelHeight give its
     * size, and every list painter clips to this rectangle.
     */
    public int originX;
    public int originY;
    public int panelWidth;
    public int panelHeight;
    /**
     * Detail box drawn after the list. setCountText replaces its last line.
     */
    public PopupBox infoPopup;
    /**
     * Icon drawn in the popup when neither popupPartIds nor popupCharacter is set. -1 draws no
     * icon.
     */
    private int popupIconId;
    private int[] popupPartIds;
    /**
     * Highlighted row, or -1 for none, which touch screens start with. Fire actions and popup
     * positions use it as the row index.
     */
    public int selectedIndex;
    /**
     * Column within row 0 of the clan page, or button within a message row. -1 means none.
     */
    private int selectedColumn;
    /**
     * While set, tab switching in update is skipped, and stepping up past row 0 clears the
     * selection instead of wrapping.
     */
    private boolean columnMode;
    /**
     * The code in this class keeps at most one of the three clan modes set: search list, member
     * list or message list.
     */
    public boolean clanSearchShown;
    public boolean clanMessagesShown;
    public boolean clanMembersShown;
    /**
     * Frames the pointer has been held. Above 5 with no movement, the row under the pointer is
     * selected.
     */
    private int holdFrames;
    /**
     * Pointer y at the press. -1000 marks a press that has already selected a row.
     */
    private int pressY;
    private int[] pointerHistory;
    /**
     * True from a press inside the list, or a drag on the map, until release. While set it blocks
     * easing, tab changes and the outside-tap close.
     */
    private boolean pointerHeld;
    /**
     * Set when a press stops a running fling, so that press can scroll but cannot select.
     */
    private boolean dragBlocked;
    /**
     * Counts down once per updatePositions call, and the row action runs on the call that brings
     * it to 0. A value of 1 fires on the next call and 10 fires ten calls later.
     */
    private int fireDelay;
    /**
     * Scroll speed in hundredths of a pixel per frame. A quick release sets it to ±1000, and
     * updatePositions reduces it by a tenth each frame.
     */
    private int flingVelocity;
    private int dragStartX;
    private int dragStartY;
    private boolean mapDragging;
    /**
     * Map coordinates of the last press on screen 4, used by drawMap to find the slot under the
     * finger.
     */
    private int tapX;
    private int tapY;
    private int sendRowState;
    private int mapButtonState;
    /**
     * Tab under the pointer, or -1. drawTabs draws the indicator image on it.
     */
    private int hoverTab;
    /**
     * Two strings per column for the clan header row, chosen by refreshClanList according to clan
     * state and role.
     */
    private String[][] columnLabels;
    /**
     * Caption drawn in row 1 of the clan page.
     */
    private String clanCaption;
    /**
     * Centred message on the clan page when it has only its two header rows, such as the waiting
     * text.
     */
    public String title;
    /**
     * Scroll animation for the quest text. It is created on the first paint of main tab 0 and
     * dropped by setLayoutMode.
     */
    private ScrollAnimation animator;
    /**
     * Step and carry for easing slideOffset, used the same way as scrollStep and scrollCarry.
     */
    private int slideStep;
    private int slideCarry;
    /**
     * Set by fire case 10 so the chosen player action runs only after the panel has slid out.
     */
    private boolean fireOnClose;
    private int[] crowdColors;
    /**
     * combineInfo holds lines shown when combineItems is empty. combineCost lines are shown in the
     * combine header.
     */
    public String[] combineInfo;
    public String[] combineCost;
    private Image moneyImage;
    private Image diamondImage;
    /**
     * Arrows drawn next to a positive or negative item change in the popup.
     */
    private static Image upImage;
    private static Image downImage;
    /**
     * Second greeting line in the shop header when no row is selected.
     */
    public static String shopPrompt;
    /**
     * Left edge and top of the quest text, recomputed on each drawQuestText.
     */
    private int questTextX;
    private int questTextY;
    private int maxRowWidth;
    private int hoverIndex;
    /**
     * Lines drawn in the quest text, counted in drawQuestText and used by update for the scroll
     * limit and by the animator.
     */
    private int questLineCount;
    private int lastHoverX;
    private int questLineY;
    /**
     * Screen position of the player's head on the map, set in openMapView from the current map's
     * marker.
     */
    private int avatarX;
    private int avatarY;
    /**
     * Keyboard cursor on the map, moved 5 px per held key in update.
     */
    private int cursorX;
    private int cursorY;
    /**
     * Static switch. When false, openMapView returns early and the quest tab shows no map button.
     */
    public static boolean mapEnabled;
    /**
     * One-shot request read by updatePositions to start the slide-out. update ignores input while
     * it is set.
     */
    private boolean exitRequested;
    /**
     * Toggled by row 0 of the chat log and saved with Settings under the key viewchat.
     */
    public boolean worldChatShown;
    /**
     * Index into chatLog or friendList of the entry whose message dialog is open. handleInput
     * reads it to find the recipient.
     */
    private int entryIndex;
    /**
     * Character whose figure is drawn in the popup for chat and friend entries.
     */
    private GameState popupCharacter;
    /**
     * Set by closeWithSelection. At the end of the slide-out it makes updatePositions send the
     * zone or destination choice.
     */
    private boolean closeRequested;

    static 
    {
        AppCanvas.loadImage("/img/chamdo0.png");
        cursorImage = AppCanvas.loadImage("/hd/bantay.png");
        AppCanvas.loadImage("/hd/btX.png");
        // Seven rows. runFunctionRow handles indices 0 to 6 in this order.
        functionLabels = new String[] {
            LanguageStrings.friendLabel, LanguageStrings.changeZone, LanguageStrings.worldChatLabel, LanguageStrings.messageTitle, LanguageStrings.websiteForum, LanguageStrings.soundLabel, LanguageStrings.changeAccount
        };
        menuState = 0;
        // Narrow-screen defaults, with the bag as a second tab of the chest and combine screens.
        chestTabSet = new String[][] {
            LanguageStrings.chestTabs, LanguageStrings.inventoryTabs
        };
        combineTabSet = new String[][] {
            LanguageStrings.combineTabs, LanguageStrings.inventoryTabs
        };
        zoneTabSet = new String[][] {
            LanguageStrings.zoneTabs
        };
        mapTabSet = new String[][] {
            LanguageStrings.mapTabs
        };
        // Three tabs: own bag, offered items and received items. On wide screens openTradeTab
        // splits them between the two panels.
        tradeTabSet = new String[][] {
            LanguageStrings.inventoryTabs, LanguageStrings.giveItemTabs, LanguageStrings.receiveItemTabs
        };
        // Planet 0 has 16 map ids and planets 1 and 2 have 14 each. Each X and Y array has the
        // same count as its id array.
        planet0MapIds = new int[] {
            21, 0, 1, 2, 24, 3, 4, 5, 6, 27, 
            28, 29, 30, 42, 47, 46
        };
        planet0X = new int[] {
            39, 42, 105, 93, 61, 93, 142, 165, 210, 100, 
            165, 220, 233, 10, 125, 125
        };
        planet0Y = new int[] {
            28, 60, 48, 96, 88, 131, 136, 95, 32, 200, 
            189, 167, 120, 110, 20, 20
        };
        planet1MapIds = new int[] {
            22, 7, 8, 9, 25, 11, 12, 13, 10, 31, 
            32, 33, 34, 43
        };
        planet1X = new int[] {
            55, 30, 93, 80, 24, 149, 219, 220, 233, 170, 
            148, 195, 148, 10
        };
        planet1Y = new int[] {
            136, 84, 69, 34, 25, 42, 32, 110, 192, 70, 
            106, 156, 210, 57
        };
        planet2MapIds = new int[] {
            23, 14, 15, 16, 26, 17, 18, 20, 19, 35, 
            36, 37, 38, 44
        };
        planet2X = new int[] {
            90, 95, 144, 234, 231, 122, 176, 158, 205, 54, 
            105, 159, 231, 27
        };
        planet2Y = new int[] {
            10, 43, 20, 36, 69, 87, 112, 167, 160, 151, 
            173, 207, 194, 29
        };
        // One row per planet id. The rows of planetMapIds, markerX and markerY must keep the same length
        // and order, because a single index is used across all three.
        planetMapIds = new int[][] {
            planet0MapIds, planet1MapIds, planet2MapIds
        };
        markerX = new int[][] {
            planet0X, planet1X, planet2X
        };
        markerY = new int[][] {
            planet0Y, planet1Y, planet2Y
        };
        // baseUnit is assigned after the tab sets. setLayoutMode uses it as the panel width, and
        // the chest, combine and trade screens use twice it as the wide-screen threshold.
        baseUnit = 240;
        upImage = AppCanvas.loadImage("/hd/up.png");
        downImage = AppCanvas.loadImage("/hd/down.png");
        mapEnabled = true;
    }

    /**
     * A panel whose input handling and layout depend on screen and tabIndex. Instances are used as
     * AppCanvas.leftPanel and AppCanvas.rightPanel.
     */

  private void showClanDetail(KeyState clan) {
    // Builds the popup for a clan from the search list: name, description wrapped to panelWidth -
    // 60, leader, power, members over maximum, a level fixed at 0 and the founding date.
    String desc = "|0|" + clan.name;
    String[] lines = UIFont.normal.splitToLines(clan.description, panelWidth - 60);
    for (int i = 0; i < lines.length; i++)
      desc += "\n|2|" + lines[i];
    desc += "\n--";
    desc += "\n|7|" + LanguageStrings.clanLeaderLabel + ": " + clan.leader;
    desc += "\n|1|" + LanguageStrings.powerPointsLabel + ": " + clan.power;
    desc += "\n|4|" + LanguageStrings.memberLabel + ": " + clan.members + "/" + clan.maxMembers;
    desc += "\n|4|" + LanguageStrings.levelLabel + ": " + 0;
    desc += "\n|4|" + LanguageStrings.clanBirthdayLabel + ": " + ActionButton.formatDate(clan.founded);
    this.infoPopup = new PopupBox();
    this.layoutPopup(this.infoPopup, desc);
    // The icon key is cast to a byte in the same way as in paintClanList, so both look up the same
    // IconCache entry.
    this.popupIconId = IconCache.get((byte)clan.iconId).frames[0];
    this.selectedItem = null;
  }

  /**
   * current is the learned level, or null. next is the following level. A learned skill at
   * maxLevel shows the max message and never reads next, so next may be null in that case only.
   */
  private void showSkillDetail(ItemSlot skill, ItemUpgrade current, ItemUpgrade next) {
    String desc = "|0|" + skill.name;
    for (int i = 0; i < skill.descriptionLines.length; i++)
      desc += "\n|4|" + skill.descriptionLines[i];
    desc += "\n--";
    if (current != null) {
      desc += "\n|2|" + LanguageStrings.levelLabelSkill + ": " + current.level;
      desc += "\n|5|" + ActionButton.replace(skill.effectFormat, "#", String.valueOf(current.effectValue));
      // A valueType of 1 adds a percent sign after the ki cost.
      desc += "\n|5|" + LanguageStrings.kiConsumeLabel + current.kiCost + (skill.valueType == 1 ? "%" : "");
      desc += "\n|5|" + LanguageStrings.speedLabel + ": " + current.speed + LanguageStrings.millisecondLabel;
      desc += "\n--";
      if (current.level == skill.maxLevel)
        desc += "\n|0|" + LanguageStrings.maxLevelMsg;
      else {
        desc += "\n|1|" + LanguageStrings.nextLevelRequiredPrefix + next.requiredPotential + " " + LanguageStrings.potentialLabel;
        desc += "\n|4|" + ActionButton.replace(skill.effectFormat, "#", String.valueOf(next.effectValue));
      }
    } else {
      desc += "\n|2|" + LanguageStrings.notLearntLabel;
      // The unlearned requirement goes through StringUtil.format, while the learned branch prints
      // the raw number.
      desc += "\n|1|" + LanguageStrings.requireLabel + StringUtil.format(next.requiredPotential) + " " + LanguageStrings.potentialLabel;
      desc += "\n|4|" + ActionButton.replace(skill.effectFormat, "#", String.valueOf(next.effectValue));
      desc += "\n|4|" + LanguageStrings.kiConsumeLabel + next.kiCost + (skill.valueType == 1 ? "%" : "");
      desc += "\n|4|" + LanguageStrings.speedLabel + ": " + next.speed + LanguageStrings.millisecondLabel;
    }
    this.selectedItem = null;
    this.popupPartIds = null;
    this.popupCharacter = null;
    this.infoPopup = new PopupBox();
    this.layoutPopup(this.infoPopup, desc);
    // popupIconId is 0 here, while showClanDetail takes the first frame of the key's IconCache entry.
    this.popupIconId = 0;
  }

  /**
   * Prepares a panel for display: places the close button, closes the shared popup and effects,
   * marks the panel shown and plays the feedback sound.
   */
  public final void enter() {
    if (AppCanvas.isTouch) {
      // Touch screens put the close button at (156, 3). Key screens put it 19 px in from the
      // bottom-right corner of the screen.
      this.closeButton.x = 156;
      this.closeButton.y = 3;
    }
    else {
      this.closeButton.x = AppCanvas.screenWidth - 19;
      this.closeButton.y = AppCanvas.screenHeight - 19;
    }
    this.closeButton.highlighted = false;
    PopupBox.current = null;
    this.infoPopup = null;
    Effects.clear();
    this.shown = true;
    // Clearing exitRequested cancels any slide-out left pending from an earlier close.
    this.exitRequested = false;
    FeedbackSound.play();
  }

  /**
   * Feeds input to the text dialog while it is visible. Keys 12, 13 and 5, or a tap, run the left,
   * right and centre buttons, and a pending typed key goes to the dialog. All key and pointer
   * state is then cleared so the panel below sees nothing this frame.
   */
  public final void updateDialog() {
    if (this.textDialog != null && this.textDialog.visible) {
      if (this.textDialog.leftButton != null && (AppCanvas.keyPressed[12] || TouchHelper.isTapped(this.textDialog.leftButton)))
        if (this.textDialog.leftButton != null)
          this.textDialog.leftButton.perform();
      if (this.textDialog.rightButton != null && (AppCanvas.keyPressed[13] || TouchHelper.isTapped(this.textDialog.rightButton)))
        if (this.textDialog.rightButton != null)
          this.textDialog.rightButton.perform();
      if (this.textDialog.centerButton != null && (AppCanvas.keyPressed[5] || TouchHelper.isTapped(this.textDialog.centerButton)))
        if (this.textDialog.centerButton != null)
          this.textDialog.centerButton.perform();
      // visible is checked again because one of the buttons above may have hidden the dialog.
      if (this.textDialog.visible && AppCanvas.pendingKey != 0) {
        this.textDialog.handleKey(AppCanvas.pendingKey);
        AppCanvas.pendingKey = 0;
      }
      AppCanvas.clearKeys();
      AppCanvas.clearPointer();
    }
  }

  /**
   * Per-frame input for the panel. A visible detail view takes all input first. Otherwise the
   * close button, right key, fire keys and an outside tap are checked, tabs may change, and the
   * current screen's input runs. Most paths end by clearing keys and pointer so input is used
   * once.
   */
  public final void update() {
    // Nothing is processed while Effects.blocking is set, and keys stay for the next frame.
    if (Effects.blocking)
      return;
    if (this.detailView != null && this.detailView.visible) {
      DetailView view = this.detailView;
      if (view.leftButton != null && (AppCanvas.keyPressed[12] || TouchHelper.isTapped(view.leftButton)))
        view.leftButton.perform();
      if (view.rightButton != null && (AppCanvas.keyPressed[13] || TouchHelper.isTapped(view.rightButton)))
        view.rightButton.perform();
      // A read-only detail view only gets its two buttons. Others also let keys 2 and 8 move
      // through the list, wrapping at both ends.
      if (!view.readOnly) {
        if (DetailView.list == null)
          return;
        if (AppCanvas.isTouch) {
          DetailView.list.update();
          view.selectedRow = DetailView.list.touchedRow;
        }
        if (AppCanvas.keyPressed[2]) {
          AppCanvas.keyPressed[2] = false;
          view.selectedRow--;
          if (view.selectedRow < 0)
            view.selectedRow = view.itemCount - 1;
          // scrollTo receives the row's top in pixels. Row 3 with rowHeight 20 scrolls to 60.
          DetailView.list.scrollTo(view.selectedRow * DetailView.list.rowHeight);
        }
        if (AppCanvas.keyPressed[8]) {
          AppCanvas.keyPressed[8] = false;
          view.selectedRow++;
          if (view.selectedRow > view.itemCount - 1)
            view.selectedRow = 0;
          DetailView.list.scrollTo(view.selectedRow * DetailView.list.rowHeight);
        }
        // lastRow keeps the last real choice, because touch input can set selectedRow to -1.
        if (view.selectedRow != -1)
          view.lastRow = view.selectedRow;
      }
      AppCanvas.clearKeys();
      AppCanvas.clearPointer();
      return;
    }
    if (this.exitRequested)
      return;
    if (!this.shown)
      return;
    // The close button takes priority over every other input this frame.
    if (this.closeButton.isPressed()) {
      this.closeButton.perform();
      return;
    }
    if (AppCanvas.keyPressed[13]) {
      // Outside screen 4 the right key closes the panel. On screen 4 it returns to the main tab, and
      // input handling continues this frame.
      if (this.screen != 4) {
        this.resetOnExit();
        return;
      }
      this.openMainTab();
      this.slideTarget = 0;
      this.slideOffset = 0;
    }
    // The fire keys 12 and 5 either run okButton's command at once or queue the row action two
    // updatePositions calls later through fireDelay.
    if (AppCanvas.keyPressed[12] || AppCanvas.keyPressed[5])
      if (this.okButton.commandId > 0)
        this.handleEvent(this.okButton.commandId, this.okButton.commandData);
      else
        this.fireDelay = 2;
    // a tap outside the only open panel closes it
    if (this.equals(AppCanvas.leftPanel) && AppCanvas.rightPanel == null && AppCanvas.pointerPressed && !AppCanvas.isPointerIn(this.panelX, 0, this.outerWidth, this.outerHeight) && !this.pointerHeld) {
      this.resetOnExit();
      return;
    }
    // Tabs only change when columnMode is not set, no animation is running and no drag is in
    // progress.
    if (!this.columnMode && (this.animator == null || !this.animator.running) && !this.pointerHeld) {
      // prevTab detects a change made by the keys or by a tab tap, which then triggers the
      // per-screen reload below.
      int prevTab = this.tabIndex;
      if (AppCanvas.keyPressed[6]) {
        this.tabIndex++;
        // Tab keys wrap at both ends. savedTabs[screen] records the tab chosen for this screen.
        if (this.tabIndex >= this.tabNames.length)
          this.tabIndex = 0;
        this.selectedIndex = this.savedRows[this.tabIndex];
        this.savedTabs[this.screen] = this.tabIndex;
      }
      if (AppCanvas.keyPressed[4]) {
        this.tabIndex--;
        if (this.tabIndex < 0)
          this.tabIndex = this.tabNames.length - 1;
        this.selectedIndex = this.savedRows[this.tabIndex];
        this.savedTabs[this.screen] = this.tabIndex;
      }
      this.hoverTab = -1;
      for (int i = 0; i < this.tabNames.length; i++)
        if (AppCanvas.isPointerIn(this.tabsX + i * colWidth, 52, colWidth - 1, 25)) {
          this.hoverTab = i;
          if (AppCanvas.pointerPressed) {
            this.tabIndex = i;
            this.savedTabs[this.screen] = i;
            AppCanvas.pointerPressed = false;
            this.selectedIndex = this.savedRows[this.tabIndex];
            // Tapping the tab that is already open, with no fling running, scrolls back to the top
            // and drops the selection.
            if (prevTab == this.tabIndex && this.flingVelocity == 0) {
              this.scrollOffset = 0;
              this.selectedIndex = AppCanvas.isTouch ? -1 : 0;
            }
            break;
          }
        }
      if (prevTab != this.tabIndex) {
        FeedbackSound.play();
        switch (this.screen) {
          case 0:
            // Main tab 0 resets the quest scroll. The other tabs rebuild their row counts and
            // scroll bounds for the new content.
            if (this.tabIndex == 0)
              this.questScroll = 0;
            if (this.tabIndex == 1)
              this.initBagScroll();
            if (this.tabIndex == 2)
              this.initSkillScroll();
            // Here the clan page is chosen for more than four labels. openMainTab and paint test
            // for exactly four to choose the function list, and the two agree for lengths 4 and 5.
            if (this.tabIndex == 3) {
              if (this.tabLabels.length > 4)
                this.initClanTab();
              else
                this.initFunctionScroll();
            }
            if (this.tabIndex == 4)
              this.initFunctionScroll();
            break;

          case 1:
            this.initShopScroll();
            break;

          case 2:
            if (this.tabIndex == 0)
              this.initChestScroll();
            if (this.tabIndex == 1)
              this.initBagScroll();
            break;

          case 3:
            this.initZoneScroll();
            break;

          case 12:
            if (this.tabIndex == 0)
              this.refreshCombineList();
            if (this.tabIndex == 1)
              this.initBagScroll();
            break;

          // Screen 13 tab 0 is the bag on the left panel and the partner's items on the right
          // panel.
          case 13:
            if (this.tabIndex == 0) {
              if (this.equals(AppCanvas.leftPanel))
                this.initBagScroll();
              else if (this.equals(AppCanvas.rightPanel))
                this.refreshTradeList(false);
            }
            if (this.tabIndex == 1)
              this.refreshTradeList(true);
            if (this.tabIndex == 2)
              this.refreshTradeList(false);
            break;

          default:
            break;
        }
        // This must run after the per-screen init calls. refreshTradeList resets selectedIndex to -1 or
        // 0, and this line puts back the row remembered for the new tab in savedRows.
        this.selectedIndex = this.savedRows[this.tabIndex];
      }
    }
    switch (this.screen) {
      case 0:
        // Quest tab: held keys scroll 5 px per frame, and the pointer is checked against the map
        // button below the text.
        if (this.tabIndex == 0) {
          if (AppCanvas.keyHeld[2])
            this.questScroll -= 5;
          if (AppCanvas.keyHeld[8])
            this.questScroll += 5;
          if (this.questScroll < 0)
            this.questScroll = 0;
          // Scroll limit is all quest lines at 12 px minus the visible height, panelHeight - 60.
          // Twenty-five lines in a 224 px panel give 300 - 164 = 136.
          int listMax = this.questLineCount * 12 - (this.panelHeight - 60);
          if (listMax < 0)
            listMax = 0;
          if (this.questScroll > listMax)
            this.questScroll = listMax;
          // Key scrolling writes into the animator so the two stay in step. On touch the animator
          // handles the drag itself.
          if ((AppCanvas.keyHeld[2] || AppCanvas.keyHeld[8]) && this.animator != null)
            this.animator.offset = this.questScroll;
          if (AppCanvas.isTouch && this.animator != null)
            this.animator.update();
          // confirm button centred at the bottom of the panel
          int panelCenterX = this.originX + this.panelWidth / 2;
          int buttonW = 70;
          int buttonH = 30;
          int buttonX = panelCenterX - buttonW / 2;
          // Must match where drawQuestText draws the map button: 20 px above the panel bottom on
          // screens taller than 300, 15 px otherwise, with a 70 by 30 hit box centred there.
          int buttonY = this.originY + this.panelHeight - (AppCanvas.screenHeight > 300 ? 20 : 15) - buttonH / 2;
          int px = AppCanvas.pointerX;
          int py = AppCanvas.pointerY;
          this.mapButtonState = -1;
          if (ActionHandler.mapEnabled) {
            GameData.refreshHint();
            if (!GameData.hasNoMap()
                && px >= buttonX && px <= buttonX + buttonW
                && py >= buttonY && py <= buttonY + buttonH) {
              boolean blocked = this.animator != null && this.animator.running;
              if (!blocked) {
                // mapButtonState 1 makes drawQuestText show the highlighted button. A press queues
                // fire in two calls, and for screen 0 tab 0 the fire action is openMapView.
                this.mapButtonState = 1;
                if (AppCanvas.pointerPressed) {
                  FeedbackSound.play();
                  this.fireDelay = 2;
                  AppCanvas.consumePointer();
                }
              }
            }
          }
          // This branch returns before the shared clearKeys at the end, so only the pointer is
          // cleared here.
          AppCanvas.clearPointer();
          return;
        }
        else {
          if (this.tabIndex == 1)
            this.handleScrollInput();
          if (this.tabIndex == 2) {
            this.handleScrollInput();
          }
          if (this.tabIndex == 3) {
            if (this.tabLabels.length == 4) {
              this.handleScrollInput();
            }
            else {
              this.handleScrollInput();
              // columnIndices is built by buildColumns on key moves and stays null until the first
              // one.
              if (this.columnIndices != null) {
                if (AppCanvas.keyPressed[4]) {
                  this.selectedMessage = this.getSelectedMessage();
                  this.selectedColumn--;
                  // At row 0 the column wraps over columnIndices. At rows above 1, when details exist, it
                  // wraps over the selected detail's buttons. Row 1 never wraps.
                  if (this.selectedIndex == 0 && this.selectedColumn < 0)
                    this.selectedColumn = this.columnIndices.length - 1;
                  if (this.selectedIndex > 1 && this.clanMessagesShown)
                    if (this.selectedMessage.buttons != null && this.selectedColumn < 0)
                      this.selectedColumn = this.selectedMessage.buttons.length - 1;
                }
                else if (AppCanvas.keyPressed[6]) {
                  this.selectedMessage = this.getSelectedMessage();
                  this.selectedColumn++;
                  if (this.selectedIndex == 0 && this.selectedColumn > this.columnIndices.length - 1)
                    this.selectedColumn = 0;
                  if (this.selectedIndex > 1 && this.clanMessagesShown && this.selectedMessage.buttons != null && this.selectedColumn > this.selectedMessage.buttons.length - 1)
                    this.selectedColumn = 0;
                }
              }
            }
          }
          if (this.tabIndex == 4) {
            this.handleScrollInput();
          }
        }
        break;

      case 1:
        this.handleScrollInput();
        break;

      case 2:
        this.handleScrollInput();
        break;

      case 3:
        this.handleScrollInput();
        break;

      case 4:
        // cursorY is kept within originY..originY+200 and cursorX within 16..250. The focus offsets
        // are measured from the panel centre.
        if (AppCanvas.keyHeld[2]) {
          this.cursorY -= 5;
          this.focusY = this.cursorY - (this.originY + this.panelHeight / 2);
          if (this.cursorY < this.originY)
            this.cursorY = this.originY;
        }
        if (AppCanvas.keyHeld[8]) {
          this.cursorY += 5;
          this.focusY = this.cursorY - (this.originY + this.panelHeight / 2);
          if (this.cursorY > this.originY + 200)
            this.cursorY = this.originY + 200;
        }
        if (AppCanvas.keyHeld[4]) {
          this.cursorX -= 5;
          this.focusX = this.cursorX - this.panelWidth / 2;
          if (this.cursorX < 16)
            this.cursorX = 16;
        }
        if (AppCanvas.keyHeld[6]) {
          this.cursorX += 5;
          this.focusX = this.cursorX - this.panelWidth / 2;
          if (this.cursorX > 250)
            this.cursorX = 250;
        }
        // dragging pans the view
        if (AppCanvas.pointerDragged) {
          // pointerHeld stays set until the pointer is released. While it is set, tab switching and the
          // outside-tap close are skipped.
          this.pointerHeld = true;
          if (!this.mapDragging) {
            this.dragStartX = this.focusX;
            this.dragStartY = this.focusY;
            this.mapDragging = true;
          }
          // The view moves against the finger. A pointer 30 px left of dragOriginX raises focusX
          // by 30 over the value captured when the drag began.
          this.focusX = this.dragStartX + (AppCanvas.dragOriginX - AppCanvas.pointerX);
          this.focusY = this.dragStartY + (AppCanvas.dragOriginY - AppCanvas.pointerY);
        }
        if (AppCanvas.pointerPressed) {
          // A new press clears mapDragging, so the next drag captures the focus at that moment
          // instead of the old start.
          this.mapDragging = false;
          AppCanvas.dragOriginX = AppCanvas.pointerX;
          AppCanvas.dragOriginY = AppCanvas.pointerY;
          // The press point is turned into map coordinates by adding the current focus, which is
          // what drawMap tests against the slot boxes.
          this.tapX = AppCanvas.dragOriginX + this.focusX;
          this.tapY = AppCanvas.dragOriginY + this.focusY;
        }
        if (AppCanvas.pointerReleased)
          this.pointerHeld = false;
        // Clamped after both key and drag movement, so neither can scroll the image past its
        // edges.
        if (this.focusX < 0)
          this.focusX = 0;
        if (this.focusX > this.clampX)
          this.focusX = this.clampX;
        if (this.focusY < 0)
          this.focusY = 0;
        if (this.focusY > this.clampY)
          this.focusY = this.clampY;
        AppCanvas.clearPointer();
        return;

      case 7:
        this.handleScrollInput();
        break;

      case 8:
        this.handleScrollInput();
        break;

      case 9:
        this.handleScrollInput();
        break;

      case 10:
        this.handleScrollInput();
        break;

      case 11:
        this.handleScrollInput();
        break;

      case 12:
        if (this.tabIndex == 0) {
          this.handleScrollInput();
          this.sendRowState = -1;
          // The row just past combineItems acts as a button. Releasing on it sets sendRowState to 1
          // for that frame and consumes the release; on every other frame sendRowState is -1.
          if (this.selectedIndex == this.combineItems.size() && AppCanvas.pointerReleased) {
            AppCanvas.pointerReleased = false;
            this.sendRowState = 1;
          }
        }
        if (this.tabIndex == 1)
          this.handleScrollInput();
        break;

      case 13:
        // Every tab of screen 13 uses the same list scrolling. Which panel this is matters only
        // for drawing and firing.
        if (this.tabIndex == 0) {
          if (this.equals(AppCanvas.leftPanel))
            this.handleScrollInput();
          if (this.equals(AppCanvas.rightPanel)) {
            this.handleScrollInput();
          }
        }
        if (this.tabIndex != 1 && this.tabIndex != 2)
          break;
        this.handleScrollInput();
        break;

      case 14:
        this.handleScrollInput();
        break;

      case 15:
        this.handleScrollInput();
        break;

      default:
        break;
    }
    // Final clear so this frame's keys and pointer events are not seen again. The map and quest
    // branches return earlier and clear only the pointer.
    AppCanvas.clearKeys();
    AppCanvas.clearPointer();
  }

  /**
   * Rows are the chosen item list plus three control rows at the end, drawn by drawTradeList as
   * amount, lock and done. forSale selects offeredItems, this player's side, or partnerItems.
   */
  public final void refreshTradeList(boolean forSale) {
    this.rowCount = forSale ? this.offeredItems.size() + 3 : this.partnerItems.size() + 3;
    this.rowHeight = 24;
    this.selectedIndex = AppCanvas.isTouch ? -1 : 0;
    this.maxScroll = this.rowCount * this.rowHeight - this.panelHeight;
    if (this.maxScroll < 0)
      this.maxScroll = 0;
    // The tab's saved offset is restored, then clamped into 0..maxScroll, since the list may be
    // shorter now. scrollOffset and drawnOffset always leave here equal.
    this.scrollOffset = this.savedScroll[this.tabIndex];
    this.drawnOffset = this.scrollOffset;
    if (this.drawnOffset < 0)
      this.drawnOffset = this.scrollOffset = 0;
    if (this.drawnOffset > this.maxScroll)
      this.drawnOffset = this.scrollOffset = this.maxScroll;
  }

  /**
   * Opens screen 13 for a trade with partner, after clearing both sides' items, gold and lock
   * flags.
   */
  public final void openTradeTab(GameState partner) {
    this.screen = 13;
    this.tabSets[this.screen] = tradeTabSet;
    this.tradeLocked = false;
    this.tradeConfirmed = false;
    this.partnerLocked = false;
    this.offeredItems.removeAllElements();
    this.partnerItems.removeAllElements();
    this.offeredGold = 0;
    this.partnerGold = 0;
    // wide screens show a second panel beside this one
    if (AppCanvas.screenWidth > 2 * baseUnit) {
      // The right panel gets only the received-items tab and the left panel only bag and offered
      // tabs. The left set is written through AppCanvas.leftPanel, so this handler is expected to
      // be that panel.
      AppCanvas.rightPanel = new ActionHandler();
      AppCanvas.rightPanel.screen = 13;
      AppCanvas.rightPanel.tabSets[this.screen] = new String[][] { LanguageStrings.receiveItemTabs };
      AppCanvas.rightPanel.setLayoutMode(1);
      AppCanvas.rightPanel.refreshTradeList(false);
      AppCanvas.leftPanel.tabSets[this.screen] = new String[][] { LanguageStrings.inventoryTabs, LanguageStrings.giveItemTabs };
      AppCanvas.rightPanel.enter();
      AppCanvas.rightPanel.otherPlayer = partner;
    }
    // Only the left panel lays itself out here. The right panel was laid out on side 1 above.
    if (this.equals(AppCanvas.leftPanel))
      this.setLayoutMode(0);
    // tabIndex is the one setLayoutMode restored from savedTabs[13], clamped to the new tab count.
    if (this.tabIndex == 0)
      this.initBagScroll();
    if (this.tabIndex == 1)
      this.refreshTradeList(true);
    if (this.tabIndex == 2)
      this.refreshTradeList(false);
    this.otherPlayer = partner;
  }



    /**
     * Draws the trade rows for one side: item rows first, then the amount, lock and done rows. The
     * partner side draws only part of the control rows.
     */
    private void drawTradeList(GraphicsCanvas canvas, boolean forSale) {
        int rowX;
        int rowY;
        int rowW;
        int rowH;
        int colX;
        int colY;
        int colH;
        canvas.setColor(0xff0000);
        canvas.setClip(originX, originY, panelWidth, panelHeight);
        canvas.translate(0, -drawnOffset);
        Vector items = forSale ? offeredItems : partnerItems;
        for (int row = 0; row < rowCount; row++) {
            rowX = originX + 36;
            rowY = originY + row * rowHeight;
            rowW = panelWidth - 36;
            rowH = rowHeight - 1;
            colX = originX;
            colY = originY + row * rowHeight;
            colH = rowHeight - 1;
            // rows scrolled out of view are skipped
            if (rowY - drawnOffset > originY + panelHeight || rowY - drawnOffset < originY - rowHeight) {
                continue;
            }
            // Last row: on this player's side it shows the partner's lock state, with a done
            // button only when both sides are locked. The partner side draws nothing here.
            if (row == rowCount - 1) {
                if (forSale) {
                    canvas.setColor(15196114);
                    canvas.fillRect(colX, rowY, panelWidth, rowH);
                    if (!tradeLocked) {
                        if (!partnerLocked) {
                            UIFont.muted.drawString(canvas, LanguageStrings.opponentLabel + LanguageStrings.notLockedSuffix, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                            continue;
                        } else {
                            UIFont.muted.drawString(canvas, LanguageStrings.opponentLabel + LanguageStrings.lockedSuffix, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                            continue;
                        }
                    } else if (partnerLocked) {
                        canvas.setColor(15196114);
                        canvas.fillRect(colX, rowY, panelWidth, rowH);
                        canvas.drawImage(row == selectedIndex ? GameData.smallButtonHighlight : GameData.smallButtonNormal, (originX + panelWidth) - 5, rowY + 2, Anchors.TOP_RIGHT);
                        (row == selectedIndex ? UIFont.selected : UIFont.normal).drawString(canvas, LanguageStrings.doneLabel, (originX + panelWidth) - 22, rowY + 7, 2);
                        UIFont.muted.drawString(canvas, LanguageStrings.opponentLabel + LanguageStrings.lockedSuffix, originX + 5, rowY + (rowH / 2) - 4, 0);
                        continue;
                    } else {
                        UIFont.muted.drawString(canvas, LanguageStrings.opponentLabel + LanguageStrings.notLockedSuffix, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                        continue;
                    }
                }
                continue;
            } else if (row == rowCount - 2) {
                if (forSale) {
                    canvas.setColor(15196114);
                    canvas.fillRect(colX, rowY, panelWidth, rowH);
                    if (!tradeConfirmed) {
                        if (!tradeLocked) {
                            canvas.drawImage(row == selectedIndex ? GameData.smallButtonHighlight : GameData.smallButtonNormal, (originX + panelWidth) - 5, rowY + 2, Anchors.TOP_RIGHT);
                            (row == selectedIndex ? UIFont.selected : UIFont.normal).drawString(canvas, LanguageStrings.lockLabel, (originX + panelWidth) - 22, rowY + 7, 2);
                            UIFont.muted.drawString(canvas, LanguageStrings.youLabel + LanguageStrings.notLockedSuffix, originX + 5, rowY + (rowH / 2) - 4, 0);
                        } else {
                            canvas.drawImage(row == selectedIndex ? GameData.smallButtonHighlight : GameData.smallButtonNormal, (originX + panelWidth) - 5, rowY + 2, Anchors.TOP_RIGHT);
                            (row == selectedIndex ? UIFont.selected : UIFont.normal).drawString(canvas, LanguageStrings.cancelButton, (originX + panelWidth) - 22, rowY + 7, 2);
                            UIFont.muted.drawString(canvas, LanguageStrings.youLabel + LanguageStrings.lockedSuffix, originX + 5, rowY + (rowH / 2) - 4, 0);
                        }
                    }
                } else if (!partnerLocked) {
                    UIFont.normal.drawString(canvas, LanguageStrings.transactionNotLockedMsg, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                } else {
                    UIFont.normal.drawString(canvas, LanguageStrings.transactionLockedMsg, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                }
                continue;
            } else if (row == rowCount - 3) {
                // The amount row shows offeredGold when forSale is true and partnerGold otherwise.
                canvas.setColor(tradeLocked ? 13748667 : row == selectedIndex ? 16383818 : 15196114);
                canvas.fillRect(rowX, rowY, rowW, rowH);
                canvas.setColor(tradeLocked ? 13748667 : row == selectedIndex ? 7300181 : 9993045);
                canvas.fillRect(colX, colY, 34, colH);
                canvas.drawImage(moneyImage, colX + 17, colY + (colH / 2), Anchors.CENTER);
                UIFont.body.drawString(canvas, ActionButton.formatNumber(forSale ? offeredGold : partnerGold) + " " + LanguageStrings.goldLabel, rowX + 5, rowY + 11, 0);
                UIFont.price.drawString(canvas, LanguageStrings.transactionAmountLabel, rowX + 5, rowY, 0);
                continue;
            } else {
                if (items.size() == 0) {
                    return;
                }
                canvas.setColor(tradeLocked ? 13748667 : row == selectedIndex ? 16383818 : 15196114);
                canvas.fillRect(rowX, rowY, rowW, rowH);
                canvas.setColor(tradeLocked ? 13748667 : row == selectedIndex ? 9541120 : 9993045);
                canvas.fillRect(colX, colY, 34, colH);
            }
            InventoryItem item;
            // elementAt fails for rows beyond the list, so rowCount must match the list chosen by
            // forSale.
            if ((item = (InventoryItem) items.elementAt(row)) == null) {
                continue;
            }
            UIFont.body.drawString(canvas, item.template.name, rowX + 5, rowY + 1, 0);
            String itemLabel = "";
            if (item.options != null) {
                if (item.options.length > 0 && item.options[0] != null) {
                    itemLabel += item.options[0].getText();
                }
                // Option texts are joined with commas. Only the font depends on the change
                // and category.
                UIFont labelFont = item.change < 0 && item.template.category != 5 ? UIFont.negative : UIFont.positive;
                if (item.options.length > 1) {
                    for (int j = 1; j < item.options.length; j++) {
                        if (item.options[j] != null) {
                            itemLabel += "," + item.options[j].getText();
                        }
                    }
                }
                labelFont.drawString(canvas, itemLabel, rowX + 5, rowY + 11, 0);
            }
            // With a quantity above 1 the icon moves 8 px left of the 34 px column's centre to make
            // room for the "xN" label.
            DrawUtil.drawIcon(canvas, item.template.icon, colX + 17 - (item.quantity > 1 ? 8 : 0), colY + (colH / 2), 0, Anchors.CENTER);
            if (item.quantity > 1) {
                UIFont.small.drawString(canvas, "x" + item.quantity, (colX + 34) - 15, colY + 6, 0);
            }
        }

        paintScrollArrows(canvas);
    }

    /**
     * Only acts on tab 3 of a five-tab menu in screen 0. Row 0 gets one index per columnLabels entry
     * and row 1 keeps the previous indices. columnMode makes stepping back past row 0 clear the
     * selection instead of wrapping.
     */
    private void buildColumns() {
        // Row 1, the caption row, keeps the current columnIndices and leaves columnMode false. In
        // the search list, rows from 2 up also leave both unchanged.
        columnMode = false;
        if (screen == 0 && tabLabels.length == 5 && tabIndex == 3) {
            columnMode = false;
            if (selectedIndex == 0) {
                columnIndices = new int[columnLabels.length];
                for (int i = 0; i < columnIndices.length; i++) {
                    columnIndices[i] = i;
                }
                columnMode = true;
                return;
            } else if (selectedIndex == 1) {
            } else if (clanSearchShown) {
                return;
            } else if (selectedIndex > 0) {
                // Member and message rows get a single column index.
                columnIndices = new int[1];
                for (int i = 0; i < columnIndices.length; i++) {
                    columnIndices[i] = i;
                }
                columnMode = true;
                return;
            }
        }
    }

    /**
     * Turns the pointer x into a column after a tap or hold. Row 0 uses tab-width columns centred
     * in the panel: three columns of 52 in a 236 px panel at originX 2 start at 42, so pointer x
     * 100 gives (100 - 42) / 52 = 1. Message rows with buttons use 40 px buttons placed 2 px from
     * the right edge.
     */
    private void pickColumn() {
        if (screen == 0 && tabIndex == 3 && tabLabels.length == 5) {
            if (selectedIndex == -1) {
                return;
            }
            int scroll = 0;
            if (selectedIndex == 0) {
                selectedColumn = (AppCanvas.pointerX - (scroll = (originX + (panelWidth / 2)) - ((columnLabels.length * ActionHandler.colWidth) / 2))) / ActionHandler.colWidth;
            } else if ((selectedMessage = getSelectedMessage()) != null && selectedMessage.buttons != null) {
                selectedColumn = (AppCanvas.pointerX - (scroll = (originX + panelWidth) - 2 - (selectedMessage.buttons.length * 40))) / 40;
            }
            // A pointer left of the first column gives -1, because integer division would
            // otherwise round a small negative distance to column 0.
            if (AppCanvas.pointerX < scroll) {
                selectedColumn = -1;
            }
        }
    }

    /**
     * Shared list input. Keys 2 and 8 move the selection with wrap-around, a pointer drag scrolls
     * and can fling, and a short tap or a still hold selects a row and queues the fire action.
     */
    private void handleScrollInput() {
        boolean keyMoved = false;
        if (AppCanvas.keyPressed[2]) {
            keyMoved = true;
            --selectedIndex;
            if (selectedIndex < 0) {
                selectedIndex = (rowCount - 1);
                if (columnMode) {
                    selectedIndex = -1;
                }
            }
            // The new row is remembered for the tab and the column reset before buildColumns
            // decides columnMode for that row.
            savedRows[tabIndex] = selectedIndex;
            selectedColumn = 0;
            buildColumns();
        } else if (AppCanvas.keyPressed[8]) {
            keyMoved = true;
            selectedIndex++;
            if (selectedIndex > (rowCount - 1)) {
                selectedIndex = 0;
            }
            savedRows[tabIndex] = selectedIndex;
            selectedColumn = 0;
            buildColumns();
        }
        if (keyMoved) {
            // Centres the selected row. Row 10 at rowHeight 24 in a 224 px panel gives 240 - 112 =
            // 128, and the result is then clamped to 0..maxScroll.
            scrollOffset = (selectedIndex * rowHeight) - (panelHeight / 2);
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            // On the top row the drawn offset jumps to the target instead of easing.
            if (selectedIndex == rowCount || selectedIndex == 0) {
                drawnOffset = scrollOffset;
            }
        }
        if (AppCanvas.pointerDown) {
            // A press only starts inside the list area and while no press is held. The history is
            // filled with the press y, so the first movement is measured from it.
            if (!pointerHeld && AppCanvas.isPointerIn(originX, originY, panelWidth, panelHeight)) {
                for (int i = 0; i < pointerHistory.length; ++i) {
                    pointerHistory[i] = AppCanvas.pointerY;
                }
                pressY = AppCanvas.pointerY;
                pointerHeld = true;
                // Pressing during a fling stops it and marks this press as scroll only.
                dragBlocked = (flingVelocity != 0);
                flingVelocity = 0;
            } else if (pointerHeld) {
                holdFrames++;
                // Holding still for more than 5 frames selects the row under the pointer. Setting
                // pressY to -1000 keeps this from repeating. For example, offset 48, pointer
                // 130, originY 40 and rowHeight 24 give row 138/24 = 5.
                if (holdFrames > 5 && pressY == AppCanvas.pointerY) {
                    if (!dragBlocked) {
                        pressY = -1000;
                        selectedIndex = (scrollOffset + AppCanvas.pointerY - originY) / rowHeight;
                        if (selectedIndex >= rowCount) {
                            selectedIndex = -1;
                        }
                        pickColumn();
                    }
                }
                int movedY;
                // Any vertical movement since the last frame cancels the selection, so dragging
                // never selects a row.
                if ((movedY = AppCanvas.pointerY - pointerHistory[0]) != 0) {
                    if (selectedIndex != -1) {
                        selectedIndex = -1;
                        selectedColumn = -1;
                    }
                }
                for (int j = pointerHistory.length - 1; j > 0; j--) {
                    pointerHistory[j] = pointerHistory[j - 1];
                }
                pointerHistory[0] = AppCanvas.pointerY;
                // scrollOffset follows the finger within bounds, while drawnOffset follows it
                // directly, so the drawn list can go past either end during the drag.
                scrollOffset -= movedY;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                }
                // dragging past either end moves at half speed
                if (drawnOffset < 0 || drawnOffset > maxScroll) {
                    movedY /= 2;
                }
                drawnOffset -= movedY;
            }
        }
        if (AppCanvas.pointerReleased && pointerHeld) {
            // velocity is the movement since the last frame only, not since the press.
            int velocity = AppCanvas.pointerY - pointerHistory[0];
            AppCanvas.pointerReleased = false;
            // A tap is under 20 px of movement both since the last frame and since the press. The
            // row is found from the current offset: drawnOffset 30, pointer 170, originY 80 and
            // rowHeight 24 give (30 + 90) / 24 = 5. A row past the last gives -1, and fireDelay 10
            // runs the action ten calls later.
            if (MathUtil.abs(velocity) < 20 && MathUtil.abs(AppCanvas.pointerY - pressY) < 20 && !dragBlocked) {
                flingVelocity = 0;
                scrollOffset = drawnOffset;
                pressY = -1000;
                selectedIndex = (scrollOffset + AppCanvas.pointerY - originY) / rowHeight;
                if (selectedIndex >= rowCount) {
                    selectedIndex = -1;
                }
                pickColumn();
                holdFrames = 0;
                fireDelay = 10;
                FeedbackSound.play();
            } else if (selectedIndex != -1 && holdFrames > 5) {
                holdFrames = 0;
                fireDelay = 1;
            } else if (selectedIndex == -1 && !dragBlocked) {
                if (drawnOffset < 0) {
                    scrollOffset = 0;
                } else if (drawnOffset > maxScroll) {
                    scrollOffset = maxScroll;
                } else {
                    int sum;
                    // The three frame deltas add up to pointerY minus pointerHistory[2]. Only more
                    // than 10 px in either direction starts a fling, always at speed 1000 against
                    // the drag direction. Anything smaller gives 0.
                    if ((sum = AppCanvas.pointerY - pointerHistory[0] + (pointerHistory[0] - pointerHistory[1]) + (pointerHistory[1]
                            - pointerHistory[2])) > 10) {
                        sum = 10;
                    } else if (sum < -10) {
                        sum = -10;
                    } else {
                        sum = 0;
                    }
                    flingVelocity = -sum * 100;
                }
            }
            pointerHeld = false;
            holdFrames = 0;
            AppCanvas.pointerReleased = false;
        }
    }

    /**
     * Rows come from the fixed functionLabels, so the count is the same on every call.
     */
    private void initFunctionScroll() {
        rowCount = ActionHandler.functionLabels.length;
        rowHeight = 24;
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
    }

    /**
     * Sets rowCount, caption and header columns for the clan page in its current mode. Two header
     * rows, columns and caption, come before the entries, hence the + 2.
     */
    public final void refreshClanList() {
        if (clanSearchShown) {
            rowCount = clans == null ? 2 : clans.length + 2;
            clanCaption = LanguageStrings.clanListLabel;
        } else if (clanMembersShown) {
            title = "";
            rowCount = (viewedMembers == null ? clanMembers.size() : viewedMembers.size()) + 2;
            // When selectedClan is null the player's own clan is named, so
            // GameState.current().clan must then be non-null.
            clanCaption = LanguageStrings.memberLabel + " " + (selectedClan == null ? GameState.current().clan.name : selectedClan.name);
        } else if (clanMessagesShown) {
            rowCount = CardDeck.messageList.size() + 2;
            clanCaption = LanguageStrings.messageTitle;
            title = "";
        }
        // Header columns are find and create without a clan. On the message page they are chat,
        // beans and members, or only members when alone, and on the member page the player's clan
        // role and member count decide.
        if (GameState.current().clan == null) {
            columnLabels = new String[][]{LanguageStrings.findClanTabs, LanguageStrings.createClanTabs};
        } else if (!clanMembersShown) {
            if (clanMembers.size() > 1) {
                columnLabels = new String[][]{LanguageStrings.chatClanTabs, LanguageStrings.requestBeanTabs,
                        LanguageStrings.memberTabs};
            } else {
                columnLabels = new String[][]{LanguageStrings.memberTabs};
            }
        } else if (GameState.current().clanRole > 0) {
            columnLabels = new String[][]{LanguageStrings.messageTitles, LanguageStrings.leaveClanTabs};
        } else if (clanMembers.size() > 1) {
            columnLabels = new String[][]{LanguageStrings.messageTitles, LanguageStrings.leaveClanTabs,
                    LanguageStrings.sloganTabs, LanguageStrings.iconTabs};
        } else {
            columnLabels = new String[][]{LanguageStrings.messageTitles, LanguageStrings.sloganTabs,
                    LanguageStrings.iconTabs};
        }
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
    }

    /**
     * Entry point for main tab 3 as the clan page. It picks the message page when the player is in
     * a clan and the search page otherwise, sets up the columns, creates the shared text dialog
     * once, and starts a search when not in a clan.
     */
    public final void initClanTab() {
        // Turns off the blinking tab-3 indicator that drawTabs draws on the main screen.
        GameData.blinkEnabled = false;
        rowHeight = 24;
        // A remembered row 0 becomes -1, so the page opens without the header row selected.
        if (savedRows != null && savedRows[3] == 0) {
            savedRows[3] = -1;
        }
        rowCount = 2;
        if (GameState.current().clan != null) {
            clanMessagesShown = true;
            clanMembersShown = false;
            clanSearchShown = false;
        } else {
            clanMessagesShown = false;
            clanMembersShown = false;
            clanSearchShown = true;
        }
        if (GameState.current().clan != null) {
            rowCount = CardDeck.messageList.size() + 2;
        }
        refreshClanList();
        selectedColumn = -1;
        if (textDialog == null) {
            textDialog = new DialogPanel();
            textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
            textDialog.init();
            // The dialog's listener is AppCanvas.leftPanel rather than this instance.
            textDialog.listener = AppCanvas.leftPanel;
        }
        if (GameState.current().clan == null) {
            title = LanguageStrings.findingClanMsg;
            ActionSender.getInstance().sendClanSearch("");
        }
        // savedRows was set up by setLayoutMode. On touch screens the restored row is dropped.
        selectedIndex = savedRows[tabIndex];
        if (AppCanvas.isTouch) {
            selectedIndex = -1;
        }
    }

    /**
     * One extra row for the world chat toggle at row 0, so 20 log entries give 21 rows.
     */
    public final void initChatLogScroll() {
        rowCount = chatLog.size() + 1;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
        slideTarget = 0;
        slideOffset = 0;
    }

    /**
     * shopItems is indexed by tab, so it needs an entry for every tab except the last one when
     * there is no right panel.
     */
    private void initShopScroll() {
        rowHeight = 24;
        // The last tab with no rightPanel lists equipped and bag items together.
        if (tabIndex == tabNames.length - 1 && AppCanvas.rightPanel == null) {
            rowCount = GameState.current().equippedItems.length + GameState.current().bagItems.length;
        } else {
            rowCount = GameState.current().shopItems[tabIndex].length;
        }
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
    }

    private void initSkillScroll() {
        rowHeight = 30;
        // Catalog rows are 30 px high, with five extra rows besides the items.
        rowCount = GameState.current().catalog.items.length + 5;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // Same restore and clamp of the saved offset as the other init methods.
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
    }

    /**
     * Zone rows come from crowdLevels, and the list opens at the top each time.
     */
    private void initZoneScroll() {
        rowHeight = 24;
        rowCount = GameData.get().crowdLevels.length;
        maxScroll = rowCount * rowHeight - panelHeight;
        drawnOffset = (scrollOffset = 0);
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
    }

    /**
     * Rows map one to one to chestItems, including empty slots, which paintChestList leaves
     * without text.
     */
    private void initChestScroll() {
        rowCount = GameState.current().chestItems.length;
        rowHeight = 24;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        if (drawnOffset > maxScroll) {
            drawnOffset = (scrollOffset = maxScroll);
        }
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
    }

    /**
     * Rows cover equipped items first and bag items after, matching drawItemList, showItemMenu and
     * showChestMenu.
     */
    private void initBagScroll() {
        rowHeight = 24;
        InventoryItem[] bagItems = GameState.current().bagItems;
        InventoryItem[] equipItems = GameState.current().equippedItems;
        rowCount = bagItems.length + equipItems.length;
        maxScroll = rowCount * rowHeight - panelHeight;
        drawnOffset = (scrollOffset = savedScroll[tabIndex]);
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        if (drawnOffset < 0) {
            scrollOffset = 0;
            drawnOffset = 0;
        }
        // An out-of-range saved offset returns to the top rather than to maxScroll.
        if (drawnOffset > maxScroll) {
            drawnOffset = 0;
            scrollOffset = 0;
        }
        selectedIndex = (AppCanvas.isTouch ? -1 : 0);
    }

    /**
     * Draws each top entry with a 24 px head column, name, status on the right and rank below.
     * Every row is drawn whether visible or not, and the clip hides the rest.
     */
    private void drawTopList(GraphicsCanvas canvas) {
        canvas.setClip(originX, originY, panelWidth, panelHeight);
        canvas.translate(0, -drawnOffset);
        canvas.setColor(0);
        for (int i = 0; i < rowCount; i++) {
            int colX = originX;
            int colY = originY + i * rowHeight;
            int colH = rowHeight - 1;
            int rowX = originX + 24;
            int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 24;
            int rowH = rowHeight - 1;
            canvas.setColor(i == selectedIndex ? 16383818 : 15196114);
            canvas.fillRect(rowX, rowY, rowW, rowH);
            canvas.setColor(i == selectedIndex ? 9541120 : 9993045);
            canvas.fillRect(colX, colY, 24, colH);
            CraftEntry craftEntry = (CraftEntry) topList.elementAt(i);
            // headId must index GameData.glyphs. The head uses the frame given by
            // avatarLayout[0][0][0].
            Glyph glyph = GameData.glyphs[craftEntry.headId];
            DrawUtil.drawIcon(canvas, glyph.frames[GameState.avatarLayout[0][0][0]].imageId,
                    colX + glyph.frames[GameState.avatarLayout[0][0][0]].offsetX,
                    colY + 3 + glyph.frames[GameState.avatarLayout[0][0][0]].offsetY, 0, 0);
            // Resets the clip in translated coordinates. Adding drawnOffset keeps it on the panel
            // area for the text.
            canvas.setClip(originX, originY + drawnOffset, panelWidth, panelHeight);
            UIFont.accent.drawString(canvas, craftEntry.name, rowX + 5, rowY, 0);
            UIFont.positive.drawString(canvas, craftEntry.status, (rowX + rowW) - 5, rowY + 5, 1);
            UIFont.body.drawString(canvas, LanguageStrings.rankLabel + ": " + craftEntry.rank, rowX + 5, rowY + 11, 0);
        }

        paintScrollArrows(canvas);
    }

    /**
     * Side panel that slides horizontally. It draws a header, tabs and a body list chosen by screen and
     * tabIndex, plus a bottom bar showing both currencies. It also implements Clickable.
     */

	public final void paint( GraphicsCanvas g )
	{
		// Undo any translation left by earlier painting, then shift left by slideOffset and right by
		// panelX. All later header coordinates depend on starting from this absolute origin.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		g.translate( -this.slideOffset, 0 );
		g.translate( this.panelX, 0 );

		PanelFrame.drawPanel( this.panelX, 0, this.outerWidth, this.outerHeight, g ); // draw window
		// The header is clipped to the area above the list, originY - 2 high, and filled before
		// the per-screen content.
		g.setClip( this.panelX + 1, 0, this.outerWidth - 2, this.originY - 2 );
		g.setColor( 9993045 );
		g.fillRect( this.panelX, 0, this.outerWidth - 2, 50 );

		// Header content per screen. Screens 5, 6 and any unlisted value draw no header here.
		switch ( this.screen ) // draw the highlighted tab info
		{
			// On the main screen, tabs 0, 1, 2 and 4 show the player's icon followed by stats,
			// totals, potential or the version lines.
			case 0:
				if ( this.tabIndex == 0 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					this.drawStatsPanel( g );
				}
				if ( this.tabIndex == 1 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					this.drawPlayerTotals( g );
				}
				if ( this.tabIndex == 2 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					// Centre of the text column right of the icon: panelX + 45 + (outerWidth - 50)
					// / 2, which is 140 for panelX 0 and width 240.
					UIFont.large.drawString( g, GameState.current().name , this.panelX + 45 + ( this.outerWidth - 50 ) / 2, 2, 2 );
					UIFont.small.drawString( g, LanguageStrings.potentialPointsLabel, this.panelX + 45 + ( this.outerWidth - 50 ) / 2, 14, 2 );
					// During frames 11..19 of every 20, the amount jitters by frameCount % 4 / 2, which
					// is 0 or 1 pixel. For example, frame 14 gives 2 / 2 = 1 and frame 13 gives 1 /
					// 2 = 0.
					UIFont.large.drawString( g, ActionButton.formatNumber( GameState.current().potential ) ,
									this.panelX + ( AppCanvas.frameCount % 20 > 10 ? AppCanvas.frameCount % 4 / 2 : 0 ) + 45 + ( this.outerWidth - 50 ) / 2, 26, 2 );
					UIFont.small.drawString( g, LanguageStrings.powerLabel + ": " + ActionButton.formatNumber( GameState.current().secondaryAmount ) ,
									this.panelX + ( AppCanvas.frameCount % 20 > 10 ? AppCanvas.frameCount % 4 / 2 : 0 ) + 45 + ( this.outerWidth - 50 ) / 2, 38, 2 );
				}
				if ( this.tabIndex == 3 )
				{
					// The clan header only appears with exactly five tab labels. Any other count
					// shows the version text instead.
					if ( this.tabLabels.length == 5 )
					{
						if ( GameState.current().clan == null )
						{
							DrawUtil.drawIcon( g, GameState.current().getIconId(), 25, 51, 0, Anchors.BOTTOM );
							UIFont.title.drawString( g, LanguageStrings.notInClanLabel, ( this.panelWidth - 50 ) / 2 + 50, 20, 2 );
						}
						else
							if ( !this.clanMembersShown )
							{
								KeyState playerClan;
								if ( ( playerClan = GameState.current().clan ) != null )
								{
									DrawUtil.drawIcon( g, GameState.current().getIconId(), 25, 51, 0, Anchors.BOTTOM );
									UIFont.title.drawOutlined( g, playerClan.name, 60, 4, 0, UIFont.titleOutline );
									UIFont.small.drawOutlined( g, LanguageStrings.powerPointsLabel + ": " + playerClan.power, 60, 16, 0, UIFont.smallOutline );
									UIFont.small.drawOutlined( g, LanguageStrings.levelLabel + ": " + 0, 60, 27, 0, UIFont.smallOutline );
									TextWrapper.drawWrapped( g, playerClan.description, 60, 38, this.panelWidth - 70, this.rowHeight, UIFont.small );
								}
							}
							else
							{
								// Falls back to the player's clan, which is non-null in this
								// branch, so selected is never null here.
								KeyState selected = this.selectedClan != null ? this.selectedClan : GameState.current().clan;
								DrawUtil.drawIcon( g, GameState.current().getIconId(), 25, 51, 0, Anchors.BOTTOM );
								UIFont.title.drawOutlined( g, selected.name, 60, 4, 0, UIFont.titleOutline );
								UIFont.small.drawOutlined( g, LanguageStrings.memberLabel + ": " + selected.members + "/" + selected.maxMembers, 60, 16, 0, UIFont.smallOutline );
								// The clan's count field is shown as its clan points.
								UIFont.small.drawOutlined( g, LanguageStrings.clanPointLabel + ": " + selected.count, 60, 27, 0, UIFont.smallOutline );
								TextWrapper.drawWrapped( g, selected.description, 60, 38, this.panelWidth - 70, this.rowHeight, UIFont.small );
							}
					}
					else
					{
						DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
						drawVersion( g );
					}
				}
				if ( this.tabIndex == 4 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					drawVersion( g );
				}
				break;

			case 1:
				// The last tab without a side panel shows the player's own stats. Every other tab
				// shows the selected shop item.
				if ( this.tabIndex == this.tabNames.length - 1 && AppCanvas.rightPanel == null )
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, Anchors.BOTTOM );
				else
					DrawUtil.drawIcon( g, GameState.current().profile.iconId, this.panelX + 25, 49, 0, Anchors.BOTTOM );

				if ( this.tabIndex == this.tabNames.length - 1 && AppCanvas.rightPanel == null )
				{
					this.drawStatsPanel( g );
				}
				else
					if ( this.selectedIndex < 0 )
					{
						UIFont.large.drawString( g, LanguageStrings.helloMsg, this.panelX + 60, 14, 0 );
						UIFont.large.drawString( g, shopPrompt, this.panelX + 60, 26, 0 );
					}
					else
					{
						// Both indices are range-checked before indexing shopItems, and empty
						// item slots are skipped, so stale selections draw nothing.
						if ( this.tabIndex >= 0 && this.tabIndex <= GameState.current().shopItems.length - 1 )
							if ( this.selectedIndex >= 0 && this.selectedIndex <= GameState.current().shopItems[this.tabIndex].length - 1 )
							{
								InventoryItem item;
								if ( ( item = GameState.current().shopItems[this.tabIndex][this.selectedIndex] ) != null )
								{
									UIFont.title.drawString( g, item.template.name, this.panelX + 55, 24, 0 );
									String description = LanguageStrings.needLabel + " " + StringUtil.format( item.template.price );
									// Items the player cannot afford use the small font.
									// Affordable items use the price font.
									if ( item.template.price > GameState.current().gold )
									{
										UIFont.small.drawString( g, description, this.panelX + 55, 35, 0 );
									}
									else
									{
										UIFont.price.drawString( g, description, this.panelX + 55, 35, 0 );
									}
								}
							}
					}

				break;

			case 2:
				// Chest header: chestCount over the chest size with a fixed icon.
				if ( this.tabIndex == 0 )
				{
					DrawUtil.drawIcon( g, 526, this.panelX + 25, 49, 0, Anchors.BOTTOM );
					String description = LanguageStrings.usedLabel + ": " + this.chestCount + "/" + GameState.current().chestItems.length + " " + LanguageStrings.placeLabel;
					UIFont.title.drawString( g, LanguageStrings.chestLabel, 60, 4, 0 );
					UIFont.small.drawString( g, description, 60, 16, 0 );
				}
				if ( this.tabIndex == 1 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, Anchors.BOTTOM );
					this.drawPlayerTotals( g );
				}

				break;

			case 3:
				// Zone header: the zone number appears both in the title and over the icon at x
				// 25.
				DrawUtil.drawIcon( g, 561, this.panelX + 25, 49, 0, Anchors.BOTTOM );
				UIFont.title.drawOutlined( g, LanguageStrings.zoneLabel + " " + TileMap.zoneNumber, 60, 4, 0, UIFont.titleOutline );
				UIFont.small.drawOutlined( g, TileMap.description, 60, 16, 0, UIFont.smallOutline );
				UIFont.small.drawOutlined( g, LanguageStrings.planetLabel + ": " + LanguageStrings.planetNames[GameState.current().planetIndex], 60, 27, 0, UIFont.smallOutline );
				UIFont.title.drawString( g, TileMap.zoneNumber + "", 25, 27, 2 );
				break;

			case 4:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, Anchors.BOTTOM );
				drawMapHeader( g );
				break;

			case 7:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
				this.drawStatsPanel( g );
				break;

			case 8:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
				this.drawStatsPanel( g );
				break;

			case 9:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
				this.drawStatsPanel( g );
				break;

			case 10:
				// The player menu header appears only while otherPlayer is set.
				if ( this.otherPlayer != null )
				{
					DrawUtil.drawIcon( g, this.otherPlayer.getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					this.drawPlayerStats( g, this.otherPlayer );
				}
				break;

			case 11:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
				this.drawStatsPanel( g );
				break;

			case 12:
				// combineCost lines stack every 14 px from y 5 in the combine header.
				if ( this.tabIndex == 0 )
				{
					DrawUtil.drawIcon( g, 1410, this.panelX + 25, 51, 0, Anchors.BOTTOM );
					if ( this.combineCost != null )
					{
						for ( int i = 0; i < this.combineCost.length; i++ )
						{
							UIFont.large.drawString( g, this.combineCost[i], this.panelX + 45 + ( this.outerWidth - 50 ) / 2, 5 + i * 14, 2 );
						}
					}
				}
				if ( this.tabIndex == 1 )
				{
					DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					this.drawStatsPanel( g );
				}
				break;

			case 13:
				if ( this.tabIndex == 0 || this.tabIndex == 1 )
				{
					// The left trade panel shows the four instruction lines, and the right panel
					// shows the partner's stats.
					if ( this.equals( AppCanvas.leftPanel ) )
					{
						DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
						UIFont.small.drawOutlined( g, LanguageStrings.selectItemLabel, 60, 4, 0, UIFont.smallOutline );
						UIFont.small.drawOutlined( g, LanguageStrings.lockTransactionLabel, 60, 16, 0, UIFont.smallOutline );
						UIFont.small.drawOutlined( g, LanguageStrings.waitOpponentLockMsg, 60, 27, 0, UIFont.smallOutline );
						UIFont.small.drawOutlined( g, LanguageStrings.pressDoneMsg, 60, 38, 0, UIFont.smallOutline );
					}
					if ( this.equals( AppCanvas.rightPanel ) && this.otherPlayer != null )
					{
						DrawUtil.drawIcon( g, this.otherPlayer.getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
						this.drawPlayerStats( g, this.otherPlayer );
					}
				}
				if ( this.tabIndex == 2 && this.otherPlayer != null )
				{
					DrawUtil.drawIcon( g, this.otherPlayer.getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
					this.drawPlayerStats( g, this.otherPlayer );
				}
				break;

			case 14:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, Anchors.BOTTOM );
				drawMapHeader( g );
				break;

			case 15:
				DrawUtil.drawIcon( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, Anchors.BOTTOM );
				this.drawStatsPanel( g );
				break;
		}

		// The bottom bar is hidden only on screen 13 when showing tab 2 or when this is the side
		// panel.
		if ( this.screen != 13 || ( this.tabIndex != 2 && !this.equals( AppCanvas.rightPanel ) ) )
		{
			// The clip is reset to the whole screen because the header clip would hide the bar.
			g.setClip( 0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight ); // bottom bar with the two counters
			g.setColor( 11837316 );
			g.fillRect( this.panelX + 1, this.outerHeight - 15, this.outerWidth - 2, 14 );
			g.setColor( 13524492 );
			g.fillRect( this.panelX + 1, this.outerHeight - 15, this.outerWidth - 2, 1 );
			g.drawImage( this.moneyImage, this.panelX + 21, this.outerHeight - 7, Anchors.CENTER );
			g.drawImage( this.diamondImage, this.panelX + 100, this.outerHeight - 8, Anchors.CENTER );
			// Gold is drawn at x 34 next to the money image, and gems at x 110 next to the
			// diamond.
			UIFont.small.drawOutlined( g, "" + GameState.current().gold, this.panelX + 34, this.outerHeight - 13, 0, UIFont.smallOutline );
			UIFont.small.drawOutlined( g, GameState.current().gems + "", this.panelX + 110, this.outerHeight - 13, 0, UIFont.smallOutline );
		}

		this.drawTabs( g );
		// Body list per screen. Screens 5, 6 and unlisted values draw nothing.
		switch ( this.screen )
		{
			case 0:
				if ( this.tabIndex == 0 )
				{
					this.drawQuestText( g );
				}
				if ( this.tabIndex == 1 )
				{
					this.drawItemList( g );
				}
				if ( this.tabIndex == 2 )
				{
					this.paintSkillList( g );
				}
				if ( this.tabIndex == 3 )
					if ( this.tabLabels.length == 4 )
					{
						this.paintFunctionList( g );
					}
					else
					{
						this.paintClanList( g );
					}

				if ( this.tabIndex == 4 )
				{
					this.paintFunctionList( g );
				}
				break;

			case 1:
				this.paintShopList( g );
				break;

			case 2:
				if ( this.tabIndex == 0 )
				{
					this.paintChestList( g );
				}

				if ( this.tabIndex == 1 )
				{
					this.drawItemList( g );
				}
				break;

			case 3:
				this.paintZoneList( g );
				break;

			case 4:
				this.drawMap( g );
				break;

			case 7:
				this.drawItemList( g );
				break;

			case 8:
				this.paintChatLog( g );
				break;

			case 9:
				this.paintAchievementList( g );
				break;

			case 10:
				this.paintPlayerMenu( g );
				break;

			case 11:
				this.paintFriendList( g );
				break;

			case 12:
				if ( this.tabIndex == 0 )
				{
					this.paintCombineList( g );
				}
				if ( this.tabIndex == 1 )
				{
					this.drawItemList( g );
				}
				break;

			case 13:
				if ( this.tabIndex == 0 )
				{
					if ( this.equals( AppCanvas.leftPanel ) )
					{
						this.drawItemList( g );
					}
					else
					{
						this.drawTradeList( g, false );
					}
				}
				if ( this.tabIndex == 1 )
				{
					this.drawTradeList( g, true );
				}
				if ( this.tabIndex == 2 )
				{
					this.drawTradeList( g, false );
				}
				break;

			case 14:
				this.paintDestinationList( g );
				break;

			default:
				break;

			// case 15 comes after default, but Java matches case labels regardless of order, so
			// screen 15 still draws the top list and other values reach default.
			case 15:
				this.drawTopList( g );
				break;
		}

		GameData.reset( g );
		if ( this.infoPopup != null && this.infoPopup.lines != null )
		{
			this.infoPopup.paint( g );
			// Default figure anchor is 13 px right of and 11 px below the popup's corner.
			int x = this.infoPopup.x + 13;
			int y = this.infoPopup.y + 11;
			// On screen 0 tab 3 the figure anchor moves: 5 pixels left when clanSearchShown, or to (x+21,
			// y+40) when a figure will be drawn.
			if ( this.screen == 0 && this.tabIndex == 3 )
			{
				if ( this.clanSearchShown )
				{
					x -= 5;
				}
				else
					if ( this.popupPartIds != null || this.popupCharacter != null )
					{
						x = this.infoPopup.x + 21;
						y = this.infoPopup.y + 40;
					}

			}
			// At most one figure source is drawn, in priority order: cached part ids, then
			// popupCharacter, then popupIconId. A popupIconId of -1 means nothing to draw.
			if ( this.popupPartIds != null )
			{
				// popupPartIds needs at least three entries, each a valid glyphs index.
				// avatarLayout[0][n] supplies the frame index, the x offset and a y offset that is
				// subtracted.
				Glyph head = GameData.glyphs[this.popupPartIds[0]];
				Glyph body = GameData.glyphs[this.popupPartIds[1]];
				Glyph leg = GameData.glyphs[this.popupPartIds[2]];
				DrawUtil.drawIcon( g, head.frames[GameState.avatarLayout[0][0][0]].imageId,
								x + GameState.avatarLayout[0][0][1] + head.frames[GameState.avatarLayout[0][0][0]].offsetX,
								y - GameState.avatarLayout[0][0][2] + head.frames[GameState.avatarLayout[0][0][0]].offsetY, 0, 0 );
				DrawUtil.drawIcon( g, body.frames[GameState.avatarLayout[0][1][0]].imageId,
								x + GameState.avatarLayout[0][1][1] + body.frames[GameState.avatarLayout[0][1][0]].offsetX,
								y - GameState.avatarLayout[0][1][2] + body.frames[GameState.avatarLayout[0][1][0]].offsetY, 0, 0 );
				DrawUtil.drawIcon( g, leg.frames[GameState.avatarLayout[0][2][0]].imageId,
								x + GameState.avatarLayout[0][2][1] + leg.frames[GameState.avatarLayout[0][2][0]].offsetX,
								y - GameState.avatarLayout[0][2][2] + leg.frames[GameState.avatarLayout[0][2][0]].offsetY, 0, 0 );
			}
			else
				if ( this.popupCharacter != null )
				{
					this.popupCharacter.drawFigure( g, x + 5, y + 25, 1, 0, true );
				}
				else
					if ( this.popupIconId != -1 )
					{
						DrawUtil.drawIcon( g, this.popupIconId, x, y, 0, Anchors.CENTER );
					}
			// Items of category 5 never show a value change. A change of exactly -1 also draws no
			// arrow.
			if ( this.selectedItem != null && this.selectedItem.template.category != 5 ) // show value change
			{
				if ( this.selectedItem.change > 0 )
				{
					g.drawImage( upImage, x - 7, y + 13, Anchors.CENTER );
					UIFont.positive.drawString( g, StringUtil.formatChange( this.selectedItem.change ), x + 1, y + 8, 0 );
				}
				else
					if ( this.selectedItem.change < 0 && this.selectedItem.change != -1 )
					{
						g.drawImage( downImage, x - 7, y + 13, Anchors.CENTER );
						UIFont.negative.drawString( g, StringUtil.formatChange( this.selectedItem.change ), x + 1, y + 8, 0 );
					}
			}
		}
		// The action menu only appears once slideOffset has reached slideTarget.
		if ( this.slideOffset == this.slideTarget )
		{
			this.closeButton.paint( g );
		}
		// The detail view is painted last so it covers everything else.
		if ( this.detailView != null && this.detailView.visible )
		{
			this.detailView.paint( g );
		}
	}

	/**
	 * Removes all translation first, so the arrows sit at fixed panel corners. The up arrow needs
	 * more than one row (24 px) scrolled, and the down arrow shows while drawnOffset is below
	 * maxScroll.
	 */
	private void paintScrollArrows( GraphicsCanvas g )
	{
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		if ( this.drawnOffset > 24 && this.rowCount > 0 )
		{
			g.drawRegion( ScrollSprites.arrow, 0, 0, 9, 6, 1, this.originX + this.panelWidth - 12, this.originY + 3, 0 );
		}
		if ( this.drawnOffset < this.maxScroll && this.rowCount > 0 )
		{
			g.drawRegion( ScrollSprites.arrow, 0, 0, 9, 6, 0, this.originX + this.panelWidth - 12, this.originY + this.panelHeight - 8, 0 );
		}
	}

	/**
	 * Rows come directly from functionLabels rather than rowCount.
	 */
	private void paintFunctionList( GraphicsCanvas g )
	{
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		g.translate( 0, -this.drawnOffset );
		for ( int i = 0; i < functionLabels.length; i++ )
		{
			int rowX = this.originX;
			int rowY = this.originY + i * this.rowHeight;
			int rowW = this.panelWidth;
			int rowH = this.rowHeight;
			if ( rowY - this.drawnOffset <= this.originY + this.panelHeight && rowY - this.drawnOffset >= this.originY - this.rowHeight )
			{
				g.setColor( i == this.selectedIndex ? 16383818 : 15196114 ); // row color
				g.fillRect( rowX, rowY, rowW - 1, rowH - 1 );
				UIFont.titleOutline.drawString( g, functionLabels[i], this.originX + this.panelWidth / 2, rowY + 6, 2 );
			}
		}
		this.paintScrollArrows( g );
	}

	private void paintSkillList( GraphicsCanvas g )
	{
		g.setColor( 0xff0000 );
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		g.translate( 0, -this.drawnOffset );
		// Five fixed upgrade rows come first, then one row per catalog item, so item rows index
		// the catalog with row - 5.
		int skillCount = GameState.current().catalog.items.length;
		for ( int row = 0; row < skillCount + 5; row++ )
		{
			int rowX = this.originX + 30;
			int rowY = this.originY + row * this.rowHeight;
			int rowW = this.panelWidth - 30;
			int rowH = this.rowHeight;
			int colX = this.originX;
			int colY = this.originY + row * this.rowHeight;
			if ( rowY - this.drawnOffset <= this.originY + this.panelHeight && rowY - this.drawnOffset >= this.originY - this.rowHeight )
			{
				g.setColor( row == this.selectedIndex ? 16383818 : 15196114 ); // draw the menu rows
				g.fillRect( rowX, rowY, rowW, rowH - 1 );
				g.drawImage( GameData.rowIcon, colX, colY, 0 );
				// Rows 0 to 4 show base HP, Ki, attack, armour and critical, each with its
				// next-step potential cost and the bonus gained.
				if ( row == 0 )
				{
					DrawUtil.drawIcon( g, 567, colX + 4, colY + 4, 0, 0 );
					String description = LanguageStrings.hpLabel + " " + LanguageStrings.baseLabel + ": " + ActionButton.formatNumber( GameState.current().hpLevel );
					UIFont.body.drawString( g, description, rowX + 5, rowY + 3, 0 );
					// HP cost shown is hpLevel + 1000, the same single-step cost as
					// showUpgradeMenu. hpLevel 2500 shows 3500.
					UIFont.detail.drawString( g, ActionButton.formatNumber( GameState.current().hpLevel + 1000 ) + " " + LanguageStrings.potentialLabel + ": " + LanguageStrings.increaseLower + " " + GameState.current().hpBonus, rowX + 5,
									rowY + 15, 0 );
				}
				if ( row == 1 )
				{
					DrawUtil.drawIcon( g, 569, colX + 4, colY + 4, 0, 0 );
					String description = LanguageStrings.kiLabel + " " + LanguageStrings.baseLabel + ": " + ActionButton.formatNumber( GameState.current().kiLevel );
					UIFont.body.drawString( g, description, rowX + 5, rowY + 3, 0 );
					UIFont.detail.drawString( g, ActionButton.formatNumber( GameState.current().kiLevel + 1000 ) + " " + LanguageStrings.potentialLabel + ": " + LanguageStrings.increaseLower + " " + GameState.current().kiBonus, rowX + 5,
									rowY + 15, 0 );
				}
				if ( row == 2 )
				{
					DrawUtil.drawIcon( g, 568, colX + 4, colY + 4, 0, 0 );
					String description = LanguageStrings.attackLabel + " " + LanguageStrings.baseLabel + ": " + ActionButton.formatNumber( GameState.current().attackLevel );
					UIFont.body.drawString( g, description, rowX + 5, rowY + 3, 0 );
					// Attack cost shown is attackLevel * 100, the amount that showUpgradeMenu's
					// single-step confirm text displays.
					UIFont.detail.drawString( g, ActionButton.formatNumber( GameState.current().attackLevel * 100 ) + " " + LanguageStrings.potentialLabel + ": " + LanguageStrings.increaseLower + " " + GameState.current().attackBonus, rowX + 5,
									rowY + 15, 0 );
				}
				if ( row == 3 )
				{
					DrawUtil.drawIcon( g, 721, colX + 4, colY + 4, 0, 0 );
					String description = LanguageStrings.armorLabel + " " + LanguageStrings.baseLabel + ": " + ActionButton.formatNumber( GameState.current().armorLevel );
					UIFont.body.drawString( g, description, rowX + 5, rowY + 3, 0 );
					// Armour cost shown is 500000 plus 100000 per level. Level 2 gives 700000, the
					// figure in showUpgradeMenu's confirm text.
					UIFont.detail.drawString( g, ActionButton.formatNumber( 500000 + GameState.current().armorLevel * 100000 ) + " " + LanguageStrings.potentialLabel + ": " + LanguageStrings.increaseLower + " " + GameState.current().armorBonus, rowX + 5,
									rowY + 15, 0 );
				}
				if ( row == 4 )
				{
					DrawUtil.drawIcon( g, 719, colX + 4, colY + 4, 0, 0 );
					String description = LanguageStrings.criticalLabel + " " + LanguageStrings.baseLabel + ": " + GameState.current().critLevel + "%";
					// cost grows fivefold per bonus step
					long critCost = 50000000L;
					// critLevel 2 gives 50000000 * 25 = 1250000000. The value fits in a long
					// only up to critLevel 16. From 17 on it wraps around.
					for ( int step = 0; step < GameState.current().critLevel; step++ )
					{
						critCost *= 5L;
					}
					UIFont.body.drawString( g, description, rowX + 5, rowY + 3, 0 );
					UIFont.detail.drawString( g, ActionButton.formatNumber( critCost ) + " " + LanguageStrings.potentialLabel + ": " + LanguageStrings.increaseLower + " " + GameState.current().critBonus, rowX + 5, rowY + 15, 0 );
				}
				if ( row >= 5 )
				{
					ItemSlot item = GameState.current().catalog.items[row - 5];
					DrawUtil.drawIcon( g, item.iconId, colX + 4, colY + 4, 0, 0 );
					ItemUpgrade upgrade;
					// findUpgrade returns the learned level or null. A learned skill below
					// maxLevel shows the requirement of levels[level].
					if ( ( upgrade = GameState.current().findUpgrade( item ) ) != null )
					{
						UIFont.body.drawString( g, item.name, rowX + 5, rowY + 3, 0 );
						UIFont.label.drawString( g, LanguageStrings.levelLabel + ": " + upgrade.level, rowX + rowW - 5, rowY + 3, 1 );
						if ( upgrade.level == item.maxLevel )
						{
							UIFont.detail.drawString( g, LanguageStrings.maxLevelMsg, rowX + 5, rowY + 15, 0 );
						}
						else
						{
							ItemUpgrade next = item.levels[upgrade.level];
							UIFont.detail.drawString( g, LanguageStrings.levelLabel + " " + ( upgrade.level + 1 ) + " " + LanguageStrings.needLower + " " + next.requiredPotential + " " + LanguageStrings.potentialLabel, rowX + 5, rowY + 15, 0 );
						}
					}
					else
					{
						upgrade = item.levels[0];
						UIFont.positive.drawString( g, item.name, rowX + 5, rowY + 3, 0 );
						UIFont.detail.drawString( g, LanguageStrings.needLabel + " " + StringUtil.format( upgrade.requiredPotential ) + " " + LanguageStrings.potentialPtsLabel, rowX + 5, rowY + 15, 0 );
					}
				}
			}
		}

		this.paintScrollArrows( g );
	}

	/**
	 * Names and notes are drawn at x 5 rather than relative to originX, which fits the left-docked
	 * layout that openDestinationTab uses.
	 */
	private void paintDestinationList( GraphicsCanvas g )
	{
		g.setColor( 0xff0000 );
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		g.translate( 0, -this.drawnOffset );
		// destinationNames and destinationNotes are parallel arrays. destinationNotes must be at least as long as
		// destinationNames.
		for ( int i = 0; i < this.destinationNames.length; i++ )
		{
			int rowY = this.originY + i * this.rowHeight;
			int rowH = this.rowHeight;
			if ( rowY - this.drawnOffset <= this.originY + this.panelHeight && rowY - this.drawnOffset >= this.originY - this.rowHeight )
			{
				g.setColor( i == this.selectedIndex ? 16383818 : 15196114 );
				g.fillRect( this.originX, rowY, this.panelWidth, rowH - 1 );
				UIFont.body.drawString( g, this.destinationNames[i], 5, rowY + 1, 0 );
				UIFont.smallOutline.drawString( g, this.destinationNotes[i], 5, rowY + 11, 0 );
			}
		}
		this.paintScrollArrows( g );
	}

    /**
     * Draws the list panels. Each paint method clips to the panel rectangle, scrolls the content up by
     * drawnOffset and ends with the scroll arrows, unless it returns early.
     */

    /**
     * Draws one row per zone: a 34 px bar in the crowd colour holding the zone number, then a wider
     * cell with players/max.
     */
    private void paintZoneList(GraphicsCanvas c) {
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        int[] numbers = GameData.get().zoneNumbers;
        int[] crowds = GameData.get().crowdLevels;
        // The row count comes from crowdLevels, so zoneNumbers, playerCounts and maxPlayers must be at
        // least as long.
        for (int i = 0; i < crowds.length; ++i) {
            final int rowX = originX + 36;
            final int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 36;
            int rowH = rowHeight - 1;
            int colX = originX;
            int colY = originY + i * rowHeight;
            int colH = rowHeight - 1;
            // Only rows at least partly inside the panel are drawn. A row's screen y (its y minus
            // drawnOffset) must lie between one row above the panel top and the panel bottom.
            // Skipped rows still take their place in the layout.
            if (rowY - drawnOffset <= originY + panelHeight && rowY - drawnOffset >= originY - rowHeight) {
                c.setColor(i == selectedIndex ? 16383818 : 15196114);
                c.fillRect(rowX, rowY, rowW, rowH);
                // Each crowdLevels value indexes the colour table, so it must be a valid index into
                // crowdColors.
                c.setColor(crowdColors[crowds[i]]);
                c.fillRect(colX, colY, 34, colH);
                // A zoneNumbers entry of -1 leaves the row without its number and its current/max
                // text.
                if (numbers[i] != -1) {
                    // Crowd level 1 draws the zone number in the muted font, and other levels use
                    // the small font.
                    if (crowds[i] != 1) {
                        UIFont.small.drawString(c, String.valueOf(numbers[i]), colX + 17, rowY + 6, 2);
                    } else {
                        UIFont.muted.drawString(c, String.valueOf(numbers[i]), colX + 17, rowY + 6, 2);
                    }
                    UIFont.body.drawString(c, GameData.get().playerCounts[i] + "/" + GameData.get().maxPlayers[i], rowX + 5, rowY + 6, 0);
                }
            }
        }
        this.paintScrollArrows(c);
    }
    /**
     * Draws the shopItems of tab tabIndex, one per row, with name, up to two attributes, price and
     * icon.
     */
    private void paintShopList(GraphicsCanvas c) {
        // On the last tab with no rightPanel, the panel shows the item list instead of the shopItems
        // contents.
        if (tabIndex != tabNames.length - 1 || AppCanvas.rightPanel != null) {
            c.setColor(0xff0000);
            c.setClip(originX, originY, panelWidth, panelHeight);
            c.translate(0, -drawnOffset);
            // Rows map directly to shopItems[tabIndex]. Null slots keep only the row background.
            InventoryItem[] bagItems = GameState.current().shopItems[tabIndex];
            for (int j = 0; j < bagItems.length; ++j) {
                final int rowX = originX + 26;
                final int rowY = originY + j * rowHeight;
                int rowW = panelWidth - 26;
                int rowH = rowHeight - 1;
                int colX = originX;
                int colY = originY + j * rowHeight;
                int colH = rowHeight - 1;
                if (rowY - drawnOffset <= originY + panelHeight) {
                    if (rowY - drawnOffset >= originY - rowHeight) {
                        c.setColor((j == selectedIndex) ? 16383818 : 15196114);
                        c.fillRect(rowX, rowY, rowW, rowH);
                        c.setColor((j == selectedIndex) ? 9541120 : 9993045);
                        c.fillRect(colX, colY, 24, colH);
                        InventoryItem item;
                        if ((item = bagItems[j]) != null) {
                            UIFont.body.drawString(c, item.template.name, rowX + 5, rowY + 1, 0);
                            String desc = "";
                            if (item.options != null && item.options.length > 0) {
                                if (item.options[0] != null) {
                                    desc += item.options[0].getText();
                                }
                                UIFont font = UIFont.positive;
                                // A negative change uses the negative font, except for items whose
                                // template.category is 5, which keep the positive font.
                                if (item.change < 0 && item.template.category != 5) {
                                    font = UIFont.negative;
                                }
                                font.drawString(c, desc, rowX + 5, rowY + 11, 0);
                                String desc2 = "";
                                if (item.options.length > 1 && item.options[1] != null) {
                                    desc2 += item.options[1].getText();
                                    font.drawString(c, desc2, rowX + rowW - 5, rowY + 11, 1);
                                }
                            }
                            // Prices appear only on items with bound == 0 and a non-zero goldPrice or
                            // gemPrice amount. A negative amount passes this test but is not drawn.
                            if ((item.goldPrice != 0 || item.gemPrice != 0) && item.bound == 0) {
                                if (item.goldPrice > 0) {
                                    UIFont.price.drawString(c, item.goldPrice + " " + LanguageStrings.goldLabel, rowX + rowW - 2, rowY + 1, 1);
                                }
                                if (item.gemPrice > 0) {
                                    UIFont.price.drawString(c, item.gemPrice + " " + LanguageStrings.gemLabel, rowX + rowW - 2, rowY + 1, 1);
                                }
                            }
                            // The icon column here is 24 px wide, so the icon centres at +12 and
                            // the count label sits at +9.
                            DrawUtil.drawIcon(c, item.template.icon, colX + 12 - ((item.quantity > 1) ? 8 : 0), colY + colH / 2, 0, Anchors.CENTER);
                            if (item.quantity > 1) {
                                UIFont.small.drawString(c, "x" + item.quantity, colX + 24 - 15, colY + 6, 0);
                            }
                        }
                    }
                }
            }
            this.paintScrollArrows(c);
        } else {
            this.drawItemList(c);
        }
    }
    /**
     * Draws the chestItems, one per row, with all attributes joined on the second line.
     */
    private void paintChestList(GraphicsCanvas c) {
        // Same row layout as the combine and bag lists: a 34 px icon column and a wider text cell.
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        InventoryItem[] equipItems = GameState.current().chestItems;
        for (int j = 0; j < equipItems.length; ++j) {
            final int rowX = originX + 36;
            final int rowY = originY + j * rowHeight;
            int rowW = panelWidth - 36;
            int rowH = rowHeight - 1;
            int colX = originX;
            int colY = originY + j * rowHeight;
            int colH = rowHeight - 1;
            if (rowY - drawnOffset <= originY + panelHeight) {
                if (rowY - drawnOffset >= originY - rowHeight) {
                    c.setColor((j == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(rowX, rowY, rowW, rowH);
                    c.setColor((j == selectedIndex) ? 9541120 : 9993045);
                    c.fillRect(colX, colY, 34, colH);
                    InventoryItem item;
                    if ((item = equipItems[j]) != null) {
                        UIFont.body.drawString(c, item.template.name, rowX + 5, rowY + 1, 0);
                        String desc = "";
                        if (item.options != null) {
                            if (item.options.length > 0 && item.options[0] != null) {
                                desc += item.options[0].getText();
                            }
                            UIFont font = UIFont.positive;
                            if (item.change < 0 && item.template.category != 5) {
                                font = UIFont.negative;
                            }
                            if (item.options.length > 1) {
                                for (int i = 1; i < item.options.length; ++i) {
                                    if (item.options[i] != null) {
                                        desc += "," + item.options[i].getText();
                                    }
                                }
                            }
                            font.drawString(c, desc, rowX + 5, rowY + 11, 0);
                        }
                        DrawUtil.drawIcon(c, item.template.icon, colX + 17 - ((item.quantity > 1) ? 8 : 0), colY + colH / 2, 0, Anchors.CENTER);
                        if (item.quantity > 1) {
                            UIFont.small.drawString(c, "x" + item.quantity, colX + 34 - 15, colY + 6, 0);
                        }
                    }
                }
            }
        }
        this.paintScrollArrows(c);
    }
    // Rows 0 and 1 are headers, so list entries start at row 2.
    private Option getSelectedMember() {
        if (selectedIndex < 2) {
            return null;
        }
        // Valid indices run from 2 to size + 1, e.g. with 3 options only 2, 3 and 4 return one.
        // clanMembers is used only when viewedMembers is null, and must then be set.
        if (selectedIndex > (viewedMembers != null ? viewedMembers.size() : clanMembers.size()) + 1) {
            return null;
        }
        if (viewedMembers != null) {
            return (Option) viewedMembers.elementAt(selectedIndex - 2);
        }
        return (Option) clanMembers.elementAt(selectedIndex - 2);
    }
    private CardDeck getSelectedMessage() {
        if (selectedIndex < 2) {
            return null;
        }
        // Same header offset as getSelectedMember: index 2 maps to the first card.
        if (selectedIndex > CardDeck.messageList.size() + 1) {
            return null;
        }
        return (CardDeck) CardDeck.messageList.elementAt(selectedIndex - 2);
    }
    private KeyState getSelectedClan() {
        if (selectedIndex < 2) {
            return null;
        }
        // Index 2 maps to clans[0]. Anything past clans.length + 1 gives null.
        if (selectedIndex > clans.length + 1) {
            return null;
        }
        return clans[selectedIndex - 2];
    }
    /**
     * Draws the world channel toggle row followed by one row per chatLog entry.
     */
    private void paintChatLog(GraphicsCanvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        c.setColor(0);
        // The empty text is placed one row below centre, under the toggle row, and the loop below
        // still draws the toggle.
        if (chatLog.size() == 0) {
            UIFont.body.drawString(c, LanguageStrings.noMessage, originX + panelWidth / 2, originY + panelHeight / 2 - UIFont.heading.getHeight() / 2 + 24, 2);
        }
        for (int i = 0; i < rowCount; ++i) {
            int colX = originX;
            int colY = originY + i * rowHeight;
            int colH = rowHeight - 1;
            int rowX = originX + 24;
            int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 24;
            int rowH = rowHeight - 1;
            // Row 0 is the world channel toggle. Its button label and hint text follow
            // worldChatShown.
            if (i == 0) {
                c.setColor(15196114);
                c.fillRect(colX, rowY, panelWidth, rowH);
                c.drawImage((i == selectedIndex) ? GameData.smallButtonHighlight : GameData.smallButtonNormal, originX + panelWidth - 5, rowY + 2, Anchors.TOP_RIGHT);
                ((i == selectedIndex) ? UIFont.selected : UIFont.normal).drawString(c, worldChatShown ? LanguageStrings.selectLabel1 : LanguageStrings.selectLabel2, originX + panelWidth - 22, rowY + 7, 2);
                UIFont.muted.drawString(c, worldChatShown ? LanguageStrings.disableWorldChannelMsg : LanguageStrings.enableWorldChannelMsg, originX + 5, rowY + rowH / 2 - 4, 0);
            } else {
                c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                c.fillRect(rowX, rowY, rowW, rowH);
                c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                c.fillRect(colX, colY, 24, colH);
                // Row 0 is the world channel toggle, so row i shows chatLog element i - 1.
                // rowCount must not exceed chatLog.size() + 1.
                EquipEntry equipEntry = (EquipEntry) chatLog.elementAt(i - 1);
                Glyph head = GameData.glyphs[equipEntry.character.headId];
                DrawUtil.drawIcon(c, head.frames[GameState.avatarLayout[0][0][0]].imageId, colX + head.frames[GameState.avatarLayout[0][0][0]].offsetX, colY + 3 + head.frames[GameState.avatarLayout[0][0][0]].offsetY, 0, 0);
                // The canvas is translated up by drawnOffset, so adding it back puts this clip
                // on the same screen area as the one set at the top of the method. This restores
                // the panel clip for the text that follows.
                c.setClip(originX, originY + drawnOffset, panelWidth, panelHeight);
                UIFont.selected.drawString(c, equipEntry.character.name, rowX + 5, rowY, 0);
                if (!equipEntry.warning) {
                    // entry.text must have at least three fields separated by '|'. Field 2 is the
                    // text shown.
                    UIFont.positive.drawString(c, StringUtil.split(equipEntry.text, "|", 0)[2], rowX + 5, rowY + 11, 0);
                } else {
                    UIFont.negative.drawString(c, StringUtil.split(equipEntry.text, "|", 0)[2], rowX + 5, rowY + 11, 0);
                }
            }
        }
        this.paintScrollArrows(c);
    }
    /**
     * Draws one row per friendList entry. Offline entries are drawn entirely in the muted font.
     */
    private void paintFriendList(GraphicsCanvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        c.setColor(0);
        // An empty list shows the placeholder and returns without scroll arrows.
        if (rowCount == 0) {
            UIFont.body.drawString(c, LanguageStrings.noFriendMsg, originX + panelWidth / 2, originY + panelHeight / 2 - UIFont.heading.getHeight() / 2, 2);
            return;
        }
        for (int i = 0; i < rowCount; ++i) {
            int colX = originX;
            int colY = originY + i * rowHeight;
            int colH = rowHeight - 1;
            int rowX = originX + 24;
            int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 24;
            int rowH = rowHeight - 1;
            c.setColor((i == selectedIndex) ? 16383818 : 15196114);
            c.fillRect(rowX, rowY, rowW, rowH);
            c.setColor((i == selectedIndex) ? 9541120 : 9993045);
            c.fillRect(colX, colY, 24, colH);
            // Rows map directly to friendList, so rowCount must not exceed its size.
            EquipEntry equipEntry = (EquipEntry) friendList.elementAt(i);
            Glyph head = GameData.glyphs[equipEntry.character.headId];
            DrawUtil.drawIcon(c, head.frames[GameState.avatarLayout[0][0][0]].imageId, colX + head.frames[GameState.avatarLayout[0][0][0]].offsetX, colY + 3 + head.frames[GameState.avatarLayout[0][0][0]].offsetY, 0, 0);
            c.setClip(originX, originY + drawnOffset, panelWidth, panelHeight);
            if (equipEntry.online) {
                UIFont.accent.drawString(c, equipEntry.character.name, rowX + 5, rowY, 0);
                UIFont.positive.drawString(c, equipEntry.text, rowX + 5, rowY + 11, 0);
            } else {
                UIFont.muted.drawString(c, equipEntry.character.name, rowX + 5, rowY, 0);
                UIFont.muted.drawString(c, equipEntry.text, rowX + 5, rowY + 11, 0);
            }
        }
        this.paintScrollArrows(c);
    }
    /**
     * Draws each playerActions label centred in a full-width row.
     */
    private void paintPlayerMenu(GraphicsCanvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        // Loops over playerActions.size() rather than rowCount.
        for (int i = 0; i < playerActions.size(); ++i) {
            int rowX = originX;
            final int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 1;
            int rowH = rowHeight - 1;
            if (rowY - drawnOffset <= originY + panelHeight && rowY - drawnOffset >= originY - rowHeight) {
                ActionButton action = (ActionButton) playerActions.elementAt(i);
                c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                c.fillRect(rowX, rowY, rowW, rowH);
                UIFont.normal.drawString(c, action.label, originX + panelWidth / 2, rowY + 6, 2);
            }
        }
        this.paintScrollArrows(c);
    }
    private void paintClanList(GraphicsCanvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        // Besides the vertical scroll, the content is also shifted left by slideOffset.
        c.translate(-slideOffset, -drawnOffset);
        c.setColor(0);
        // columnsX centres the header columns with the shared static colWidth. pickColumn computes
        // the same start, so the two must stay in step.
        final int columnsX = originX + panelWidth / 2 - columnLabels.length * colWidth / 2;
        // With only the two header rows, the title message is centred in the list area.
        if (rowCount == 2) {
            UIFont.body.drawString(c, title, originX + panelWidth / 2, originY + 24 + panelHeight / 2 - UIFont.heading.getHeight() / 2, 2);
            // The clan member messages are added only when clanMessagesShown is set and clanMembers holds
            // exactly one element.
            if (clanMessagesShown && clanMembers.size() == 1) {
                for (int i = 0; i < LanguageStrings.clanMemberMsgs.length; ++i) {
                    UIFont.normal.drawString(c, LanguageStrings.clanMemberMsgs[i], originX + panelWidth / 2, originY + 24 + panelHeight / 2 - LanguageStrings.clanMemberMsgs.length * 12 / 2 + i * 12, 2);
                }
            }
        }
        for (int i = 0; i < rowCount; ++i) {
            int colX = originX;
            int colY = originY + i * rowHeight;
            int colH = rowHeight - 1;
            int rowX = originX + 24;
            int rowY = originY + i * rowHeight;
            int rowW = panelWidth - 24;
            int rowH = rowHeight - 1;
            if (rowY - drawnOffset <= originY + panelHeight && rowY - drawnOffset >= originY - rowHeight) {
                if (i == 0) {
                    // Row 0 is the column header. selectedColumn marks which column is highlighted
                    // while this row is selected.
                    for (int j = 0; j < columnLabels.length; ++j) {
                        c.setColor((j == selectedColumn && i == selectedIndex) ? 16383818 : 15723751);
                        c.fillRect(columnsX + j * colWidth, rowY, colWidth - 1, 23);
                        // Each header column shows two lines, so each columnLabels entry needs at
                        // least two strings.
                        for (int k = 0; k < 2; ++k) {
                            UIFont.muted.drawString(c, columnLabels[j][k], columnsX + j * colWidth + colWidth / 2, originY + k * 11, 2);
                        }
                    }
                } else if (i == 1) {
                    c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(colX, rowY, panelWidth, rowH);
                    if (clanCaption != null) {
                        UIFont.normal.drawString(c, clanCaption, originX + panelWidth / 2, rowY + 6, 2);
                    }
                } else if (clanSearchShown) {
                    if (clans != null && clans.length != 0) {
                        c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                        c.fillRect(rowX, rowY, rowW, rowH);
                        c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                        c.fillRect(colX, colY, 24, colH);
                        // An icon not yet in IconCache is requested through IconCache.load with a
                        // new entry holding its id, and nothing is drawn for it this frame.
                        if (IconCache.isLoaded(clans[i - 2].iconId)) {
                            if (IconCache.get((byte) clans[i - 2].iconId).frames != null) {
                                DrawUtil.drawIcon(c, IconCache.get((byte) clans[i - 2].iconId).frames[0], colX + 12, colY + colH / 2, 0, Anchors.CENTER);
                            }
                        } else {
                            final IconCache icon = new IconCache();
                            icon.id = clans[i - 2].iconId;
                            if (!IconCache.isLoaded(icon.id)) {
                                IconCache.load(icon);
                            }
                        }
                        UIFont.selected.drawString(c, clans[i - 2].name, rowX + 5, rowY, 0);
                        // The description is clipped 10 px short of the row's end.
                        c.setClip(rowX, rowY, rowW - 10, rowH);
                        UIFont.positive.drawString(c, clans[i - 2].description, rowX + 5, rowY + 11, 0);
                        // Restores the panel clip after the description was clipped to its row.
                        // drawnOffset is added back because the canvas is translated up by that
                        // amount.
                        c.setClip(originX, originY + drawnOffset, panelWidth, panelHeight);
                        UIFont.body.drawString(c, clans[i - 2].members + "/" + clans[i - 2].maxMembers, rowX + rowW - 5, rowY, 1);
                    }
                } else if (clanMembersShown) {
                    c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(rowX, rowY, rowW, rowH);
                    c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                    c.fillRect(colX, colY, 24, colH);
                    // Same list choice as getSelectedMember: viewedMembers when set, otherwise clanMembers,
                    // offset by the two header rows.
                    final Option member = (viewedMembers != null) ? (Option) viewedMembers.elementAt(i - 2) : (Option) clanMembers.elementAt(i - 2);
                    final Glyph head = GameData.glyphs[member.headId];
                    DrawUtil.drawIcon(c, head.frames[GameState.avatarLayout[0][0][0]].imageId, colX + head.frames[GameState.avatarLayout[0][0][0]].offsetX, colY + 3 + head.frames[GameState.avatarLayout[0][0][0]].offsetY, 0, 0);
                    c.setClip(originX, originY + drawnOffset, panelWidth, panelHeight);
                    UIFont font = UIFont.normal;
                    // Roles 0 to 2 each pick their own font. Any other role keeps the normal
                    // font.
                    if (member.role == 0) {
                        font = UIFont.plain;
                    } else if (member.role == 1) {
                        font = UIFont.accent;
                    } else if (member.role == 2) {
                        font = UIFont.selected;
                    }
                    font.drawString(c, member.name, rowX + 5, rowY, 0);
                    UIFont.positive.drawString(c, LanguageStrings.powerLabel + ": " + member.power, rowX + 5, rowY + 11, 0);
                    UIFont.body.drawString(c, LanguageStrings.receiveLabel + ": " + member.beansReceived, rowX + rowW - 5, rowY, 1);
                    UIFont.body.drawString(c, LanguageStrings.giveLabel + ": " + member.beansGiven, rowX + rowW - 5, rowY + 11, 1);
                } else if (clanMessagesShown && CardDeck.messageList.size() != 0) {
                    // Message rows start at row 2, so row i shows messageList element i - 2.
                    final CardDeck card = (CardDeck) CardDeck.messageList.elementAt(i - 2);
                    // Rows whose card has buttons are not filled with the selection colour; the
                    // button under selectedColumn is highlighted instead.
                    c.setColor((i == selectedIndex && card.buttons == null) ? 16383818 : 15196114);
                    c.fillRect(colX, colY, rowW + 24, rowH);
                    card.draw(c, colX, colY);
                    if (card.buttons != null) {
                        // Buttons are 40 px wide and end 2 px from the right edge, as in
                        // pickColumn.
                        final int x = originX + panelWidth - 2 - card.buttons.length * 40;
                        for (int j = 0; j < card.buttons.length; ++j) {
                            if (j == selectedColumn && i == selectedIndex) {
                                c.drawImage(GameData.smallButtonHighlight, x + j * 40 + 20, rowY + rowH / 2, Anchors.CENTER);
                                UIFont.selected.drawString(c, card.buttons[j], x + j * 40 + 20, rowY + 6, 2);
                            } else {
                                c.drawImage(GameData.smallButtonNormal, x + j * 40 + 20, rowY + rowH / 2, Anchors.CENTER);
                                UIFont.normal.drawString(c, card.buttons[j], x + j * 40 + 20, rowY + 6, 2);
                            }
                        }
                    }
                }
            }
        }
        this.paintScrollArrows(c);
    }
    /**
     * Draws one row per achievements item, styled by its completed and claimed flags.
     */
    private void paintAchievementList(GraphicsCanvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        c.setColor(0);
        if (rowCount == 0) {
            UIFont.body.drawString(c, LanguageStrings.noQuestMsg, originX + panelWidth / 2, originY + panelHeight / 2 - UIFont.heading.getHeight() / 2, 2);
            return;
        }
        // A missing achievements array, or one whose length differs from rowCount, leaves the
        // panel empty without scroll arrows.
        if (GameState.current().achievements == null) {
            return;
        }
        if (GameState.current().achievements.length != rowCount) {
            return;
        }
        for (int i = 0; i < rowCount; ++i) {
            int rowX = originX;
            int rowY = originY + i * rowHeight;
            int rowW = panelWidth;
            int rowH = rowHeight - 1;
            StatusLine item = GameState.current().achievements[i];
            // The selection colour is used only for open or fully claimed entries. A completed but
            // unclaimed entry shows its button highlight instead.
            c.setColor((i == selectedIndex && (!item.claimed && !item.completed || item.claimed && item.completed)) ? 16383818 : 15196114);
            c.fillRect(rowX, rowY, rowW, rowH);
            if (item != null) {
                // Three states: not completed shows reward and description, completed and
                // unclaimed shows a give button, and completed and claimed shows both lines in the
                // price font.
                if (!item.completed) {
                    UIFont.heading.drawString(c, item.title, rowX + 5, rowY, 0);
                    UIFont.price.drawString(c, item.reward + " " + LanguageStrings.gemLabel, rowX + rowW - 5, rowY, 1);
                    UIFont.negative.drawString(c, item.description, rowX + 5, rowY + 11, 0);
                } else if (item.completed && !item.claimed) {
                    UIFont.heading.drawString(c, item.title, rowX + 5, rowY, 0);
                    UIFont.positive.drawString(c, LanguageStrings.completeRewardPrefix + item.reward + " " + LanguageStrings.gemLabel, rowX + 5, rowY + 11, 0);
                    if (i == selectedIndex) {
                        c.drawImage(GameData.smallButtonHighlight, rowX + rowW - 20, rowY + rowH / 2, Anchors.CENTER);
                        UIFont.selected.drawString(c, LanguageStrings.giveLabel, rowX + rowW - 20, rowY + 6, 2);
                    } else {
                        c.drawImage(GameData.smallButtonNormal, rowX + rowW - 20, rowY + rowH / 2, Anchors.CENTER);
                        UIFont.normal.drawString(c, LanguageStrings.giveLabel, rowX + rowW - 20, rowY + 6, 2);
                    }
                } else if (item.completed && item.claimed) {
                    UIFont.price.drawString(c, item.title, rowX + 5, rowY, 0);
                    UIFont.price.drawString(c, item.description, rowX + 5, rowY + 11, 0);
                }
            }
        }
        this.paintScrollArrows(c);
    }
    private void paintCombineList(GraphicsCanvas c) {
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -drawnOffset);
        // An empty list shows combineInfo instead, with no rows and no scroll arrows.
        if (combineItems.size() == 0) {
            if (this.combineInfo != null) {
                for (int i = 0; i < this.combineInfo.length; ++i) {
                    UIFont.normal.drawString(c, this.combineInfo[i], originX + panelWidth / 2, originY + panelHeight / 2 - this.combineInfo.length * 14 / 2 + i * 14 + 5, 2);
                }
            }
            return;
        } else {
            // The loop goes one row past the items for the upgrade button row.
            for (int i = 0; i < combineItems.size() + 1; ++i) {
                final int rowX = originX + 36;
                final int rowY = originY + i * rowHeight;
                int rowW = panelWidth - 36;
                int rowH = rowHeight - 1;
                int colX = originX;
                int colY = originY + i * rowHeight;
                int colH = rowHeight - 1;
                if (rowY - drawnOffset <= originY + panelHeight) {
                    if (rowY - drawnOffset >= originY - rowHeight) {
                        if (i == combineItems.size()) {
                            if (combineItems.size() > 0) {
                                // The button row is filled with the selection colour only while
                                // isTouch is false.
                                if (!AppCanvas.isTouch && i == selectedIndex) {
                                    c.setColor(16383818);
                                    c.fillRect(colX, rowY, panelWidth, rowH + 2);
                                }
                                // With isTouch, the button still shows its highlight if it is
                                // selected and sendRowState is 1.
                                if ((i == selectedIndex && this.sendRowState == 1) || (!AppCanvas.isTouch && i == selectedIndex)) {
                                    c.drawImage(GameData.buttonHighlight, originX + panelWidth / 2, rowY + rowH / 2 + 1, Anchors.CENTER);
                                    UIFont.selected.drawString(c, LanguageStrings.upgradeButton, originX + panelWidth / 2, rowY + rowH / 2 - 4, 2);
                                } else {
                                    c.drawImage(GameData.buttonNormal, originX + panelWidth / 2, rowY + rowH / 2 + 1, Anchors.CENTER);
                                    UIFont.normal.drawString(c, LanguageStrings.upgradeButton, originX + panelWidth / 2, rowY + rowH / 2 - 4, 2);
                                }
                            }
                        } else {
                            c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                            c.fillRect(rowX, rowY, rowW, rowH);
                            c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                            c.fillRect(colX, colY, 34, colH);
                            InventoryItem item;
                            if ((item = (InventoryItem) combineItems.elementAt(i)) != null) {
                                UIFont.body.drawString(c, item.template.name, rowX + 5, rowY + 1, 0);
                                String desc = "";
                                if (item.options != null) {
                                    if (item.options.length > 0 && item.options[0] != null) {
                                        desc += item.options[0].getText();
                                    }
                                    UIFont font = UIFont.positive;
                                    if (item.change < 0 && item.template.category != 5) {
                                        font = UIFont.negative;
                                    }
                                    if (item.options.length > 1) {
                                        for (int j = 1; j < item.options.length; ++j) {
                                            if (item.options[j] != null) {
                                                desc += "," + item.options[j].getText();
                                            }
                                        }
                                    }
                                    font.drawString(c, desc, rowX + 5, rowY + 11, 0);
                                }
                                DrawUtil.drawIcon(c, item.template.icon, colX + 17 - ((item.quantity > 1) ? 8 : 0), colY + colH / 2, 0, Anchors.CENTER);
                                if (item.quantity > 1) {
                                    UIFont.small.drawString(c, "x" + item.quantity, colX + 34 - 15, colY + 6, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.paintScrollArrows(c);
    }

    /**
     * Menu panel handler. screen picks the screen that is drawn, and tabIndex picks the tab when the
     * tab strip is shown.
     */


    // Draws the scrollable item list: equipped items first, then bag items, each with icon, name, requirement labels and count. Ends by drawing the scroll arrows.
    private void drawItemList(GraphicsCanvas canvas) {
        canvas.setColor(16711680);
        canvas.setClip(this.originX, this.originY, this.panelWidth, this.panelHeight);
        canvas.translate(0, -this.drawnOffset);
        InventoryItem[] equipped = GameState.current().equippedItems;
        InventoryItem[] bag = GameState.current().bagItems;
        int i = 0;
        while (i < equipped.length + bag.length) {
            boolean isEquipped = i < equipped.length;
            // bagIndex is negative on equipped rows and is only read for bag rows.
            int bagIndex = i - equipped.length;
            int rowX = this.originX + 36;
            int rowY = this.originY + i * this.rowHeight;
            int rowW = this.panelWidth - 36;
            int rowH = this.rowHeight - 1;
            int colX = this.originX;
            int colY = this.originY + i * this.rowHeight;
            int colH = this.rowHeight - 1;
            if (rowY - this.drawnOffset <= this.originY + this.panelHeight && rowY - this.drawnOffset >= this.originY - this.rowHeight) {
                InventoryItem item = isEquipped ? equipped[i] : bag[bagIndex];
                // Equipped rows and bag rows use different background colours unless selected.
                canvas.setColor((i == this.selectedIndex) ? 16383818 : (isEquipped ? 15196114 : 15723751));
                canvas.fillRect(rowX, rowY, rowW, rowH);
                canvas.setColor((i == this.selectedIndex) ? 9541120 : (isEquipped ? 9993045 : 11837316));
                canvas.fillRect(colX, colY, 34, colH);
                // The marked overlay is drawn only in leftPanel.screen 12 and replaces the left cell colour.
                if (item != null && item.marked && AppCanvas.leftPanel.screen == 12) {
                    canvas.setColor((i == this.selectedIndex) ? 7040779 : 6047789);
                    canvas.fillRect(colX, colY, 34, colH);
                }
                if (item != null) {
                    UIFont.body.drawString(canvas, item.template.name, rowX + 5, rowY + 1, 0);
                    String s = "";
                    if (item.options != null) {
                        if (item.options.length > 0 && item.options[0] != null) {
                            s += item.options[0].getText();
                        }
                        UIFont font = UIFont.positive;
                        // A negative change dims the requirement text, except for category 5.
                        if (item.change < 0 && item.template.category != 5) {
                            font = UIFont.negative;
                        }
                        if (item.options.length > 1) {
                            for (int reqIndex = 1; reqIndex < item.options.length; ++reqIndex) {
                                if (item.options[reqIndex] != null) {
                                    s += "," + item.options[reqIndex].getText();
                                }
                            }
                        }
                        font.drawString(canvas, s, rowX + 5, rowY + 11, 0);
                    }
                    DrawUtil.drawIcon(canvas, item.template.icon, colX + 17 - ((item.quantity > 1) ? 8 : 0), colY + colH / 2, 0, Anchors.CENTER);
                    if (item.quantity > 1) {
                        UIFont.small.drawString(canvas, "x" + item.quantity, colX + 34 - 15, colY + 6, 0);
                    }
                }
            }
            ++i;
        }
        this.paintScrollArrows(canvas);
    }

    // Draws the header row: a single title for the single-title modes, otherwise the tab strip.
    private void drawTabs(GraphicsCanvas canvas) {
        // Branch order matters. Screen 13 needs this handler to be the rightPanel, and screens 12 and
        // 2 need some rightPanel. Otherwise they fall through to the tab strip.
        if (this.screen == 13 && this.equals(AppCanvas.rightPanel)) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.receiveItemLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 12 && AppCanvas.rightPanel != null) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.upgradeButton, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 11) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.friendLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 15) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, this.topTitle, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 2 && AppCanvas.rightPanel != null) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.chestLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 9) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.achievementQuestLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.screen == 3) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.selectZone, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
        } else if (this.screen == 14) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
            UIFont.titleOutline.drawString(canvas, LanguageStrings.selectDestinationMsg, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
        } else if (this.screen == 4) {
            UIFont.titleOutline.drawString(canvas, LanguageStrings.mapLabel, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
        } else if (this.screen == 7) {
            UIFont.titleOutline.drawString(canvas, LanguageStrings.equipmentLabel, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
        } else if (this.screen == 8) {
            UIFont.titleOutline.drawString(canvas, LanguageStrings.messageTitle, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
        } else if (this.screen == 10) {
            UIFont.titleOutline.drawString(canvas, LanguageStrings.whatToDoMsg, this.tabsX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.outerWidth - 2, 1);
        } else {
            // With tab 3 selected and other than four tab labels, the strip is shifted left by
            // slideOffset. The shift stays in effect for the separator drawn after the loop.
            if (this.tabIndex == 3 && this.tabLabels.length != 4) {
                canvas.translate(-this.slideOffset, 0);
            }
            for (int i = 0; i < this.tabNames.length; ++i) {
                canvas.setColor((i == this.tabIndex) ? 6805896 : 16773296);
                TabDrawer.draw(canvas, this.tabsX + i * ActionHandler.colWidth, 52, ActionHandler.colWidth - 1, 25, (i == this.tabIndex) ? 1 : 0, true);
                if (i == this.hoverTab) {
                    canvas.drawImage(Indicators.image, this.tabsX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 62, Anchors.CENTER);
                }
                final UIFont font = (i == this.tabIndex) ? UIFont.body : UIFont.smallOutline;
                // A tab with a non-empty second label gets two lines at y 53 and 64, and otherwise
                // one line at 59. Every tab row therefore needs two strings.
                if (!this.tabNames[i][1].equals("")) {
                    font.drawString(canvas, this.tabNames[i][0], this.tabsX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 53, 2);
                    font.drawString(canvas, this.tabNames[i][1], this.tabsX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 64, 2);
                } else {
                    font.drawString(canvas, this.tabNames[i][0], this.tabsX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 59, 2);
                }
                // On screen 0 with five tabs, the indicator under tab 3 blinks every fourth frame
                // while blinking is enabled.
                if (this.screen == 0 && this.tabNames.length == 5 && GameData.blinkEnabled && AppCanvas.frameCount % 4 == 0) {
                    canvas.drawImage(Indicators.image, this.tabsX + 3 * ActionHandler.colWidth + ActionHandler.colWidth / 2, 77, Anchors.BOTTOM);
                }
            }
            canvas.setColor(13524492);
            // This separator starts at x 1, while the single-title branches start at panelX + 1.
            canvas.fillRect(1, 78, this.outerWidth - 2, 1);
        }
    }

    // Draws the title and version, the character name, the server line and the account name.
    private static void drawVersion(GraphicsCanvas canvas) {
        UIFont.title.drawOutlined(canvas, LanguageStrings.dragonBallTitle + " " + "0.5.2", 60, 4, 0, UIFont.titleOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.characterLabel + ": " + GameState.current().name, 60, 16, 0, UIFont.smallOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.accountServerLabel + " " + ServerInfo.serverName + ":", 60, 27, 0, UIFont.smallOutline);
        // Requires AppCanvas.session and its account to be set.
        UIFont.small.drawOutlined(canvas, AppCanvas.session.account.getName(), 60, 39, 0, UIFont.smallOutline);
    }

    // Draws the stats panel for the current player.
    private void drawStatsPanel(GraphicsCanvas canvas) {
        drawPlayerStats(canvas, GameState.current());
    }

    // Draws name, power, status text and, when present, the vitality bar clipped to the current vitality.
    private void drawPlayerStats(GraphicsCanvas canvas, GameState gameState) {
        UIFont.title.drawOutlined(canvas, gameState.name, this.panelX + 60, 4, 0, UIFont.titleOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.powerLabel + ": " + ActionButton.formatNumber(gameState.power), this.panelX + 60, 16, 0, UIFont.smallOutline);
        if (gameState.power > 0L) {
            UIFont.small.drawOutlined(canvas, gameState.useDetailedText ? gameState.getDetailText() : gameState.statusText, this.panelX + 60, 27, 0, UIFont.smallOutline);
        }
        if (gameState.maxVitality > 0) {
            UIFont.small.drawOutlined(canvas, LanguageStrings.vitalityLabel, this.panelX + 60, 38, 0, UIFont.smallOutline);
            canvas.drawImage(GameData.barBackground, this.panelX + 100, 41, 0);
            // The bar fill is clipped to vitality / maxVitality of the image width. Vitality 30 of
            // 120 with a 60 px image gives 15 px.
            final int fillWidth = gameState.vitality * GraphicsCanvas.imageWidth(GameData.barFill) / gameState.maxVitality;
            canvas.setClip(this.panelX + 100, 41, fillWidth, 20);
            canvas.drawImage(GameData.barFill, this.panelX + 100, 41, 0);
        }
        // The clip returns to the whole screen, undoing the header clip set in paint.
        canvas.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
    }

    // Returns -1 if item is null or has no options, 0 if it cannot be worn, otherwise the first requirement's amount, less that of the first equipped item of the same category when there is one.
    public final int getChange(InventoryItem item) {
        if (item == null) {
            return -1;
        }
        // An item that cannot be worn returns 0 before its options are checked.
        if (item.isWearable()) {
            if (item.options == null) {
                return -1;
            }
            // Only the first requirement is priced. A non-null options array must hold at
            // least one entry.
            final Requirement requirement = item.options[0];
            InventoryItem worn = null;
            // The first equipped item of the same category that has options is used. For an
            // item needing 50 against an equipped 20, the cost is 30. It goes negative when the
            // equipped amount is higher.
            for (int i = 0; i < GameState.current().equippedItems.length; ++i) {
                final InventoryItem inventoryItem;
                if ((inventoryItem = GameState.current().equippedItems[i]) != null && inventoryItem.options != null && inventoryItem.template.category == item.template.category) {
                    worn = inventoryItem;
                    break;
                }
            }
            if (worn == null) {
                return requirement.amount;
            }
            return (worn != null && worn.options != null) ? (requirement.amount - worn.options[0].amount) : requirement.amount;
        } else {
            return 0;
        }
    }

    // Draws the planet name and the quest place line.
    private static void drawMapHeader(GraphicsCanvas canvas) {
        UIFont.title.drawString(canvas, LanguageStrings.planetNames[TileMap.planetId], 60, 4, 0);
        UIFont.small.drawString(canvas, TileMap.mapName, 60, 16, 0);
        UIFont.title.drawString(canvas, LanguageStrings.questPlaceLabel + ": ", 60, 27, 0);
        // Target map ids outside areaNames, including -1, show the random label.
        if (GameData.getTargetMapId() >= 0 && GameData.getTargetMapId() <= TileMap.areaNames.length - 1) {
            UIFont.small.drawString(canvas, TileMap.areaNames[GameData.getTargetMapId()], 60, 38, 0);
        } else {
            UIFont.small.drawString(canvas, LanguageStrings.randomLabel, 60, 38, 0);
        }
    }

    // Draws the HP, Ki, attack, armour and critical-chance lines.
    private void drawPlayerTotals(GraphicsCanvas canvas) {
        // Four lines at y 2, 14, 26 and 38, matching the rows of drawPlayerStats.
        UIFont.small.drawOutlined(canvas, LanguageStrings.hpLabel + ": " + GameState.current().hp + " / " + GameState.current().maxHp, panelX + 60, 2, 0, UIFont.smallOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.kiLabel + ": " + GameState.current().ki + " / " + GameState.current().maxKi, panelX + 60, 14, 0, UIFont.smallOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.attackLabel + ": " + GameState.current().attack, panelX + 60, 26, 0, UIFont.smallOutline);
        UIFont.small.drawOutlined(canvas, LanguageStrings.armorLabel + ": " + GameState.current().armor + ", " + LanguageStrings.criticalLabel + ": " + GameState.current().criticalChance + "%", panelX + 60, 38, 0, UIFont.smallOutline);
    }

    // Draws the planet map with the avatar, the selected slot marker, the hovered slot's name and arrows toward a selected slot outside the view.
    private void drawMap(GraphicsCanvas canvas) {
        canvas.setClip(this.originX, this.originY, this.panelWidth, this.panelHeight);
        // Everything up to the translation reset is drawn in map coordinates, shifted by the
        // focus.
        canvas.translate(-this.focusX, -this.focusY);
        canvas.drawImage(ActionHandler.mapImage, this.originX, this.originY, 0);
        final short head = GameState.current().headId;
        DrawUtil.drawIcon(canvas, GameData.glyphs[head].frames[GameState.avatarLayout[0][0][0]].imageId, this.avatarX, this.avatarY + 5, 0, Anchors.CENTER);
        int nameAnchor = 2;
        // The name anchor switches to left- or right-aligned near the map edges so the label stays
        // on the image.
        if (this.avatarX <= 40) {
            nameAnchor = 0;
        }
        if (this.avatarX >= 220) {
            nameAnchor = 1;
        }
        UIFont.small.drawOutlined(canvas, TileMap.mapName, this.avatarX, this.avatarY - 12, nameAnchor, UIFont.smallOutline);
        int slotIndex = -1;
        if (GameData.getTargetMapId() != -1) {
            for (int i = 0; i < ActionHandler.planetMapIds[TileMap.planetId].length; ++i) {
                if (ActionHandler.planetMapIds[TileMap.planetId][i] == GameData.getTargetMapId()) {
                    slotIndex = i;
                    break;
                }
                slotIndex = 4;
            }
            // The target marker blinks, showing on three frames out of four.
            if (AppCanvas.frameCount % 4 > 0) {
                canvas.drawImage(Indicators.image, this.originX + ActionHandler.markerX[TileMap.planetId][slotIndex], this.originY + ActionHandler.markerY[TileMap.planetId][slotIndex], Anchors.CENTER);
            }
        }
        // Without isTouch, the guard image follows the pointer and names the first slot
        // whose 30x30 box, centred on the slot, holds the pointer.
        if (!AppCanvas.isTouch) {
            canvas.drawImage(ActionHandler.cursorImage, this.cursorX, this.cursorY, Anchors.LEFT);
            for (int j = 0; j < ActionHandler.markerX[TileMap.planetId].length; ++j) {
                final int slotScreenX = ActionHandler.markerX[TileMap.planetId][j] + this.originX;
                final int slotScreenY = ActionHandler.markerY[TileMap.planetId][j] + this.originY;
                if (MathUtil.contains(slotScreenX - 15, slotScreenY - 15, 30, 30, this.cursorX, this.cursorY)) {
                    int anchor = 2;
                    if (slotScreenX <= 20) {
                        anchor = 0;
                    }
                    if (slotScreenX >= 220) {
                        anchor = 1;
                    }
                    UIFont.small.drawOutlined(canvas, TileMap.areaNames[ActionHandler.planetMapIds[TileMap.planetId][j]], slotScreenX, slotScreenY - 12, anchor, UIFont.smallOutline);
                    break;
                }
            }
        } else if (!this.mapDragging) {
            for (int k = 0; k < ActionHandler.markerX[TileMap.planetId].length; ++k) {
                final int slotScreenX = ActionHandler.markerX[TileMap.planetId][k] + this.originX;
                final int slotScreenY = ActionHandler.markerY[TileMap.planetId][k] + this.originY;
                if (MathUtil.contains(slotScreenX - 15, slotScreenY - 15, 30, 30, this.tapX, this.tapY)) {
                    int anchor = 2;
                    if (slotScreenX <= 30) {
                        anchor = 0;
                    }
                    if (slotScreenX >= 220) {
                        anchor = 1;
                    }
                    canvas.drawImage(ActionHandler.cursorImage, slotScreenX, slotScreenY, Anchors.LEFT);
                    UIFont.small.drawOutlined(canvas, TileMap.areaNames[ActionHandler.planetMapIds[TileMap.planetId][k]], slotScreenX, slotScreenY - 12, anchor, UIFont.smallOutline);
                    break;
                }
            }
        }
        // Translation is cleared so the edge arrows are placed in screen coordinates.
        canvas.translate(-canvas.getTranslateX(), -canvas.getTranslateY());
        if (slotIndex != -1) {
            // An arrow points toward the target when its marker lies outside the visible part of
            // the map.
            if (ActionHandler.markerX[TileMap.planetId][slotIndex] + this.originX < this.focusX) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 5, this.originX + 5, this.originY + this.panelHeight / 2 - 4, 0);
            }
            if (this.focusX + this.panelWidth < ActionHandler.markerX[TileMap.planetId][slotIndex] + this.originX) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 6, this.originX + this.panelWidth - 5, this.originY + this.panelHeight / 2 - 4, Anchors.LEFT);
            }
            if (ActionHandler.markerY[TileMap.planetId][slotIndex] < this.focusY) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 1, this.originX + this.panelWidth / 2, this.originY + 5, Anchors.TOP);
            }
            if (ActionHandler.markerY[TileMap.planetId][slotIndex] > this.focusY + this.panelHeight) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 0, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - 5, Anchors.BOTTOM);
            }
        }
    }

    // Draws the current quest's messages, tasks with progress and rewards in a scrollable area, or a hint on where to find a quest when none is active.
    private void drawQuestText(GraphicsCanvas canvas) {
        final int bottomMargin = (AppCanvas.screenHeight > 300) ? 20 : 15;
        if (ActionHandler.mapEnabled) {
            GameData.refreshHint();
            if (!GameData.hasNoMap()) {
                canvas.drawImage((this.mapButtonState == 1) ? GameData.buttonHighlight : GameData.buttonNormal, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - bottomMargin, Anchors.CENTER);
                UIFont.titleOutline.drawString(canvas, LanguageStrings.mapLabel, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - (bottomMargin + 5), 2);
            }
        }
        // questLineY is the running y of each drawn line and is advanced with += 12 inside the
        // draw calls.
        this.questTextX = this.originX + 5;
        this.questTextY = this.originY + 14;
        this.questLineY = this.questTextY;
        // The clip leaves 35 px at the bottom for the map button.
        canvas.setClip(this.originX, this.originY, this.panelWidth, this.panelHeight - 35);
        if (this.animator != null) {
            if (this.animator.offset > 0) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 1, this.originX + this.panelWidth - 12, this.originY + 3, 0);
            }
            if (this.animator.offset < this.animator.maxOffset) {
                canvas.drawRegion(ScrollSprites.arrow, 0, 0, 9, 6, 0, this.originX + this.panelWidth - 12, this.originY + this.panelHeight - 45, 0);
            }
            // Content scrolls by the animator's offset, which update keeps in step with
            // questScroll.
            canvas.translate(0, -this.animator.offset);
        }
        this.questLineCount = 0;
        // The first pending task is drawn in the highlight font.
        boolean highlightUsed = false;
        if (GameState.current().quest != null) {
            for (int i = 0; i < GameState.current().quest.messages.length; ++i) {
                UIFont.smallOutline.drawString(canvas, GameState.current().quest.messages[i], this.originX + this.panelWidth / 2, this.questLineY - 5 + i * 12, 2);
                ++this.questLineCount;
            }
            // Messages move questLineY down by 12 for each line after the first. For 3 messages
            // that is 24 px.
            this.questLineY += (GameState.current().quest.messages.length - 1) * 12;
            int lastTask = 0;
            for (int j = 0; j < GameState.current().quest.tasks.length; ++j) {
                if (GameState.current().quest.tasks[j] != null) {
                    lastTask = j;
                    String string = "- " + GameState.current().quest.tasks[j];
                    // A progress of -1 marks a task with no count. Tasks before step are
                    // finished (warn font), the task at step shows currentCount/target, and
                    // later ones show 0/target. A target of 1 never shows a count.
                    if (GameState.current().quest.progress[j] != -1) {
                        if (GameState.current().quest.step == j) {
                            if (GameState.current().quest.progress[j] != 1) {
                                string += " (" + GameState.current().quest.currentCount + "/" + GameState.current().quest.progress[j] + ")";
                            }
                            if (GameState.current().quest.currentCount != GameState.current().quest.progress[j]) {
                                UIFont font = UIFont.smallOutline;
                                if (!highlightUsed) {
                                    highlightUsed = true;
                                    font = UIFont.positive;
                                }
                                font.drawString(canvas, string, this.questTextX + 5 + ((font == UIFont.positive && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.questLineY += 12, 0);
                            } else {
                                UIFont.statusFont.drawString(canvas, string, this.questTextX + 5, this.questLineY += 12, 0);
                            }
                        } else if (GameState.current().quest.step <= j) {
                            if (GameState.current().quest.progress[j] != 1) {
                                string += " 0/" + GameState.current().quest.progress[j];
                            }
                            UIFont font2 = UIFont.smallOutline;
                            if (!highlightUsed) {
                                highlightUsed = true;
                                font2 = UIFont.positive;
                            }
                            font2.drawString(canvas, string, this.questTextX + 5 + ((font2 == UIFont.positive && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.questLineY += 12, 0);
                        } else {
                            if (GameState.current().quest.progress[j] != 1) {
                                string += " (" + GameState.current().quest.progress[j] + "/" + GameState.current().quest.progress[j] + ")";
                            }
                            UIFont.warnFont.drawString(canvas, string, this.questTextX + 5, this.questLineY += 12, 0);
                        }
                    } else if (GameState.current().quest.step > j) {
                        UIFont.warnFont.drawString(canvas, string, this.questTextX + 5, this.questLineY += 12, 0);
                    } else {
                        UIFont font3 = UIFont.smallOutline;
                        if (!highlightUsed) {
                            highlightUsed = true;
                            font3 = UIFont.positive;
                        }
                        font3.drawString(canvas, string, this.questTextX + 5 + ((font3 == UIFont.positive && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.questLineY += 12, 0);
                    }
                    ++this.questLineCount;
                } else if (GameState.current().quest.step <= j) {
                    final String string2 = "- " + GameState.current().quest.tasks[lastTask];
                    UIFont font4 = UIFont.smallOutline;
                    if (!highlightUsed) {
                        highlightUsed = true;
                        font4 = UIFont.positive;
                    }
                    font4.drawString(canvas, string2, this.questTextX + 5 + ((font4 == UIFont.positive && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.questLineY += 12, 0);
                }
            }
            this.questLineY += 5;
            for (int k = 0; k < GameState.current().quest.rewards.length; ++k) {
                UIFont.body.drawString(canvas, GameState.current().quest.rewards[k], this.questTextX + 5, this.questLineY += 12, 0);
                ++this.questLineCount;
            }
        } else {
            GameData.refreshHint();
            final int areaIndex = GameData.getTargetMapId();
            GameData.refreshHint();
            final byte zoneIndex = GameData.getTargetZoneId();
            String hint;
            if (areaIndex == -3 || zoneIndex == -3) {
                hint = LanguageStrings.questFindTemplate[3];
            } else if (GameState.current().quest == null && GameState.current().stage == 9 && GameState.current().location.zoneId == 0) {
                hint = LanguageStrings.classJoinHint;
            } else {
                if (zoneIndex < 0 || areaIndex < 0) {
                    return;
                }
                hint = LanguageStrings.questFindTemplate[0] + ZoneData.zones[zoneIndex].name + LanguageStrings.questFindTemplate[1] + TileMap.areaNames[areaIndex] + LanguageStrings.questFindTemplate[2];
            }
            // The hint wraps at 150 px. Its first line restarts at questTextY.
            final String[] hintLines = UIFont.warnFont.splitToLines(hint, 150);
            for (int l = 0; l < hintLines.length; ++l) {
                if (l == 0) {
                    UIFont.warnFont.drawString(canvas, hintLines[l], this.questTextX + 5, this.questLineY = this.questTextY, 0);
                } else {
                    UIFont.warnFont.drawString(canvas, hintLines[l], this.questTextX + 5, this.questLineY += 12, 0);
                }
            }
        }
        // The animator is created once from this paint's line count and a visible height of
        // panelHeight - bottomMargin - 40. setLayoutMode drops it so it can be rebuilt.
        if (this.animator == null) {
            this.animator = new ScrollAnimation();
            this.animator.start(this.questLineCount, 12, this.originX, this.originY, this.panelWidth, this.panelHeight - bottomMargin - 40, true, 1);
        }
    }

    // Closes the dialog and resets the shared state it used.
    public final void resetState() {
        // The dialog is dropped only once dismissed, and only on screen 13.
        if (this.textDialog != null && this.screen == 13 && this.textDialog.dismissed) {
            this.textDialog = null;
        }
        // On screen 13, action 3 is sent on leaving unless tradeConfirmed is set.
        if (this.screen == 13 && !this.tradeConfirmed) {
            ActionSender.getInstance().sendTradeItem((byte) 3, -1, (byte) -1, -1);
        }
        // The cleanup from here on matches resetOnExit, except that resetState always sets
        // exitRequested and also clears shown.
        FeedbackSound.stopAll();
        GameData.refreshPending = true;
        TileMap.loadedPlanetId = -1;
        // mapImage is static, so clearing it here drops the map background for every instance
        // before the collection request.
        ActionHandler.mapImage = null;
        System.gc();
        this.columnMode = false;
        this.exitRequested = true;
        Effects.clear();
        // Dropping rightPanel closes any companion panel opened by the chest, combine or trade
        // screens.
        AppCanvas.rightPanel = null;
        AppCanvas.resetSession();
        AppCanvas.resetView();
        this.pressY = 0;
        this.holdFrames = 0;
        this.pointerHeld = false;
        this.shown = false;
    }

    // Closes the dialog, or returns to the main tab for the modes that came from it.
    public final void resetOnExit() {
        // A dismissed dialog is discarded only on screen 13. On other screens the dialog object is
        // kept for reuse.
        if (this.textDialog != null && this.screen == 13 && this.textDialog.dismissed) {
            this.textDialog = null;
        }
        // Same screen-13 action as in resetState, sent before the screen-specific return below.
        if (this.screen == 13 && !this.tradeConfirmed) {
            ActionSender.getInstance().sendTradeItem((byte) 3, -1, (byte) -1, -1);
        }
        FeedbackSound.stopAll();
        GameData.refreshPending = true;
        TileMap.loadedPlanetId = -1;
        ActionHandler.mapImage = null;
        System.gc();
        this.columnMode = false;
        // Screens 4, 8 and 11 go back to the main tab. Screens 3 and 14 do so only when nothing was
        // selected, and every other screen requests exit. Unlike resetState, this leaves shown
        // unchanged.
        if (this.screen != 4) {
            if (this.screen == 3 || this.screen == 14) {
                if (this.closeRequested) {
                    this.exitRequested = true;
                } else {
                    this.openMainTab();
                    this.slideTarget = 0;
                    this.slideOffset = 0;
                }
            } else if (this.screen == 8 || this.screen == 11) {
                this.openMainTab();
                this.slideTarget = 0;
                this.slideOffset = 0;
            } else {
                this.exitRequested = true;
            }
        } else {
            this.openMainTab();
            this.slideTarget = 0;
            this.slideOffset = 0;
        }
        // The shared tail runs for every screen: effects cleared, the right panel dropped, session
        // and view reset, and drag state cleared.
        Effects.clear();
        AppCanvas.rightPanel = null;
        AppCanvas.resetSession();
        AppCanvas.resetView();
        this.pressY = 0;
        this.holdFrames = 0;
        this.pointerHeld = false;
    }

    /*
     * Per-frame animation/scroll update. Advances the page ScrollAnimation + live DetailView
     * transition + the main panel scroll offset (slideOffset) + fling inertia + pending action
     * delay. Runs the queued action when fireDelay elapses.
     */
    public final void updatePositions() {
        // The quest text animation advances every frame, whichever screen is shown.
        if (animator != null) {
            animator.update();
        }

        // Eases the detail view; it stops moving once it has slid out.
        if (detailView != null && detailView.moving) {
            DetailView view = detailView;
            if (DetailView.transition != null) {
                DetailView.transition.update();
            }

            if (view.position != view.target) {
                // Position 0 with target 100 gives step 400 and carry 400. The position moves by
                // 400 >> 3 = 50, and the carry keeps 400 & 15 = 0.
                view.step = view.target - view.position << 2;
                view.carry += view.step;
                view.position += view.carry >> 3;
                view.carry &= 0xf;
            }

            if (Math.abs(view.target - view.position) < 10) {
                view.position = view.target;
            }

            // The view counts as settled only at its far end, within 10 px of origin + extent.
            if (view.position >= view.origin + view.extent - 10 && view.target >= view.origin + view.extent - 10) {
                view.moving = false;
            }
            return;
        }

        // Steps the page scroll offset toward the target with spring-style easing.
        if (slideOffset != slideTarget && !pointerHeld) {
            // Same easing as the detail view: (slideTarget - slideOffset) * 4 feeds the carry and
            // slideOffset moves carry >> 3. A 200 px gap gives a step of 800 and a 100 px move.
            slideStep = slideTarget - slideOffset << 2;
            slideCarry += slideStep;
            slideOffset += slideCarry >> 3;
            slideCarry &= 0xf;
        }

        // Snaps the page offset to the target within 10px.
        if (Math.abs(slideTarget - slideOffset) < 10) {
            // The snap runs even while pointerHeld is set, so a held page still jumps to its target once
            // within 10 px.
            slideOffset = slideTarget;
        }

        // Once the slide-out is requested, sets the target to the panel width.
        if (exitRequested) {
            exitRequested = false;
            // The request is used once. The slide-out then runs through the easing above until
            // slideOffset nears panelWidth.
            slideTarget = panelWidth;
        }

        // Once the panel has slid out, closes it.
        if (slideTarget >= panelWidth - 10 && slideOffset >= panelWidth - 10 && side == 0) {
            // Closing needs both the target and the drawn offset near panelWidth, and side 0. On
            // any other side a fully slid-out panel stays shown.
            shown = false;

            // Clears the flags on every combine item.
            for (int i = 0; i < combineItems.size(); ++i) {
                ((InventoryItem) combineItems.elementAt(i)).marked = false;
            }

            combineItems.removeAllElements();

            // Sends the pending slot action, if any.
            if (closeRequested) {
                closeRequested = false;

                if (GameState.current().pendingCount > 0 && GameState.current().state != 14) {
                    Effects.clear();

                    // Only screen 3 and 14 send anything here. selectedIndex must still point at
                    // the slot chosen before the slide-out.
                    if (screen == 3) {
                        ActionSender.getInstance().sendZoneChange(selectedIndex, -1);
                    } else if (screen == 14) {
                        ActionSender.getInstance().sendDestination(selectedIndex);
                    }
                }
            }

            // Fires the pending action button once the panel has closed.
            if (fireOnClose) {
                fireOnClose = false;
                // This must run before playerActions is emptied below. selectedIndex has to stay a
                // valid index into playerActions from the moment case 10 sets fireOnClose until the
                // close.
                ActionButton button = (ActionButton) playerActions.elementAt(selectedIndex);
                button.perform();
            }

            playerActions.removeAllElements();
            otherPlayer = null;
        }

        // A fling of 1000 moves 10 px on the first frame, then 9 px at 900 and 8 px at 810, and
        // stops once the speed is below 100.
        if (flingVelocity != 0 && !pointerHeld) {
            scrollOffset += flingVelocity / 100;
            // At either end drawnOffset is not set directly, and the easing below brings it to the
            // clamped value.
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            } else {
                drawnOffset = scrollOffset;
            }

            // Exponential decay: * 9/10 per frame, cut off below the dead zone.
            flingVelocity = flingVelocity * 9 / 10;
            if (flingVelocity < 100 && flingVelocity > -100) {
                flingVelocity = 0;
            }
        }

        // Eases the drawn scroll offset toward the target.
        if (drawnOffset != scrollOffset && !pointerHeld) {
            // Scroll easing shifts by 4 instead of 3, so it moves half as fast as the slide. A 64
            // px gap gives step 256 and a 16 px move.
            scrollStep = scrollOffset - drawnOffset << 2;
            scrollCarry += scrollStep;
            drawnOffset += scrollCarry >> 4;
            scrollCarry &= 0xf;
        }

        // The drawn offset is saved every frame so the tab reopens at the same place.
        savedScroll[tabIndex] = drawnOffset;

        // Fires the queued action once its hold delay reaches zero.
        if (fireDelay > 0) {
            --fireDelay;
            if (fireDelay == 0) {
                // The row is saved again at fire time so the tab remembers the row that was acted
                // on.
                savedRows[tabIndex] = selectedIndex;
                System.out.println("DO FIRE AT " + selectedIndex + "TYPE = " + screen);
                // screen picks what is shown. Screens 5 and 6 and unknown values do nothing.
                switch (screen) {
                    case 0:
                        if (tabIndex == 0) {
                            openMapView();
                        }

                        if (tabIndex == 1) {
                            showItemMenu();
                        }

                        if (tabIndex == 2) {
                            showUpgradeMenu();
                        }

                        if (tabIndex == 3) {
                            // With exactly four tab labels, tab 3 is the runFunctionRow menu. Otherwise it
                            // is the clan screen handled below.
                            if (tabLabels.length == 4) {
                                runFunctionRow();
                            } else {
                                popupPartIds = null;
                                popupCharacter = null;
                                if (selectedIndex < 0) {
                                    selectedColumn = -1;
                                } else {
                                    // Not in a clan.
                                    if (GameState.current().clan == null) {
                                        if (selectedIndex == 0) {
                                            if (selectedColumn == 0) {
                                                textDialog.title = LanguageStrings.enterClanNameLabel;
                                                textDialog.input.label = LanguageStrings.clanNameLabel;
                                                textDialog.text = "";
                                                textDialog.visible = true;
                                                if (AppCanvas.isTouch) {
                                                    textDialog.input.openKeyboard();
                                                }
                                            } else if (selectedColumn == 1) {
                                                Effects.clear();
                                                textDialog.title = LanguageStrings.enterClanNameToCreate;
                                                textDialog.input.label = LanguageStrings.enterClanNameLabel;
                                                textDialog.text = "";
                                                textDialog.visible = true;
                                                if (AppCanvas.isTouch) {
                                                    textDialog.input.openKeyboard();
                                                }
                                                ActionSender.getInstance().sendClanRequest((byte)1, (byte)-1, null);
                                            }
                                        } else if (selectedIndex != -1) {
                                            if (selectedIndex == 1) {
                                                // Row 1 sends a new search on the search page, or
                                                // asks to join the viewed clan on the member page.
                                                if (clanSearchShown) {
                                                    ActionSender.getInstance().sendClanSearch("");
                                                } else if (clanMembersShown && selectedClan != null) {
                                                    AppCanvas.showConfirm(LanguageStrings.joinClanQuestion + selectedClan.name, new ActionButton(LanguageStrings.yesButton, this, 4000, selectedClan), new ActionButton(LanguageStrings.noButton, this, 4005, selectedClan));
                                                }
                                            } else if (clanSearchShown) {
                                                selectedClan = getSelectedClan();
                                                if (selectedClan != null) {
                                                    NamedList popupMenu = new NamedList("");
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.requestJoinClanLabel, this, 4000, selectedClan));
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.viewClanMemberLabel, this, 4001, selectedClan));
                                                    // Popups anchor at the bottom edge of the selected
                                                    // row on screen. With row 2, rowHeight 30,
                                                    // drawnOffset 40 and originY 50: 3 * 30 - 40 + 50
                                                    // = 100.
                                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                                    showClanDetail(getSelectedClan());
                                                }
                                            } else if (clanMembersShown) {
                                                selectedMember = getSelectedMember();
                                                if (selectedMember != null) {
                                                    NamedList popupMenu = new NamedList("");
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, selectedClan));
                                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                                    showMemberDetail(selectedMember);
                                                }
                                            }
                                        }
                                    } else if (selectedIndex == 0) {
                                        if (clanMessagesShown) {
                                            if (selectedColumn == 0) {
                                                // Column 0 on the message page opens clan chat when
                                                // there are other members, and otherwise switches to
                                                // the member list like column 2.
                                                if (clanMembers.size() > 1) {
                                                    textDialog.title = LanguageStrings.clanChatLabel;
                                                    textDialog.input.label = LanguageStrings.chatButton;
                                                    textDialog.text = "";
                                                    textDialog.visible = true;
                                                    if (AppCanvas.isTouch) {
                                                        textDialog.input.openKeyboard();
                                                    }
                                                } else {
                                                    viewedMembers = null;
                                                    clanSearchShown = false;
                                                    clanMembersShown = true;
                                                    clanMessagesShown = false;
                                                    rowCount = 2 + clanMembers.size();
                                                    refreshClanList();
                                                }
                                            }

                                            if (selectedColumn == 1) {
                                                ActionSender.getInstance().sendClanMessage(1, null, -1);
                                            }

                                            if (selectedColumn == 2) {
                                                viewedMembers = null;
                                                clanSearchShown = false;
                                                clanMembersShown = true;
                                                clanMessagesShown = false;
                                                rowCount = 2 + clanMembers.size();
                                                refreshClanList();
                                            }
                                        } else if (clanMembersShown) {
                                            if (selectedColumn == 0) {
                                                clanSearchShown = false;
                                                clanMembersShown = false;
                                                clanMessagesShown = true;
                                                rowCount = 2 + CardDeck.messageList.size();
                                                refreshClanList();
                                            }

                                            if (selectedColumn == 1) {
                                                if (clanMembers.size() > 1) {
                                                    ActionSender.getInstance().sendLeaveClan();
                                                } else {
                                                    showSloganDialog();
                                                }
                                            }

                                            if (selectedColumn == 2) {
                                                if (clanMembers.size() > 1) {
                                                    showSloganDialog();
                                                } else {
                                                    ActionSender.getInstance().sendClanRequest((byte)3, (byte)-1, null);
                                                }
                                            }

                                            if (selectedColumn == 3) {
                                                ActionSender.getInstance().sendClanRequest((byte)3, (byte)-1, null);
                                            }
                                        }
                                    } else if (selectedIndex == 1) {
                                        if (clanSearchShown) {
                                            ActionSender.getInstance().sendClanSearch("");
                                        }
                                    } else if (clanSearchShown) {
                                        selectedClan = getSelectedClan();
                                        if (selectedClan != null) {
                                            NamedList popupMenu = new NamedList("");
                                            popupMenu.addElement(new ActionButton(LanguageStrings.viewClanMemberLabel, this, 4001, selectedClan));
                                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                            showClanDetail(getSelectedClan());
                                        }
                                    } else if (clanMembersShown) {
                                        selectedMember = getSelectedMember();
                                        if (selectedMember != null) {
                                            NamedList popupMenu = new NamedList("");
                                            if (viewedMembers != null) {
                                                popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, null));
                                            } else if (clanMembers != null) {
                                                // Lower role values unlock more. The owner, or role
                                                // 2, gets the default action. Role below 2 acting on
                                                // another member gets role-specific actions. Role 0
                                                // also gets the leader action, and kickMemberLabel
                                                // appears whenever the own role is below the entry's
                                                // role.
                                                if (GameState.current().id == selectedMember.id || GameState.current().clanRole == 2) {
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, selectedMember));
                                                }

                                                if (GameState.current().clanRole < 2) {
                                                    if (GameState.current().id != selectedMember.id) {
                                                        if (selectedMember.role == 0) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, selectedMember));
                                                        }

                                                        if (selectedMember.role == 2) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.orderCoLeaderLabel, this, 5002, selectedMember));
                                                        }

                                                        if (GameState.current().clanRole == 0) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.orderLeaderLabel, this, 5001, selectedMember));
                                                            if (selectedMember.role == 1) {
                                                                popupMenu.addElement(new ActionButton(LanguageStrings.dismissLabel, this, 5003, selectedMember));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (GameState.current().clanRole < selectedMember.role) {
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.kickMemberLabel, this, 5004, selectedMember));
                                                }
                                            }

                                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                            showMemberDetail(selectedMember);
                                        }
                                    } else if (clanMessagesShown) {
                                        selectedMessage = getSelectedMessage();
                                        if (selectedMessage != null) {
                                            if (selectedMessage.kind == 0) {
                                                NamedList popupMenu = new NamedList("");
                                                popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, selectedMessage));
                                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                                showMessageDetail(selectedMessage);
                                            } else if (selectedMessage.kind == 1) {
                                                // Kind 1 sends a bean for a card from another
                                                // member, but only when a column was hit.
                                                if (selectedMessage.memberId != GameState.current().id && selectedColumn != -1) {
                                                    ActionSender.getInstance().sendGiveBean(selectedMessage.id);
                                                }
                                            } else if (selectedMessage.kind == 2) {
                                                // Kind 2 cards answer a request: column 0 sends
                                                // answer 1 and column 1 sends answer 0.
                                                if (selectedMessage.buttons != null) {
                                                    if (selectedColumn == 0) {
                                                        ActionSender.getInstance().sendJoinAnswer(selectedMessage.id, (byte)1);
                                                    } else if (selectedColumn == 1) {
                                                        ActionSender.getInstance().sendJoinAnswer(selectedMessage.id, (byte)0);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // On touch screens the selection is dropped after acting, so
                                    // the next tap starts clean.
                                    if (AppCanvas.isTouch) {
                                        selectedColumn = -1;
                                        selectedIndex = -1;
                                    }
                                }
                            }
                        }

                        if (tabIndex == 4) {
                            runFunctionRow();
                        }
                        break;
                    // Popup for the selected item slot.
                    case 1:
                        // Cleared first, so an empty slot leaves infoPopup null instead of showing
                        // the previous item.
                        selectedItem = null;
                        if (selectedIndex >= 0) {
                            NamedList popupMenu = new NamedList("");
                            // With no right panel, the last tab is the equipment tab, so one fewer
                            // tab maps to shopItems.
                            if (tabIndex < tabNames.length - (AppCanvas.rightPanel != null ? 0 : 1)) {
                                selectedItem = GameState.current().shopItems[tabIndex][selectedIndex];
                                if (selectedItem != null) {
                                    // Items with no gold or gem price cost potential (command
                                    // 3004) when price is non-zero, and are free (3000) otherwise.
                                    if (selectedItem.goldPrice == 0 && selectedItem.gemPrice == 0) {
                                        if (selectedItem.price != 0) {
                                            popupMenu.addElement(new ActionButton(LanguageStrings.needLabel + "\n" + StringUtil.format(selectedItem.price) + " \n" + LanguageStrings.potentialPtsLabel, this, 3004, selectedItem));
                                        } else {
                                            popupMenu.addElement(new ActionButton(LanguageStrings.receiveShortLabel + "\n" + LanguageStrings.freeLabel, this, 3000, selectedItem));
                                        }
                                    } else {
                                        if (selectedItem.goldPrice > 0) {
                                            popupMenu.addElement(new ActionButton(LanguageStrings.buyWithLabel + "\n" + selectedItem.goldPrice + "\n" + LanguageStrings.goldLabel, this, 3000, selectedItem));
                                        }

                                        if (selectedItem.gemPrice > 0) {
                                            popupMenu.addElement(new ActionButton(LanguageStrings.buyWithLabel + "\n" + selectedItem.gemPrice + "\n" + LanguageStrings.gemLabel, this, 3001, selectedItem));
                                        }
                                    }
                                }
                            } else {
                                // Equipped slots come first, then the bag slots.
                                InventoryItem[] equipSlots = GameState.current().equippedItems;
                                // Rows below equipSlots.length are equipped slots, and later rows
                                // index bagItems from 0. With 6 equip slots, row 8 maps to
                                // bagItems[2].
                                if (selectedIndex < equipSlots.length) {
                                    InventoryItem item;
                                    if ((item = GameState.current().equippedItems[selectedIndex]) != null) {
                                        selectedItem = item;
                                    }
                                } else {
                                    // Same byte cast of the bag offset as in showItemMenu.
                                    byte extraIndex = (byte)(selectedIndex - equipSlots.length);

                                    InventoryItem item;
                                    if ((item = GameState.current().bagItems[extraIndex]) != null) {
                                        selectedItem = item;
                                    }
                                }

                                if (selectedItem != null) {
                                    popupMenu.addElement(new ActionButton(LanguageStrings.saleLabel, this, 3002, selectedItem));
                                }
                            }

                            if (selectedItem != null) {
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                showItemDetail(selectedItem);
                            } else {
                                infoPopup = null;
                            }
                        }
                        break;
                    case 2:
                        showChestMenu();
                        break;
                    case 3:
                        closeWithSelection();
                        break;
                    case 4:
                        // Confirming on the map returns to the main tab and frees the map image
                        // and the drawing cache.
                        mapImage = null;
                        TileMap.loadedPlanetId = -1;
                        System.gc();
                        DrawUtil.clearCache();
                        openMainTab();
                        slideTarget = 0;
                        slideOffset = 0;
                        break;
                    case 7:
                        // The right panel defers to the equip menu while the left panel is on screen 2.
                        // The return also skips the dialog update and card ticks for this frame.
                        if (this.equals(AppCanvas.rightPanel) && AppCanvas.leftPanel.screen == 2) {
                            showChestMenu();
                            return;
                        }
                        showItemMenu();
                        break;
                    case 8:
                        // Row 0 toggles world chat. Other rows are chatLog entries at
                        // selectedIndex - 1.
                        if (selectedIndex != 0) {
                            if (selectedIndex >= 0 && chatLog.size() != 0) {
                                NamedList popupMenu = new NamedList("");
                                entryIndex = selectedIndex - 1;
                                popupMenu.addElement(new ActionButton(LanguageStrings.chatButton, this, 8001, chatLog.elementAt(entryIndex)));
                                popupMenu.addElement(new ActionButton(LanguageStrings.makeFriendLabel, this, 8003, chatLog.elementAt(entryIndex)));
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                EquipEntry entry = (EquipEntry)chatLog.elementAt(selectedIndex - 1);
                                String detailString = "|0|1|" + entry.character.name;
                                detailString += "\n";
                                detailString += "\n" + "--";
                                detailString += "\n" + "|5|" + StringUtil.split(entry.text, "|", 0)[2];
                                infoPopup = new PopupBox();
                                layoutPopup(infoPopup, detailString);
                                popupCharacter = entry.character;
                                selectedItem = null;
                            }
                            break;
                        }

                        worldChatShown = !worldChatShown;
                        Settings.setFlag("viewchat", worldChatShown ? 1 : 0);
                        if (AppCanvas.isTouch) {
                            selectedIndex = -1;
                        }
                        break;
                    case 9:
                        // Only an entry that is completed and not yet claimed can be sent. With keys
                        // it goes out at once, and on touch only for the position test below.
                        if (selectedIndex >= 0 && GameState.current().achievements[selectedIndex].completed && !GameState.current().achievements[selectedIndex].claimed) {
                            if (!AppCanvas.isTouch) {
                                ActionSender.getInstance().sendClaimAchievement(selectedIndex);
                                break;
                            }

                            if (AppCanvas.pointerX > originX + panelWidth - 40) {
                                ActionSender.getInstance().sendClaimAchievement(selectedIndex);
                            }
                        }
                        break;
                    case 10:
                        if (selectedIndex != -1) {
                            // Queues the chosen action to run once the panel has slid out.
                            fireOnClose = true;
                            resetOnExit();
                        }
                        break;
                    case 11:
                        // Friend rows map directly to friendList. The popup offers chat (8001) and
                        // removal (8002).
                        if (selectedIndex >= 0 && friendList.size() != 0) {
                            NamedList popupMenu = new NamedList("");
                            entryIndex = selectedIndex;
                            popupMenu.addElement(new ActionButton(LanguageStrings.chatButton, this, 8001, friendList.elementAt(entryIndex)));
                            popupMenu.addElement(new ActionButton(LanguageStrings.clearButton, this, 8002, friendList.elementAt(entryIndex)));
                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                            EquipEntry entry = (EquipEntry)friendList.elementAt(selectedIndex);
                            String detailString = "|0|1|" + entry.character.name;
                            detailString += "\n";
                            if (entry.online) {
                                detailString += "|4|1|" + LanguageStrings.onlineLabel;
                            } else {
                                detailString += "|3|1|" + LanguageStrings.offlineLabel;
                            }

                            detailString += "\n" + "--";
                            detailString += "\n" + "|5|" + LanguageStrings.powerLabel + ": " + entry.text;
                            infoPopup = new PopupBox();
                            layoutPopup(infoPopup, detailString);
                            popupCharacter = entry.character;
                            selectedItem = null;
                        }
                        break;
                    case 12:
                        if (tabIndex == 0) {
                            if (selectedIndex != -1 && combineItems.size() != 0) {
                                // The row after the items sends the whole combineItems list. The
                                // other rows open the item with a take-out entry.
                                if (selectedIndex == combineItems.size()) {
                                    sendRowState = -1;
                                    selectedIndex = AppCanvas.isTouch ? -1 : 0;
                                    Effects.clear();
                                    ActionSender.getInstance().sendCombineItems((byte)1, combineItems);
                                } else {
                                    if (selectedIndex > combineItems.size() - 1) {
                                        break;
                                    }

                                    // The item is read from the left panel's list even when this
                                    // handler is the right panel.
                                    selectedItem = (InventoryItem)AppCanvas.leftPanel.combineItems.elementAt(selectedIndex);
                                    NamedList popupMenu = new NamedList("");
                                    popupMenu.addElement(new ActionButton(LanguageStrings.getOutLabel, this, 6001, selectedItem));
                                    if (selectedItem != null) {
                                        AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                        showItemDetail(selectedItem);
                                    } else {
                                        infoPopup = null;
                                    }
                                }
                            }
                        }

                        if (tabIndex == 1) {
                            showItemMenu();
                        }
                        break;
                    case 13:
                        if (tabIndex == 0 && this.equals(AppCanvas.leftPanel)) {
                            showItemMenu();
                            break;
                        }

                        // Tab 2, or tab 0 on the right panel, shows the partner's item as
                        // read-only with a close entry.
                        if (tabIndex == 0 && this.equals(AppCanvas.rightPanel) || tabIndex == 2) {
                            if (this.equals(AppCanvas.rightPanel)) {
                                selectedItem = (InventoryItem)AppCanvas.rightPanel.partnerItems.elementAt(selectedIndex);
                            } else {
                                selectedItem = (InventoryItem)AppCanvas.leftPanel.partnerItems.elementAt(selectedIndex);
                            }

                            NamedList popupMenu = new NamedList("");
                            popupMenu.addElement(new ActionButton(LanguageStrings.closeButton, this, 8000, selectedItem));
                            if (selectedItem != null) {
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                showItemDetail(selectedItem);
                            } else {
                                infoPopup = null;
                            }
                        }

                        if (tabIndex == 1) {
                            // On the trade tab the last three rows are controls: dialog, lock
                            // toggle and confirm. All rows before them are offeredItems items.
                            if (selectedIndex == rowCount - 3) {
                                if (tradeLocked) {
                                    break;
                                }

                                // The dialog is created on first use, 35 px up from the bottom
                                // edge, and owned by the left panel.
                                if (textDialog == null) {
                                    textDialog = new DialogPanel();
                                    textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                                    textDialog.init();
                                    textDialog.listener = AppCanvas.leftPanel;
                                }

                                textDialog.title = LanguageStrings.enterMoneyTradeMsg;
                                textDialog.input.label = LanguageStrings.enterMoneyLabel;
                                textDialog.text = "";
                                textDialog.visible = true;
                                textDialog.input.setMode(1);
                            } else if (selectedIndex == rowCount - 2) {
                                // A pending tradeConfirmed only consumes this press. Otherwise the
                                // press flips the lock and sends action 5 when locking, or resets
                                // and sends action 3 when unlocking.
                                if (tradeConfirmed) {
                                    tradeConfirmed = false;
                                } else {
                                    tradeLocked = !tradeLocked;
                                    if (tradeLocked) {
                                        ActionSender.getInstance().sendTradeItem((byte)5, -1, (byte)-1, -1);
                                    } else {
                                        resetOnExit();
                                        Effects.clear();
                                        ActionSender.getInstance().sendTradeItem((byte)3, -1, (byte)-1, -1);
                                    }
                                }
                            } else if (selectedIndex == rowCount - 1) {
                                // Confirm is offered only while locked, with tradeConfirmed clear and
                                // partnerLocked set.
                                if (tradeLocked && !tradeConfirmed && partnerLocked) {
                                    AppCanvas.showConfirm(LanguageStrings.tradeConfirmMsg, new ActionButton(LanguageStrings.yesButton, this, 7002, null), new ActionButton(LanguageStrings.noButton, this, 4005, null));
                                }
                            } else {
                                if (tradeLocked) {
                                    break;
                                }

                                selectedItem = (InventoryItem)AppCanvas.leftPanel.offeredItems.elementAt(selectedIndex);
                                NamedList popupMenu = new NamedList("");
                                popupMenu.addElement(new ActionButton(LanguageStrings.getOutLabel, this, 7001, selectedItem));
                                if (selectedItem != null) {
                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                                    showItemDetail(selectedItem);
                                } else {
                                    infoPopup = null;
                                }
                            }
                        }

                        if (AppCanvas.isTouch) {
                            selectedIndex = -1;
                        }
                        break;
                    case 14:
                        closeWithSelection();
                        break;
                    case 15:
                        if (selectedIndex >= -1) {
                            ActionSender.getInstance().sendTopPick(topTitle, (byte)selectedIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Runs every frame after the fire logic: the text dialog update and the message card
        // ticks.
        if (textDialog != null) {
            textDialog.update();
        }

        for (int i = 0; i < CardDeck.messageList.size(); ++i) {
            ((CardDeck)CardDeck.messageList.elementAt(i)).tick();
        }
    }


    /**
     * Builds the per-item menu for the row at selectedIndex. Indexes below equippedItems.length are
     * equipped items; higher ones fall through into bagItems.
     */
    private void showItemMenu() {
        // State 14 blocks item actions and shows a message instead.
        if (GameState.current().state == 14) {
            AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
            return;
        }
        if (selectedIndex == -1)
            return;

        selectedItem = null;

        NamedList menu = new NamedList("");
        boolean isEquipped = selectedIndex < GameState.current().equippedItems.length;

        if (!isEquipped) {
            // Bag slots start right after the equipped ones. For example, with 20 equipped slots,
            // index 23 maps to bagItems[3]. The byte cast keeps the offset in -128..127.
            byte slotIdx = (byte) (selectedIndex - GameState.current().equippedItems.length);
            InventoryItem item = GameState.current().bagItems[slotIdx];
            if (item != null) {
                selectedItem = item;
                // With the left panel on combine or trade, bag items offer add-to-combine or
                // add-to-trade instead of use. Otherwise wearable items use command 2000 and
                // others 2001.
                if (AppCanvas.leftPanel.screen == 12) {
                    menu.addElement(new ActionButton(LanguageStrings.useForCombineLabel, 
                            this, 6000, selectedItem));
                } else if (AppCanvas.leftPanel.screen == 13) {
                    menu.addElement(new ActionButton(LanguageStrings.useForTradeLabel, 
                            this, 7000, selectedItem));
                } else if (item.isWearable()) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.useButton, this, 2000, selectedItem));
                } else {
                    menu.addElement(
                            new ActionButton(LanguageStrings.useButton, this, 2001, selectedItem));
                }
            }
        } else {
            InventoryItem item = GameState.current().equippedItems[selectedIndex];
            if (item != null) {
                selectedItem = item;
                menu.addElement(new ActionButton(LanguageStrings.getOutLabel, 
                        this, 2002, selectedItem));
            }
        }

        if (selectedItem != null) {
            if (AppCanvas.leftPanel.screen != 12 && AppCanvas.leftPanel.screen != 13) {
                // side 0 offers move-out and side 1 offers sale. Any other side gets neither.
                if (side == 0) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.moveOutLabel, this, 2003, selectedItem));
                }
                if (side == 1) {
                    menu.addElement(new ActionButton(LanguageStrings.saleLabel, this, 3002, selectedItem));
                }
            }

            // The popup opens just below the clicked row, corrected for scrolling. For example,
            // index 2, rowHeight 20, drawnOffset 10 and originY 50 give y = 3*20 - 10 + 50 =
            // 100.
            AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
            showItemDetail(selectedItem);
        } else {
            infoPopup = null;
        }
    }

    private void runFunctionRow() {
        if (selectedIndex < 0) return;
        // Cases follow the functionLabels order: friend request, zone list, world chat, messages,
        // forum page, sound and account change.
        switch (selectedIndex) {
        case 0:
            ActionSender.getInstance().sendFriendAction((byte) 0, -1);
            Effects.clear();
            break;
        case 1:
            if (GameState.current().state == 14) {
                AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
                return;
            }
            ActionSender.getInstance().sendZoneListRequest();
            break;
        case 2:
            AppCanvas.closeDialogs();
            // World chat needs at least 5 gems. It is checked after the other dialogs are
            // closed, so the message shows on a clear screen.
            if (GameState.current().gems < 5) {
                AppCanvas.showMessage(LanguageStrings.worldChatGemMsg);
                return;
            }
            // The dialog is created once and reused. It is placed 35 pixels above screenHeight,
            // offset by the shared dialog's input height.
            if (textDialog == null) {
                textDialog = new DialogPanel();
                textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                textDialog.init();
                textDialog.listener = AppCanvas.leftPanel;
            }
            textDialog.title = LanguageStrings.worldChatCostLabel;
            textDialog.input.label = LanguageStrings.chatButton;
            textDialog.text = "";
            textDialog.visible = true;
            if (AppCanvas.isTouch)
                textDialog.input.openKeyboard();
            return;
        case 3:
            openChatLogTab();
            // A newly created dialog returns at once. An existing one only breaks out after
            // openChatLogTab.
            if (textDialog == null) {
                textDialog = new DialogPanel();
                textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                textDialog.init();
                textDialog.listener = AppCanvas.leftPanel;
                return;
            }
            break;
        case 4:
            try {
                // platformRequest asks the device to open the page. A failure is printed and
                // ignored.
                GameMidlet.instance.platformRequest("http://www.game.example");
                return;
            } catch (Exception err) {
                err.printStackTrace();
                return;
            }
        case 5:
            // Plays the feedback sound and then stops all sounds.
            FeedbackSound.play();
            FeedbackSound.stopAll();
            return;
        case 6:
            // Resets the layout and refreshes the quest data.
            AppCanvas.resetLayout();
            Quests.get().refresh();
            break;
        default:
            break;
        }
    }

    /**
     * Requires textDialog to be non-null, as openDetail does too.
     */
    private void showSloganDialog() {
        // Sets the slogan title, which handleInput matches to send clan request 4.
        textDialog.title = LanguageStrings.enterClanSloganLabel;
        textDialog.input.label = LanguageStrings.enterClanSloganLabel;
        textDialog.text = "";
        textDialog.visible = true;
        if (AppCanvas.isTouch)
            textDialog.input.openKeyboard();
    }

    /**
     * Copies the dialog text into a detail view, created on first use, and hides the dialog.
     * textDialog must exist.
     */
    public final void openDetail() {
        if (detailView == null) {
            detailView = new DetailView();
        }
        detailView.text = textDialog.input.getText();
        detailView.show(false);
        textDialog.visible = false;
    }

    /**
     * Rows 0 to 4 are stat upgrades, each offering 1x, 10x or 100x purchases depending on potential.
     * Rows from 5 up are skills.
     */
    private void showUpgradeMenu() {
        if (selectedIndex < 0)
            return;

        if (GameState.current().state == 14) {
            AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
            return;
        }

        // The first five rows are stat upgrades; the remaining rows are skills.
        if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 2 || selectedIndex == 3 || selectedIndex == 4) {
            // The level fields are copied once, and the thresholds below are computed from them.
            long potential = GameState.current().potential;
            int potentialHp = GameState.current().hpLevel;
            int potentialKi = GameState.current().kiLevel;
            int potentialAttack = GameState.current().attackLevel;
            int potentialArmor = GameState.current().armorLevel;

            if (selectedIndex == 0) {
                if (potential >= GameState.current().hpLevel + 1000) {
                    // HP steps: one step costs hpLevel + 1000. With hpLevel 2000 that is 3000, the
                    // 10x threshold is 10 * (6000 + 180) / 2 = 30900 and the 100x threshold is 100
                    // * (6000 + 1980) / 2 = 399000.
                    if (potential > potentialHp && potential < 10 * (2 * (potentialHp + 1000) + 180) / 2) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialHp + 1000) + LanguageStrings.addToPrefix
                                        + GameState.current().hpBonus + LanguageStrings.hpQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    // Between the 10x and 100x thresholds a two-entry menu appears, and at or
                    // above 100x a three-entry menu. Below the 10x threshold a single-step confirm
                    // is shown.
                    if (potential >= 10 * (2 * (potentialHp + 1000) + 180) / 2
                            && potential < 100 * (2 * (potentialHp + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-" + (potentialHp + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 10 * (2 * (potentialHp + 1000) + 180) / 2, this, 9006, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                    if (potential >= 100 * (2 * (potentialHp + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-" + (potentialHp + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 10 * (2 * (potentialHp + 1000) + 180) / 2, this, 9006, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.current().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 100 * (2 * (potentialHp + 1000) + 1980) / 2, this, 9007, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.current().potential + LanguageStrings.practiceMoreMsg
                                    + (GameState.current().hpLevel + 1000));
                    return;
                }
            }

            if (selectedIndex == 1) {
                if (GameState.current().potential >= GameState.current().kiLevel + 1000) {
                    if (potential > potentialKi && potential < 10 * (2 * (potentialKi + 1000) + 180) / 2) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialKi + 1000) + LanguageStrings.addToPrefix
                                        + GameState.current().kiBonus + LanguageStrings.kiQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    if (potential >= 10 * (2 * (potentialKi + 1000) + 180) / 2 && potential < 100 * (2 * (potentialKi + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-" + (potentialKi + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 10 * (2 * (potentialKi + 1000) + 180) / 2, this, 9006, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                    if (potential >= 100 * (2 * (potentialKi + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-" + (potentialKi + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 10 * (2 * (potentialKi + 1000) + 180) / 2, this, 9006, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.current().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 100 * (2 * (potentialKi + 1000) + 1980) / 2, this, 9007, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.current().potential + LanguageStrings.practiceMoreMsg
                                    + (GameState.current().kiLevel + 1000));
                    return;
                }
            }

            if (selectedIndex == 2) {
                // Attack uses attackScale in the thresholds. attackLevel 10 and scale 100 give a
                // one-step check of 1000 and a 10x threshold of 10 * 29 / 2 * 100 = 14500.
                if (GameState.current().potential >= GameState.current().attackLevel * GameState.current().attackScale) {
                    if (potential > potentialAttack && potential < 10 * (2 * potentialAttack + 9) / 2 * GameState.current().attackScale) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialAttack * 100) + LanguageStrings.addToPrefix
                                        + GameState.current().attackBonus + LanguageStrings.attackQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    if (potential >= 10 * (2 * potentialAttack + 9) / 2 * GameState.current().attackScale
                            && potential < 100 * (2 * potentialAttack + 99) / 2 * GameState.current().attackScale) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-" + potentialAttack * 100, this,
                                        9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 10 * (2 * potentialAttack + 9) / 2 * GameState.current().attackScale, this, 9006,
                                        null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                    if (potential >= 100 * (2 * potentialAttack + 99) / 2 * GameState.current().attackScale) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.current().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-" + potentialAttack * 100, this,
                                        9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.current().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 10 * (2 * potentialAttack + 9) / 2 * GameState.current().attackScale, this, 9006,
                                        null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.current().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 100 * (2 * potentialAttack + 99) / 2 * GameState.current().attackScale, this, 9007,
                                        null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
                        showStatDetail(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.current().potential + LanguageStrings.practiceMoreMsg
                                    + (potentialAttack * 100));
                    return;
                }
            }

            // The potential check uses 50000 + armorLevel*1000. The confirm text then shows (armorLevel
            // + 5) * 100000. For armorLevel 2 that is a check of 52000 and a displayed 700000.
            if (selectedIndex == 3) {
                int cost = 50000 + GameState.current().armorLevel * 1000;
                if (GameState.current().potential >= cost) {
                    cost = 1 * (2 * (potentialArmor + 5)) / 2 * 100000;
                    AppCanvas.showConfirm(
                            LanguageStrings.useSpendPrefix + ActionButton.formatNumber(cost) + LanguageStrings.addToPrefix
                                    + GameState.current().armorBonus + LanguageStrings.armorQuestionSuffix,
                            new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                            new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                } else {
                    AppCanvas.showError(LanguageStrings.onlyHaveMsgPrefix + ActionButton.formatNumber(GameState.current().potential)
                            + LanguageStrings.practiceMoreMsg + ActionButton.formatNumber(cost));
                    return;
                }
            }

            if (selectedIndex == 4) {
                // Critical cost is 50000000 * 5^critLevel, the same loop as paintSkillList.
                // critLevel 1 gives 250000000.
                long cost = 50000000;
                int i = 0;
                while (i < GameState.current().critLevel) {
                    cost *= 5L;
                    i++;
                }

                if (GameState.current().potential >= cost) {
                    AppCanvas.showConfirm(
                            LanguageStrings.useSpendPrefix + ActionButton.formatNumber(cost) + LanguageStrings.addToPrefix
                                    + GameState.current().critBonus + LanguageStrings.criticalQuestionSuffix,
                            new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                            new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                } else {
                    AppCanvas.showError(LanguageStrings.onlyHaveMsgPrefix + ActionButton.formatNumber(GameState.current().potential)
                            + LanguageStrings.practiceMoreMsg + ActionButton.formatNumber(cost));
                    return;
                }
            }
            // Stat rows end here, and skill rows follow.
            return;
        }

        // Skill rows are offset by the five stat rows, so index 5 is items[0].
        ItemSlot slotDef = GameState.current().catalog.items[selectedIndex - 5];
        ItemUpgrade learned = GameState.current().findUpgrade(slotDef);
        ItemUpgrade nextDef = null;
        NamedList menu = new NamedList("");

        if (learned != null) {
            if (learned.level == slotDef.maxLevel) {
                menu.addElement(new ActionButton(LanguageStrings.addShortcutLabel, this, 9003, learned.template));
                // Max-level skills offer shortcut and close, others offer upgrade and shortcut,
                // and unlearned skills offer learn.
                menu.addElement(new ActionButton(LanguageStrings.closeButton, 2));
            } else {
                // levels[learned.level] is the entry after the learned one. An unlearned skill
                // starts at levels[0].
                nextDef = slotDef.levels[learned.level];
                menu.addElement(new ActionButton(LanguageStrings.upgradeButton, this, 9002, nextDef));
                menu.addElement(new ActionButton(LanguageStrings.addShortcutLabel, this, 9003, learned.template));
            }
        } else {
            nextDef = slotDef.levels[0];
            menu.addElement(new ActionButton(LanguageStrings.learnLabel, this, 9004, nextDef));
        }

        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
        showSkillDetail(slotDef, learned, nextDef);

    }

    /**
     * The cost line uses selectedIndex and the gain line uses statIndex. Every caller passes
     * selectedIndex for rows 0 to 2, so the two agree.
     */
    private void showStatDetail(int statIndex) {
        String msg = "";

        int cost = 0;
        if (selectedIndex == 0) {
            cost = GameState.current().hpLevel + 1000;
        }
        if (selectedIndex == 1) {
            cost = GameState.current().kiLevel + 1000;
        }
        if (selectedIndex == 2) {
            cost = GameState.current().attackLevel * GameState.current().attackScale;
        }
        msg = msg + "|5|2|" + LanguageStrings.useButton + " " + cost + " " + LanguageStrings.potentialLabel;
        if (statIndex == 0) {
            msg = msg + "\n|5|2|" + LanguageStrings.gainHpText;
        }
        if (statIndex == 1) {
            msg = msg + "\n|5|2|" + LanguageStrings.gainMpText;
        }
        if (statIndex == 2) {
            msg = msg + "\n|5|2|" + LanguageStrings.gainPowerText;
        }

        selectedItem = null;
        popupPartIds = null;
        popupCharacter = null;
        // popupIconId -1 makes the popup draw no icon.
        popupIconId = -1;

        infoPopup = new PopupBox();
        layoutPopup(infoPopup, msg);
    }

    private void closeWithSelection() {
        if (selectedIndex == -1)
            return;
        // The flag is set before resetOnExit so the refresh sees the selection.
        closeRequested = true;
        AppCanvas.leftPanel.resetOnExit();
    }

    /**
     * Overwrites the last line of the info panel. This requires infoPopup to be non-null and to
     * have at least one line.
     */
    public final void setCountText(int count, int max) {
        infoPopup.lines[infoPopup.lines.length
                - 1] = LanguageStrings.receivedLabel + " " + count + "/" + max;
    }

    /**
     * Builds the menu for the equipment tab (tabIndex 0) or the bag tab (tabIndex 1). When this
     * handler is the right panel, the bag branch is always used. Other tabs outside the right
     * panel leave the menu empty and clear infoPopup.
     */
    private void showChestMenu() {
        if (selectedIndex < 0)
            return;

        selectedItem = null;
        NamedList menu = new NamedList("");

        // Clicked on an equipment slot?
        if (tabIndex == 0 && !equals(AppCanvas.rightPanel)) {
            InventoryItem item = GameState.current().chestItems[selectedIndex];
            if (item != null) {
                if (item.isWearable()) {
                    // Looks up the equipped slot indexed by the id of the first option's def. A
                    // null slot and a filled slot both add the same entry.
                    if (GameState.current().equippedItems[(item.options[0]).def.id] != null)
                        menu.addElement(
                                new ActionButton(LanguageStrings.getOutLabel, this, 1000, item));
                    else
                        menu.addElement(
                                new ActionButton(LanguageStrings.getOutLabel, this, 1000, item));
                } else {
                    menu.addElement(
                            new ActionButton(LanguageStrings.getOutLabel, this, 1000, item));
                    menu.addElement(new ActionButton(LanguageStrings.useButton, this, 2000, item));
                }
                selectedItem = item;
            }
        }

        // Clicked on a bag item?
        if (tabIndex == 1
                || equals(AppCanvas.rightPanel)) {
            boolean isEquipped = selectedIndex < GameState.current().equippedItems.length;
            // Uses the same equipped/bag split as showItemMenu. Bag items can move to the chest and
            // be used, while equipped items can only move to the chest.
            if (!isEquipped) {
                byte slotIdx = (byte) (selectedIndex - GameState.current().equippedItems.length);
                InventoryItem item = GameState.current().bagItems[slotIdx];
                if (item != null) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.moveToChestShort, this, 1001, item));
                    if (item.isWearable()) {
                        menu.addElement(new ActionButton(LanguageStrings.useButton, this, 2000, item));
                    } else {
                        menu.addElement(new ActionButton(LanguageStrings.useButton, this, 2001, item));
                    }
                    selectedItem = item;
                }
            } else {
                InventoryItem item = GameState.current().equippedItems[selectedIndex];
                if (item != null) {
                    menu.addElement(new ActionButton(LanguageStrings.moveToChestLabel, this, 1002, item));
                    selectedItem = item;
                }
            }
        }

        if (selectedItem != null) {
            menu.addElement(new ActionButton(LanguageStrings.moveOutLabel, this, 2003, selectedItem));
            AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - drawnOffset + originY);
            showItemDetail(selectedItem);
        } else {
            infoPopup = null;
        }
    }

    /**
     * Yes sends command 2004 with a Trade holding type, slot as group and value as index. No sends
     * 4005, which only closes dialogs.
     */
    public final void showConfirm(byte type, String msg, byte slot, byte value) {
        AppCanvas.closeDialogs();
        Trade data = new Trade();
        data.type = type;
        data.index = value;
        data.group = slot;
        AppCanvas.showConfirm(msg, new ActionButton(LanguageStrings.yesButton, this, 2004, data),
                new ActionButton(LanguageStrings.noButton, this, 4005, null));
    }

    /**
     * This overload keeps open dialogs, leaves group unset in the Trade and uses action 3003 on
     * yes.
     */
    public final void showConfirm(byte type, String msg, short value) {
        Trade data = new Trade();
        data.type = type;
        data.index = value;
        AppCanvas.showConfirm(msg, new ActionButton(LanguageStrings.yesButton, this, 3003, data),
                new ActionButton(LanguageStrings.noButton, this, 4005, null));
    }


    /**
     * Dispatches ActionButton commands by id in a chain of independent ifs with distinct
     * constants, so at most one branch runs per call. Ids without a branch do nothing here.
     */
    public final void handleEvent(int eventType, Object target) {
        // Remove an item from the combine list
        if (eventType == 6001) {
            ((InventoryItem) target).marked = false;
            // Acts on the shared AppCanvas.leftPanel, not necessarily this instance, so it
            // assumes the two are the same.
            AppCanvas.leftPanel.combineItems.removeElement(target);
            if (AppCanvas.leftPanel.tabIndex == 0) {
                AppCanvas.leftPanel.refreshCombineList();
            }
        }
        // Add an item to the combine list unless it is already there
        if (eventType == 6000) {
            // Duplicates are found by template id, so two stacks of the same item cannot both be
            // added.
            InventoryItem bagItem = (InventoryItem) target;
            for (int i = 0; i < AppCanvas.leftPanel.combineItems.size(); i++) {
                InventoryItem existing = (InventoryItem) AppCanvas.leftPanel.combineItems.elementAt(i);
                if (existing.template.id == bagItem.template.id) {
                    AppCanvas.showMessage(LanguageStrings.alreadyHaveItemMsg);
                    return;
                }
            }
            bagItem.marked = true;
            AppCanvas.leftPanel.combineItems.addElement(bagItem);
            if (AppCanvas.leftPanel.tabIndex == 0) {
                AppCanvas.leftPanel.refreshCombineList();
            }
        }

        // Offer an item; ask for the quantity when there are several
        if (eventType == 7000) {
            if (this.tradeLocked) {
                AppCanvas.showMessage(LanguageStrings.unlockBeforeTradeMsg);
                return;
            }
            InventoryItem dropItem = (InventoryItem) target;
            // Offered items are matched by inventory slot.
            for (int i = 0; i < AppCanvas.leftPanel.offeredItems.size(); i++) {
                InventoryItem existing = (InventoryItem) AppCanvas.leftPanel.offeredItems.elementAt(i);
                if (existing.slot == dropItem.slot) {
                    AppCanvas.showMessage(LanguageStrings.alreadyHaveItemMsg);
                    return;
                }
            }
            if (dropItem.quantity <= 1) {
                dropItem.marked = true;
                // The list holds a copy, and the original is only flagged marked. Withdrawal
                // (7001) removes its target from offeredItems, so that target must be the list
                // element.
                InventoryItem wrapper = new InventoryItem();
                wrapper.template = dropItem.template;
                wrapper.options = dropItem.options;
                wrapper.slot = dropItem.slot;
                wrapper.quantity = dropItem.quantity;
                AppCanvas.leftPanel.offeredItems.addElement(wrapper);
                // Trade action 2 adds an item by slot and quantity. With slot -1 it carries the
                // gold amount instead.
                ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) wrapper.slot, wrapper.quantity);
            } else {
                // Create dialog if needed
                // One dialog is created on first use and reused by every prompt. It sits 35 px
                // above the bottom minus the input height. Example: screen 320 and input 30 give y
                // = 255.
                if (this.textDialog == null) {
                    this.textDialog = new DialogPanel();
                    this.textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                    this.textDialog.init();
                    this.textDialog.listener = AppCanvas.leftPanel;
                }
                this.textDialog.title = LanguageStrings.enterQuantityTradeMsg;
                this.textDialog.input.label = LanguageStrings.enterQuantityLabel;
                this.textDialog.text = "";
                this.textDialog.visible = true;
                this.textDialog.input.setMode(1);
                if (AppCanvas.isTouch) {
                    this.textDialog.input.openKeyboard();
                }
            }
        }

        // Withdraw an offered item
        if (eventType == 7001) {
            InventoryItem depotItem = (InventoryItem) target;
            depotItem.marked = false;
            AppCanvas.leftPanel.offeredItems.removeElement(depotItem);
            if (AppCanvas.leftPanel.tabIndex == 1) {
                AppCanvas.leftPanel.refreshTradeList(true);
            }
            // Trade action 4 withdraws by slot.
            ActionSender.getInstance().sendTradeItem((byte) 4, -1, (byte) depotItem.slot, -1);
        }

        if (eventType == 7002) {
            this.tradeConfirmed = true;
            AppCanvas.closeDialogs();
            // tradeConfirmed is set before resetOnExit, so resetOnExit does not also send trade
            // action 3.
            ActionSender.getInstance().sendTradeItem((byte) 7, -1, (byte) -1, -1);
            this.resetOnExit();
        }

        if (eventType == 8003) {
            EquipEntry equipEntry = (EquipEntry) target;
            ActionSender.getInstance().sendFriendAction((byte) 1, equipEntry.character.id);
        }

        if (eventType == 8002) {
            EquipEntry equipEntry = (EquipEntry) target;
            ActionSender.getInstance().sendFriendAction((byte) 2, equipEntry.character.id);
        }

        // Open the message dialog for the entry
        if (eventType == 8001) {
            EquipEntry equipEntry = (EquipEntry) target;
            if (this.textDialog == null) {
                this.textDialog = new DialogPanel();
                this.textDialog.input.y = AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                this.textDialog.init();
                this.textDialog.listener = AppCanvas.leftPanel;
            }
            this.textDialog.title = LanguageStrings.messageTitle;
            this.textDialog.input.label = LanguageStrings.chatWithLabel + " " + equipEntry.character.name;
            this.textDialog.text = "";
            this.textDialog.visible = true;
            if (AppCanvas.isTouch) {
                this.textDialog.input.openKeyboard();
            }
        }

        if (eventType == 1000) {
            // Chest and equipped actions send the clicked row as the slot. Bag actions subtract
            // equippedItems.length first.
            ActionSender.getInstance().sendItemAction((byte) 0, (byte) this.selectedIndex);
        }

        if (eventType == 1001) {
            ActionSender.getInstance().sendItemAction((byte) 1, (byte) (this.selectedIndex - GameState.current().equippedItems.length));
        }
        if (eventType == 1003) {
            this.resetOnExit();
        }

        if (eventType == 1002) {
            ActionSender.getInstance().sendItemAction((byte) 3, (byte) this.selectedIndex);
        }

        if (eventType == 2000) {
            ActionSender.getInstance().sendItemAction((byte) 4, (byte) (this.selectedIndex - GameState.current().equippedItems.length));
        }

        if (eventType == 2001) {
            InventoryItem equipItem = (InventoryItem) target;
            boolean fromEquip = this.selectedIndex < GameState.current().equippedItems.length;
            ActionSender.getInstance().sendEquipAction((byte) 0, (byte) (fromEquip ? 0 : 1), (byte) (fromEquip ? this.selectedIndex : this.selectedIndex - GameState.current().equippedItems.length), (short) -1);
            // Template ids 193 and 194 also close the left panel after use.
            if (equipItem.template.id == 193 || equipItem.template.id == 194) {
                AppCanvas.leftPanel.resetOnExit();
            }
        }

        if (eventType == 2002) {
            ActionSender.getInstance().sendItemAction((byte) 5, (byte) this.selectedIndex);
        }

        if (eventType == 2003) {
            boolean fromEquip = this.selectedIndex < GameState.current().equippedItems.length;
            ActionSender.getInstance().sendEquipAction((byte) 1, (byte) (fromEquip ? 0 : 1), (byte) (fromEquip ? this.selectedIndex : this.selectedIndex - GameState.current().equippedItems.length), (short) -1);
        }

        if (eventType == 2004) {
            AppCanvas.closeDialogs();
            Trade trade = (Trade) target;
            // Trade type 0 maps to equip action 3, and any other type maps to 2.
            ActionSender.getInstance().sendEquipAction((byte) (trade.type == 0 ? 3 : 2), (byte) trade.group, (byte) trade.index, (short) -1);
        }

        if (eventType == 3000) {
            InventoryItem item = (InventoryItem) target;
            ActionSender.getInstance().sendShopAction((byte) 0, item.template.id, 0);
        }

        if (eventType == 3001) {
            InventoryItem item = (InventoryItem) target;
            AppCanvas.popupMenu.hide();
            ActionSender.getInstance().sendShopAction((byte) 1, item.template.id, 0);
        }

        // Slots 0-5 belong to the first group, the rest to the second
        if (eventType == 3002) {
            AppCanvas.closeDialogs();
            ActionSender.getInstance().sendSlotAction((byte) 0, (byte) (this.selectedIndex <= 5 ? 0 : 1), (short) (this.selectedIndex < 6 ? this.selectedIndex : this.selectedIndex - 6));
        }

        if (eventType == 3003) {
            AppCanvas.closeDialogs();
            Trade trade = (Trade) target;
            ActionSender.getInstance().sendSlotAction((byte) 1, (byte) trade.type, (short) trade.index);
        }

        if (eventType == 3004) {
            InventoryItem changeItem = (InventoryItem) target;
            ActionSender.getInstance().sendShopAction((byte) 3, changeItem.template.id, 0);
        }

        if (eventType == 4000) {
            KeyState key = (KeyState) target;
            if (key != null) {
                AppCanvas.closeDialogs();
                ActionSender.getInstance().sendClanMessage(2, null, key.id);
            }
        }

        if (eventType == 4001) {
            KeyState key = (KeyState) target;
            if (key != null) {
                Effects.clear();
                this.title = LanguageStrings.pleaseWait;
                ActionSender.getInstance().sendClanMembersRequest(key.id);
            }
        }

        if (eventType == 4005) {
            AppCanvas.closeDialogs();
        }

        if (eventType == 4007) {
            System.out.println("th\u00f4i");
            AppCanvas.closeDialogs();
        }

        if (eventType == 4006) {
            CardDeck card = (CardDeck) target;
            ActionSender.getInstance().sendCard(card.id);
        }

        if (eventType == 5001) {
            Option option = (Option) target;
            // Role values sent are 0, 1 and 2, and 5004 sends -1.
            ActionSender.getInstance().sendMemberRole(option.id, (byte) 0);
        }

        if (eventType == 5002) {
            Option option = (Option) target;
            ActionSender.getInstance().sendMemberRole(option.id, (byte) 1);
        }

        if (eventType == 5003) {
            Option option = (Option) target;
            ActionSender.getInstance().sendMemberRole(option.id, (byte) 2);
        }

        if (eventType == 5004) {
            Option option = (Option) target;
            ActionSender.getInstance().sendMemberRole(option.id, (byte) -1);
        }

        // Quick upgrade +1
        if (eventType == 9000) {
            // Upgrade requests send the row as the stat index and the step count 1, 10 or 100.
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 1);
            AppCanvas.closeDialogs();
            Effects.clear();
        }

        // Quick upgrade +10
        if (eventType == 9006) {
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 10);
            AppCanvas.closeDialogs();
            Effects.clear();
        }

        // Quick upgrade +100
        if (eventType == 9007) {
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 100);
            AppCanvas.closeDialogs();
            Effects.clear();
        }

        if (eventType == 9002) {
            ItemUpgrade upgrade = (ItemUpgrade) target;
            AppCanvas.showMessage(LanguageStrings.whenHavePrefix + upgrade.requiredPotential + LanguageStrings.upgradeFreeSuffix + upgrade.name + LanguageStrings.learnRecipesMsg);
        }

        if (eventType == 9003) {
            // Shortcut placement: touch selects the slot directly, while keys show it first.
            if (AppCanvas.isTouch) {
                GameData.clearSelection();
                GameData.selectSlot((ItemSlot) target);
            } else {
                GameData.clearSelection();
                GameData.showSlot((ItemSlot) target);
            }
        }

        if (eventType == 9004) {
            ItemUpgrade upgrade = (ItemUpgrade) target;
            AppCanvas.showMessage(LanguageStrings.whenHavePrefix + upgrade.requiredPotential + LanguageStrings.upgradeFreeSuffix + upgrade.name + LanguageStrings.learnRecipesMsg);
        }
    }

    /**
     * The dialog title decides what the text is for, so the title must be the exact
     * LanguageStrings value set when the dialog opened.
     */
    public final void handleInput(String label, String value) {
        // Empty input or an empty label only hides the dialog.
        if (this.textDialog.input.getText() == null || this.textDialog.input.getText().equals("") || label == null || label.equals("")) {
            this.textDialog.visible = false;
            return;
        }

        if (this.textDialog.title.equals(LanguageStrings.enterClanNameLabel)) {
            Effects.clear();
            this.textDialog.visible = false;
            ActionSender.getInstance().sendClanSearch(label);
            return;
        }

        if (this.textDialog.title.equals(LanguageStrings.clanChatLabel)) {
            Effects.clear();
            this.textDialog.visible = false;
            ActionSender.getInstance().sendClanMessage(0, label, -1);
            return;
        }

        if (this.textDialog.title.equals(LanguageStrings.enterClanNameToCreate)) {
            if (this.textDialog.input.getText() == "") {
                GameData.notice.show(LanguageStrings.enterClanNamePrompt, 0);
                return;
            }
            if (this.detailView == null) {
                this.detailView = new DetailView();
            }
            this.detailView.text = this.textDialog.input.getText();
            this.detailView.show(false);
            this.textDialog.visible = false;
            return;
        }

        if (this.textDialog.title.equals(LanguageStrings.enterClanSloganLabel)) {
            if (this.textDialog.input.getText() == "") {
                GameData.notice.show(LanguageStrings.enterClanSloganPrompt, 0);
                return;
            }
            ActionSender.getInstance().sendClanRequest((byte) 4, (byte) GameState.current().clan.id, this.textDialog.input.getText());
            this.textDialog.visible = false;
            return;
        }

        if (this.textDialog.title.equals(LanguageStrings.worldChatCostLabel)) {
            if (this.textDialog.input.getText().equals("")) return;
            ActionSender.getInstance().sendWorldChat(this.textDialog.input.getText());
            this.textDialog.visible = false;
            this.resetOnExit();
            return;
        }

        // Send message
        if (this.textDialog.title.equals(LanguageStrings.messageTitle)) {
            this.textDialog.visible = false;
            EquipEntry chatEntry = null;
            // The recipient comes from chatLog on screen 8 or friendList on screen 11, in both cases
            // at index entryIndex.
            if (this.screen == 8) {
                chatEntry = (EquipEntry) this.chatLog.elementAt(this.entryIndex);
            } else if (this.screen == 11) {
                chatEntry = (EquipEntry) this.friendList.elementAt(this.entryIndex);
            }
            // Messages to oneself are dropped.
            if (chatEntry.character.id == GameState.current().id) return;
            ActionSender.getInstance().sendMessage(label, chatEntry.character.id);
            return;
        }

        // Offer the entered quantity of the selected item
        if (this.textDialog.title.equals(LanguageStrings.enterQuantityTradeMsg)) {
            int transferQty;
            try {
                transferQty = Integer.parseInt(this.textDialog.input.getText());
            } catch (Exception e) {
                AppCanvas.showMessage(LanguageStrings.wrongQuantityMsg);
                this.textDialog.visible = false;
                this.textDialog.input.setMode(0);
                return;
            }
            // The quantity must be 1 up to the stack size. The offered copy carries the entered
            // quantity, and the original item is marked.
            if (transferQty > 0 && transferQty <= this.selectedItem.quantity) {
                this.selectedItem.marked = true;
                InventoryItem transferItem = new InventoryItem();
                transferItem.template = this.selectedItem.template;
                transferItem.quantity = transferQty;
                transferItem.slot = this.selectedItem.slot;
                transferItem.options = this.selectedItem.options;
                AppCanvas.leftPanel.offeredItems.addElement(transferItem);
                ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) transferItem.slot, transferItem.quantity);
                this.textDialog.visible = false;
                this.textDialog.input.setMode(0);
                return;
            } else {
                AppCanvas.showMessage(LanguageStrings.wrongQuantityMsg);
                this.textDialog.visible = false;
                this.textDialog.input.setMode(0);
                return;
            }
        }

        // Offer an amount no greater than the player's gold
        if (this.textDialog.title == LanguageStrings.enterMoneyTradeMsg) {
            int fundAmount;
            try {
                fundAmount = Integer.parseInt(this.textDialog.input.getText());
            } catch (Exception e) {
                AppCanvas.showMessage(LanguageStrings.wrongAmountMsg);
                this.textDialog.visible = false;
                this.textDialog.input.setMode(0);
                return;
            }
            // Amounts above the player's gold are refused. An accepted amount goes out as trade
            // action 2 with slot -1.
            if (fundAmount > GameState.current().gold) {
                AppCanvas.showMessage(LanguageStrings.notEnoughMoneyMsg);
                this.textDialog.visible = false;
                this.textDialog.input.setMode(0);
                return;
            }
            this.offeredGold = fundAmount;
            ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) -1, fundAmount);
            this.textDialog.visible = false;
            this.textDialog.input.setMode(0);
        }
    }

    /**
     * Returns the input to mode 0 like the dialog exit paths do. textDialog must already exist.
     */
    public final void clearError() {
        // Mode 0 is the mode every dialog exit path here returns to after a numeric prompt.
        this.textDialog.input.setMode(0);
    }

}
