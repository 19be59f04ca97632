package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

import main.AppCanvas;

/**
 * Side panel for tabbed lists, the map view and item, card and member detail popups. The layout is
 * picked by mode2, which also indexes detailTexts.
 */
public final class ActionHandler implements MenuHandler, Clickable
{
    public ActionHandler()
    {
        // Tab-name sets indexed by mode2. setLayoutMode reads the entry at mode2 as its tab names,
        // so the entry must be non-null for any mode opened through it.
        detailTexts = new String[16][][];
        // The static initializer runs before any constructor, so these entries take whatever the
        // static tab sets hold at construction time. openPlayerTab and openGuildTab reassign those
        // statics, which changes what later instances copy here.
        detailTexts[2] = tabSetDefault;
        detailTexts[3] = tabSetSingle;
        detailTexts[4] = labels;
        detailTexts[7] = new String[][] {
            {
                ""
            }
        };
        detailTexts[8] = new String[][] {
            {
                ""
            }
        };
        detailTexts[9] = new String[][] {
            {
                ""
            }
        };
        detailTexts[10] = new String[][] {
            {
                ""
            }
        };
        detailTexts[11] = new String[][] {
            {
                ""
            }
        };
        detailTexts[12] = menuTexts;
        detailTexts[13] = actionTexts;
        detailTexts[14] = new String[][] {
            {
                ""
            }
        };
        detailTexts[15] = new String[][] {
            {
                ""
            }
        };
        chatLog = new NamedList("logChat");
        actionList = new NamedList("vPlayerMenu");
        friendList = new NamedList("vFriend");
        buyList = new NamedList("vMyGD");
        extraItems = new NamedList("vFriendGD");
        craftList = new NamedList("vTop");
        mode = 0;
        tabOffsets = new int[3];
        dragStartY = 0;
        mapDragging = false;
        mouseX = AppCanvas.viewX + focusX;
        mouseY = AppCanvas.viewY + focusY;
        currentRow = -1;
        cursorState = -1;
        hitIndex = -1;
        statusText = "";
        title = "";
        indexBuffer = new int[]
        {
            43520, 14743570, 14155776
        };
        moneyImage = AppCanvas.loadImage("/hd/imgMoney.png");
        diamondImage = AppCanvas.loadImage("/hd/imgDiamond.png");
        maxRowWidth = 140;
        hoverIndex = -1;
        lastHoverX = 0;
        lastHoverY = 0;
        // Must run after detailTexts is allocated, because cursorSlots is sized to match it.
        resetRowIndices();
        actionMenu = new ActionButton("", this, 1003, null);
        actionMenu.icon = AppCanvas.loadImage("/hd/btX.png");
    }

    /**
     * Gives one remembered-tab slot per mode2 value. -1 means no tab is remembered, and
     * setLayoutMode then starts at tab 0.
     */
    public final void resetRowIndices()
    {
        cursorSlots = new int[detailTexts.length];
        for(int i = 0; i < cursorSlots.length; i++)
            cursorSlots[i] = -1;

    }

    /**
     * Marker x on the current planet's map image for the current map id, or -1 if the map is not
     * listed. TileMap.planetId must be 0 to 2, since idTable has three rows. For example, planet 0
     * with map id 21 gives 39.
     */
    private static int getTargetX()
    {
        for(int i = 0; i < idTable[TileMap.planetId].length; i++)
            if(TileMap.mapId == idTable[TileMap.planetId][i])
                return slotX[TileMap.planetId][i];

        return -1;
    }

    /**
     * Same lookup as getTargetX, returning y. Planet 0 with map id 21 gives 28.
     */
    private static int getTargetY()
    {
        for(int i = 0; i < idTable[TileMap.planetId].length; i++)
            if(TileMap.mapId == idTable[TileMap.planetId][i])
                return slotY[TileMap.planetId][i];

        return -1;
    }

    /**
     * Marker x for the map of the current task, or -1 when there is no task or its map is not on
     * this planet.
     */
    private static int getPlayerX()
    {
        if(GameState.current().task == null)
            return -1;
        for(int i = 0; i < idTable[TileMap.planetId].length; i++)
            if(GameData.taskMapIds[GameState.current().task.id] == idTable[TileMap.planetId][i])
                return slotX[TileMap.planetId][i];

        return -1;
    }

    private static int getPlayerY()
    {
        if(GameState.current().task == null)
            return -1;
        for(int i = 0; i < idTable[TileMap.planetId].length; i++)
            if(GameData.taskMapIds[GameState.current().task.id] == idTable[TileMap.planetId][i])
                return slotY[TileMap.planetId][i];

        return -1;
    }

    // mode 0 docks the panel on the left edge, mode 1 on the right edge
    private void setLayoutMode(int layoutMode)
    {
        // Any layoutMode other than 0 or 1 leaves the origin and panel size from the previous
        // call.
        panelWidth2 = baseUnit;
        boxWidth = AppCanvas.screenHeight;
        panelX = 0;
        contentY = 0;
        rowHeight = 24;
        mode = layoutMode;
        if(layoutMode == 0)
        {
            originX = 2;
            originY = 80;
            panelWidth = panelWidth2 - 4;
            // The panel starts at y 80 and leaves 16 pixels at the bottom, so its height is the
            // screen height minus 96.
            panelHeight = boxWidth - 96;
            counter = panelWidth;
            pendingScroll = 0;
            panelX = 0;
        } else
        if(layoutMode == 1)
        {
            panelWidth = panelWidth2 - 4;
            originX = AppCanvas.screenWidth - panelWidth;
            originY = 80;
            panelHeight = boxWidth - 96;
            panelX = originX - 2;
            counter = -(AppCanvas.screenWidth + panelWidth2);
            pendingScroll = AppCanvas.screenWidth - panelWidth2;
        }
        // With baseUnit 240 this gives 47. It becomes 52 when there are fewer than five tabs.
        // colWidth is static, so every instance shares the last value set.
        colWidth = panelWidth2 / 5 - 1;
        tabIndex = 0;
        tabNames = detailTexts[mode2];
        if(tabNames.length < 5)
            colWidth += 5;
        // Centres the tab strip over the panel. For example, originX 2, panelWidth 236 and three
        // tabs of 52 give 2 + 118 - 78 = 42.
        listX = originX + panelWidth / 2 - (tabNames.length * colWidth) / 2;
        fireIndices = new int[tabNames.length];
        savedScroll = new int[tabNames.length];
        for(int i = 0; i < tabNames.length; i++)
            fireIndices[i] = AppCanvas.isTouch ? -1 : 0;

        // Restores the tab last used in this mode, then clamps it to the current tab count, which
        // can shrink when the tab sets are rebuilt.
        if(cursorSlots[mode2] != -1)
            tabIndex = cursorSlots[mode2];
        if(tabIndex < 0)
            tabIndex = 0;
        if(tabIndex > tabNames.length - 1)
            tabIndex = tabNames.length - 1;
        animator = null;
    }

    public final void enterDefaultTab()
    {
        mode2 = 14;
        setLayoutMode(0);
        rowHeight = 24;
        // descriptions must be set before this call, because its length is the row count.
        rowCount = descriptions.length;
        maxScroll = rowCount * rowHeight - panelHeight;
        scrollOffset = 0;
        scrollOffset2 = 0;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        pendingScroll = 0;
        counter = 0;
    }

    private void openMapView()
    {
        // Input is cleared before the busy check, so a refused open still drops pending input.
        GameData.clearInput();
        if(GameData.isBusy())
        {
            AppCanvas.showMessage(LanguageStrings.mapUnavailableMessage);
            return;
        }
        if(!enabled)
            return;
        // Task 0 at step 2 is the one case that turns on the guide and shows the map hint.
        boolean onFirstTask = (GameState.current().task != null && GameState.current().task.step == 2 && GameState.current().task.id == 0);
        if(onFirstTask)
        {
            Guide.active = true;
            GameData.hint.show(LanguageStrings.mapQuestHint, 0);
        }
        mode2 = 4;
        tabNames = detailTexts[mode2];
        listX = originX + panelWidth / 2 - (tabNames.length * colWidth) / 2;
        pendingScroll = 0;
        counter = 0;
        if(enabled)
        {
            // The map image is reloaded only when the planet changes.
            if(TileMap.loadedPlanetId != TileMap.planetId)
            {
                // free the cached background first when memory is low
                if(GameConfig.lowMemoryMode == 1)
                {
                    DrawUtil.cachedImage = null;
                    GameData.backgroundLoaded = false;
                    System.gc();
                }
                backImage = AppCanvas.createImage("/img/map" + TileMap.planetId + ".png");
                TileMap.loadedPlanetId = TileMap.planetId;
            }
            focusX = getTargetX() - panelWidth / 2;
            // Reduces to targetY - panelHeight / 2, which centres the current map's marker
            // vertically in the panel.
            focusY = (getTargetY() + originY) - (originY + panelHeight / 2);
            dragStartX = focusX;
            dragStartY = focusY;
            // Scroll limits for dragging the map, floored at 0 when the panel is larger than the
            // area. A panelWidth of 236 gives 14.
            clampX = 250 - panelWidth;
            clampY = 220 - panelHeight;
            if(clampX < 0)
                clampX = 0;
            if(clampY < 0)
                clampY = 0;
            for(int i = 0; i < idTable[TileMap.planetId].length; i++)
                if(TileMap.mapId == idTable[TileMap.planetId][i])
                {
                    pointerX = slotX[TileMap.planetId][i] + originX;
                    // The pointer is drawn 5 pixels below the marker position.
                    pointerY = slotY[TileMap.planetId][i] + originY + 5;
                    break;
                }

            sliderX = getTargetX() + originX;
            sliderY = getTargetY() + originY;
            getPlayerX();
            getPlayerY();
            return;
        }
    }

    public final void openBagTab()
    {
        // rowCount is taken before setLayoutMode, which does not touch it.
        rowCount = GameState.current().bagItems.length;
        setLayoutMode(0);
        mode2 = 9;
        maxScroll = rowCount * rowHeight - panelHeight;
        scrollOffset2 = scrollOffset = savedScroll[tabIndex];
        if(maxScroll < 0)
            maxScroll = 0;
        // An offset out of range in either direction resets to the top here, where the other tabs
        // clamp to maxScroll.
        if(scrollOffset2 < 0)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if(scrollOffset2 > maxScroll)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
    }

    public final void openNewsTab()
    {
        mode2 = 7;
        setLayoutMode(1);
        initSlotScroll();
        tabIndex = 0;
    }

    public final void addChatLog(EquipEntry entry)
    {
        // Newest entry first. The log keeps at most 20 entries and drops the oldest.
        chatLog.insertElementAt(entry, 0);
        if(chatLog.size() > 20)
            chatLog.removeElementAt(chatLog.size() - 1);
    }

    public final void openPlayerMenu(GameState state)
    {
        mode2 = 10;
        setLayoutMode(0);
        rowHeight = 24;
        rowCount = actionList.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollOffset2 = scrollOffset = savedScroll[tabIndex];
        if(scrollOffset2 < 0)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if(scrollOffset2 > maxScroll)
            scrollOffset2 = scrollOffset = maxScroll;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        // The state passed in is kept as the target of the player menu actions.
        activeRoom = state;
    }

    public final void openFriendTab()
    {
        mode2 = 11;
        setLayoutMode(0);
        rowHeight = 24;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        refreshFriendList();
    }

    public final void openTopTab()
    {
        mode2 = 15;
        setLayoutMode(0);
        rowHeight = 24;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        rowCount = craftList.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollOffset2 = scrollOffset = savedScroll[tabIndex];
        if(scrollOffset2 < 0)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if(scrollOffset2 > maxScroll)
            scrollOffset2 = scrollOffset = maxScroll;
        // For an empty list this sets selectedIndex to -1, meaning nothing is selected.
        if(selectedIndex > rowCount - 1)
            selectedIndex = rowCount - 1;
        pendingScroll = 0;
        counter = 0;
    }

    /**
     * Re-fits the scroll range and selection to the friend list's current size. It can be called
     * again after the list changes while the tab is open.
     */
    public final void refreshFriendList()
    {
        rowCount = friendList.size();
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollOffset2 = scrollOffset = savedScroll[tabIndex];
        if(scrollOffset2 < 0)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if(scrollOffset2 > maxScroll)
            scrollOffset2 = scrollOffset = maxScroll;
        if(selectedIndex > rowCount - 1)
            selectedIndex = rowCount - 1;
        pendingScroll = 0;
        counter = 0;
    }

    public final void openMenuTab()
    {
        mode2 = 8;
        setLayoutMode(0);
        rowHeight = 24;
        resetScroll();
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
        tabIndex = 0;
    }

    public final void openItemTab()
    {
        mode2 = 1;
        setLayoutMode(0);
        initItemScroll();
        tabIndex = 0;
    }

    public final void openPlayerTab()
    {
        mode2 = 2;
        // Screens wider than 480 get only the chest tab here, and the inventory is opened in a
        // separate side panel. Narrow screens get both tabs in this panel.
        if(AppCanvas.screenWidth > 2 * baseUnit)
            tabSetDefault = new String[][] {
                LanguageStrings.chestTabs
            };
        else
            tabSetDefault = new String[][] {
                LanguageStrings.chestTabs, LanguageStrings.inventoryTabs
            };
        // The constructor copied the old static reference, so the rebuilt set has to be stored
        // into this instance again.
        detailTexts[2] = tabSetDefault;
        setLayoutMode(0);
        if(tabIndex == 0)
            initRowScroll();
        if(tabIndex == 1)
            initSlotScroll();
        if(AppCanvas.screenWidth > 2 * baseUnit)
        {
            // The side panel is a new instance, so it copies the tab sets just reassigned above.
            AppCanvas.sidePanel = new ActionHandler();
            AppCanvas.sidePanel.detailTexts[7] = new String[][] {
                {
                    ""
                }
            };
            AppCanvas.sidePanel.openNewsTab();
            AppCanvas.sidePanel.enter();
        }
    }

    public final void openGuildTab()
    {
        mode2 = 12;
        if(AppCanvas.screenWidth > 2 * baseUnit)
            menuTexts = new String[][] {
                LanguageStrings.combineTabs
            };
        else
            menuTexts = new String[][] {
                LanguageStrings.combineTabs, LanguageStrings.inventoryTabs
            };
        detailTexts[mode2] = menuTexts;
        setLayoutMode(0);
        // The tab chosen by setLayoutMode decides which list is initialised.
        if(tabIndex == 0)
            refreshItemList();
        if(tabIndex == 1)
            initSlotScroll();
        if(AppCanvas.screenWidth > 2 * baseUnit)
        {
            AppCanvas.sidePanel = new ActionHandler();
            AppCanvas.sidePanel.detailTexts[7] = new String[][] {
                {
                    ""
                }
            };
            AppCanvas.sidePanel.openNewsTab();
            AppCanvas.sidePanel.enter();
        }
    }

    public final void refreshItemList()
    {
        // One row more than there are items.
        rowCount = combineItems.size() + 1;
        rowHeight = 24;
        maxScroll = rowCount * rowHeight - panelHeight;
        if(maxScroll < 0)
            maxScroll = 9;
        scrollOffset2 = scrollOffset = savedScroll[tabIndex];
        if(scrollOffset2 < 0)
        {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if(scrollOffset2 > maxScroll)
            scrollOffset2 = scrollOffset = maxScroll;
        selectedIndex = AppCanvas.isTouch ? -1 : 0;
    }

    public final void openMainTab()
    {
        mode2 = 0;
        setLayoutMode(0);
        if(tabIndex == 1)
            initSlotScroll();
        if(tabIndex == 2)
            initPlayerScroll();
        if(tabIndex == 3)
        {
            // Tab 3 shows a scrolled list only when there are four tab labels.
            if(tabLabels.length == 4)
                initScroll();
            else
                enter2();
        }
        if(tabIndex == 4)
            initScroll();
    }

    public final void openStatusTab()
    {
        mode2 = 3;
        setLayoutMode(0);
        initTabScroll();
        pendingScroll = 0;
        counter = 0;
    }

    private void buildMessageDetail(InventoryItem item)
    {
        String text = "";
        // A race note is added only when the item's race differs from the player's.
        if(item.template.race != GameState.current().race)
            if(item.template.race == 0)
                text += (new StringBuffer()).append("\n|7|1|").append(LanguageStrings.earthOnlyNote).toString();
            else
            if(item.template.race == 1)
                text += (new StringBuffer()).append("\n|7|1|").append(LanguageStrings.namekianOnlyNote).toString();
            else
            if(item.template.race == 2)
                text += (new StringBuffer()).append("\n|7|1|").append(LanguageStrings.saiyanOnlyNote).toString();
        text += (new StringBuffer()).append("|0|1|").append(item.template.name).toString();
        if(item.options != null)
        {
            for(int i = 0; i < item.options.length; i++)
            {
                String s = item.options[i].getText();
                // Options with empty text add no line.
                if(!s.equals(""))
                    text += (new StringBuffer()).append("\n|1|1|").append(s).toString();
            }

        }
        if(selectedItem.expireTime > 0L)
        {
            String expireText;
            if(selectedItem.expireTime <= 0L)
            {
                expireText = LanguageStrings.permanentLabel;
            } else
            {
                // expiry is shown in GMT+7
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+7"));
                calendar.setTime(new Date(selectedItem.expireTime));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so 1 is added. The result reads day/month/year
                // followed by the hour and "h".
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);
                expireText = (new StringBuffer()).append(day).append("/").append(month).append("/").append(year).append(" ").append(hour).append("h").toString();
            }
            text += (new StringBuffer()).append("\n|5|1|").append(LanguageStrings.expireLabel).append(": ").append(expireText).toString();
        }
        // A power requirement is listed only above 1. If the player's power is below it, both
        // values are shown under tag 3. Otherwise only the requirement is shown, under tag 6.
        if(selectedItem.template.requiredPower > 1)
        {
            String s1 = (new StringBuffer()).append(LanguageStrings.powerRequiredLabel).append(": ").append(selectedItem.template.requiredPower).toString();
            if(selectedItem.template.requiredPower > GameState.current().power)
            {
                text += (new StringBuffer()).append("\n|3|1|").append(s1).toString();
                text += (new StringBuffer()).append("\n|3|1|").append(LanguageStrings.yourPowerLabel).append(": ").append(GameState.current().power).toString();
            } else
            {
                text += (new StringBuffer()).append("\n|6|1|").append(s1).toString();
            }
        } else
        {
            text += (new StringBuffer()).append("\n|6|1|").toString();
        }
        // The combine cost is recomputed each time the detail is built.
        selectedItem.combineCost = getCombineCost(selectedItem);
        text += (new StringBuffer()).append("\n--").toString();
        text += (new StringBuffer()).append("\n|6|").append(item.template.description).toString();
        infoPopup = new ScreenState();
        layoutPopup(infoPopup, text);
        itemId = item.template.id;
        // Clears data left by card and member popups so it does not carry over into this one.
        cachedIds = null;
        pendingEntry = null;
    }

    private void layoutPopup(ScreenState popup, String text)
    {
        // Text wraps at 150, which is the width less 10 of padding.
        popup.width = 160;
        popup.x = 3 + panelX;
        popup.lines = Fonts.normal.splitToLines(text, popup.width - 10);
        popup.timeout = 10000000;
        popup.target = null;
        popup.paddingTop = 7;
        // Each line takes 12 pixels, plus 8 on top and 10 below. Five lines give 78.
        popup.height = (15 - popup.paddingTop) + popup.lines.length * 12 + 10;
        // The popup sits flush with the bottom of the screen.
        popup.y = AppCanvas.screen.height - popup.height;
        popup.margin = 10;
    }

    private void showCardDetail(CardDeck card)
    {
        infoPopup = new ScreenState();
        String text = (new StringBuffer()).append("|0|").append(card.name).toString();
        text += (new StringBuffer()).append("\n|1|").append(Option.roleName(card.role)).toString();
        // Only the first member whose id matches the card is used. If no member matches, cachedIds
        // keeps its previous value.
        for(int i = 0; i < altList.size(); i++)
        {
            Option option = (Option)altList.elementAt(i);
            if(card.memberId != option.id)
                continue;
            text += (new StringBuffer()).append("\n|4|").append(LanguageStrings.clanPointLabel).append(": ").append(option.clanPoints).toString();
            text += (new StringBuffer()).append("\n|5|").append(LanguageStrings.giveBeanLabel).append(": ").append(option.beansGiven).append(LanguageStrings.timeSuffix).toString();
            text += (new StringBuffer()).append("\n|5|").append(LanguageStrings.receiveBeanLabel).append(": ").append(option.beansReceived).append(LanguageStrings.timeSuffix).toString();
            cachedIds = (new int[] {
                option.headId, option.bodyId, option.legId
            });
            break;
        }

        text += (new StringBuffer()).append("\n--").toString();
        for(int j = 0; j < card.lines.length; j++)
            text += (new StringBuffer()).append("\n").append(card.lines[j]).toString();

        // Kind 1 cards also show progress as received/total.
        if(card.kind == 1)
            text += (new StringBuffer()).append("\n|6|").append(LanguageStrings.receivedLabel).append(" ").append(card.received).append("/").append(card.total).toString();
        layoutPopup(infoPopup, text);
        pendingEntry = null;
    }

    private void showEntryDetail(Option entry)
    {
        String text = (new StringBuffer()).append("|0|1|").append(entry.name).toString();
        // Roles other than 0, 1 and 2 keep tag 2.
        String tag = "\n|2|1|";
        if(entry.role == 0)
            tag = "\n|7|1|";
        if(entry.role == 1)
            tag = "\n|1|1|";
        if(entry.role == 2)
            tag = "\n|0|1|";
        text += (new StringBuffer()).append(tag).append(Option.roleName(entry.role)).toString();
        text += (new StringBuffer()).append("\n|2|1|").append(LanguageStrings.powerLabel).append(": ").append(entry.power).toString();
        text += (new StringBuffer()).append("\n--").toString();
        text += (new StringBuffer()).append("\n|5|").append(LanguageStrings.giveBeanLabel).append(": ").append(entry.beansGiven).append(LanguageStrings.timeSuffix).toString();
        text += (new StringBuffer()).append("\n|5|").append(LanguageStrings.receiveBeanLabel).append(": ").append(entry.beansReceived).append(LanguageStrings.timeSuffix).toString();
        text += (new StringBuffer()).append("\n|4|").append(LanguageStrings.clanPointLabel).append(": ").append(entry.clanPoints).toString();
        text += (new StringBuffer()).append("\n|6|").append(LanguageStrings.joinDateLabel).append(": ").append(entry.joinDate).toString();
        infoPopup = new ScreenState();
        layoutPopup(infoPopup, text);
        cachedIds = (new int[] {
            entry.headId, entry.bodyId, entry.legId
        });
        selectedItem = null;
        pendingEntry = null;
    }

    public boolean shown;
    public int panelX;
    public int contentY;
    public int panelWidth2;
    public int boxWidth;
    private int rowHeight;
    /**
     * Static, so it is shared by the main panel and the side panel.
     */
    private static int colWidth;
    private int scrollOffset;
    private int scrollOffset2;
    private int scrollDelta;
    private int scrollTarget;
    private int maxScroll;
    private int[] savedScroll;
    private int pendingScroll;
    public int counter;
    private int focusX;
    private int focusY;
    private int clampX;
    private int clampY;
    private int dragDistance;
    public static Image guardImage;
    private static Image backImage;
    public TabPanel tabPanel;
    public NamedList combineItems = new NamedList("vItemCombine");
    private int animStep;
    public int selection;
    private boolean dragging;
    public boolean closing;
    private boolean pressed;
    public String message;
    public MenuEntry menuEntry;
    private ActionButton okButton = new ActionButton(LanguageStrings.okLabel, 0);
    public int mode2;
    public int tabIndex;
    public int listX;
    /**
     * Remembered tab per mode2 value, or -1 when none is remembered.
     */
    private int[] cursorSlots;
    private String[][] tabNames;
    private int[] tabWidths;
    public String[][] tabLabels;
    public String[] descriptions;
    public String[] bannerTexts;
    private static String[] cornerLabels;
    public static int menuState;
    public String[][] tabTexts;
    private static String[][] tabSetDefault;
    private static String[][] menuTexts;
    private static String[][] tabSetSingle;
    private static String[][] labels;
    private static String[][] actionTexts;
    public String[][][] detailTexts;
    public int gridColumns;
    public int rowCount;
    /**
     * Initial tab highlight per tab. It is -1 on touch screens and 0 otherwise.
     */
    private int[] fireIndices;
    // map ids of each planet and the marker positions on its map image
    private static int[] slotCosts;
    private static int[] slotLevels;
    private static int[] tabBaseY;
    private static int[] nodeIds;
    private static int[] nodeX;
    private static int[] nodeY;
    private static int[] linkIds;
    private static int[] linkX;
    private static int[] linkY;
    private static int[][] idTable;
    private static int[][] slotX;
    private static int[][] slotY;
    private InventoryItem selectedItem;
    private Slot selectedSlot;
    private CardDeck selectedCard;
    private Option currentOption;
    public Slot[] slots;
    public NamedList itemList;
    public NamedList altList;
    private NamedList chatLog;
    public NamedList actionList;
    public NamedList friendList;
    public NamedList buyList;
    public NamedList extraItems;
    public NamedList craftList;
    public ActionButton actionMenu;
    public static int baseUnit;
    private int mode;
    public GameState activeRoom;
    public int originX;
    public int originY;
    public int panelWidth;
    public int panelHeight;
    public ScreenState infoPopup;
    private int itemId;
    private int[] cachedIds;
    public int selectedIndex;
    private int lastIndex;
    private boolean touched;
    public boolean infoVisible;
    public boolean scrollEnabled;
    public boolean selectionLocked;
    private int pressX;
    private int pressY;
    private int[] tabOffsets;
    private boolean dragStarted;
    private boolean dragBlocked;
    private int dragStart;
    private int fireDelay;
    private int dragStartX;
    private int dragStartY;
    private boolean mapDragging;
    private int mouseX;
    private int mouseY;
    private int currentRow;
    private int cursorState;
    private int hitIndex;
    private String[][] extraLines;
    private String statusText;
    public String title;
    private ScrollAnimation animator;
    private int moveFromY;
    private int moveToY;
    private boolean hasUnread;
    private int[] indexBuffer;
    public String[] rowTexts;
    public String[] rowValues;
    private Image moneyImage;
    private Image diamondImage;
    private static Image upImage;
    private static Image downImage;
    public static String notice;
    private int touchX;
    private int touchY;
    private int maxRowWidth;
    private int hoverIndex;
    private int hoverRow;
    private int lastHoverX;
    private int lastHoverY;
    private int sliderX;
    private int sliderY;
    private int pointerX;
    private int pointerY;
    public static boolean enabled;
    private boolean exitRequested;
    public boolean canScroll;
    private int animFrame;
    private GameState pendingEntry;
    private boolean closeRequested;

    static 
    {
        AppCanvas.loadImage("/img/chamdo0.png");
        guardImage = AppCanvas.loadImage("/hd/bantay.png");
        AppCanvas.loadImage("/hd/btX.png");
        cornerLabels = new String[] {
            LanguageStrings.friendLabel, LanguageStrings.changeZone, LanguageStrings.worldChatLabel, LanguageStrings.messageTitle, LanguageStrings.websiteForum, LanguageStrings.changeAccount
        };
        menuState = 0;
        tabSetDefault = new String[][] {
            LanguageStrings.chestTabs, LanguageStrings.inventoryTabs
        };
        menuTexts = new String[][] {
            LanguageStrings.combineTabs, LanguageStrings.inventoryTabs
        };
        tabSetSingle = new String[][] {
            LanguageStrings.zoneTabs
        };
        labels = new String[][] {
            LanguageStrings.mapTabs
        };
        actionTexts = new String[][] {
            LanguageStrings.inventoryTabs, LanguageStrings.giveItemTabs, LanguageStrings.receiveItemTabs
        };
        slotCosts = new int[] {
            21, 0, 1, 2, 24, 3, 4, 5, 6, 27, 
            28, 29, 30, 42, 47, 46
        };
        slotLevels = new int[] {
            39, 42, 105, 93, 61, 93, 142, 165, 210, 100, 
            165, 220, 233, 10, 125, 125
        };
        tabBaseY = new int[] {
            28, 60, 48, 96, 88, 131, 136, 95, 32, 200, 
            189, 167, 120, 110, 20, 20
        };
        nodeIds = new int[] {
            22, 7, 8, 9, 25, 11, 12, 13, 10, 31, 
            32, 33, 34, 43
        };
        nodeX = new int[] {
            55, 30, 93, 80, 24, 149, 219, 220, 233, 170, 
            148, 195, 148, 10
        };
        nodeY = new int[] {
            136, 84, 69, 34, 25, 42, 32, 110, 192, 70, 
            106, 156, 210, 57
        };
        linkIds = new int[] {
            23, 14, 15, 16, 26, 17, 18, 20, 19, 35, 
            36, 37, 38, 44
        };
        linkX = new int[] {
            90, 95, 144, 234, 231, 122, 176, 158, 205, 54, 
            105, 159, 231, 27
        };
        linkY = new int[] {
            10, 43, 20, 36, 69, 87, 112, 167, 160, 151, 
            173, 207, 194, 29
        };
        // One row per planet id. The rows of idTable, slotX and slotY must keep the same length
        // and order, because a single index is used across all three.
        idTable = new int[][] {
            slotCosts, nodeIds, linkIds
        };
        slotX = new int[][] {
            slotLevels, nodeX, linkX
        };
        slotY = new int[][] {
            tabBaseY, nodeY, linkY
        };
        // Also the panel width. Screens wider than twice this value get a separate side panel.
        baseUnit = 240;
        upImage = AppCanvas.loadImage("/hd/up.png");
        downImage = AppCanvas.loadImage("/hd/down.png");
        enabled = true;
    }

}
