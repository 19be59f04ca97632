package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A scrolling list panel drawn inside originX, originY, panelWidth, panelHeight, moved by keys or
 * by dragging the pointer. Each list's init method sets rowHeight and rowCount, then derives
 * maxScroll from them.
 */
public final class ActionHandler implements MenuHandler, Clickable {

    private int rowHeight;
    private static int colWidth;
    /**
     * Clamped offset, always kept within 0..maxScroll by the input code.
     */
    private int scrollOffset;
    /**
     * Offset actually used to translate drawing. While dragging it can pass either end, and it is
     * not clamped there.
     */
    private int scrollOffset2;
    private int maxScroll;
    private int[] savedScroll;
    private int pendingScroll;
    public int counter;
    public NamedList combineItems = new NamedList("vItemCombine");
    private int currentRow;
    public int buyPrice;
    private boolean disabled;
    public boolean active2;
    private boolean combineSent;
    public DialogPanel dialog;
    public int mode2;
    public int tabIndex;
    private int[] cursorSlots;
    private String[][] tabNames;
    private int[] counts;
    public String[][] tabLabels;
    public String[] labels2;
    private static String[] cornerLabels;
    private static String[][] actionTexts;
    public int rowCount;
    private int[] fireIndices;
    private KeyState selectedEntry;
    private CardDeck cursorPointer;
    public KeyState[] entries;
    public NamedList itemList;
    public NamedList altList;
    private NamedList chatLog;
    public NamedList buyList;
    public NamedList extraItems;
    public NamedList craftList;
    public ActionButton actionMenu;
    public static int baseUnit;
    public GameState activeRoom;
    public int originX;
    public int originY;
    public int panelWidth;
    public int panelHeight;
    public int selectedIndex;
    private int hoverColumn;
    private boolean closing;
    public boolean inSubmenu;
    public boolean hasDetails;
    public boolean inAltMode;
    private int dragFrames;
    private int dragStart;
    /**
     * Recent pointer Y values, newest at index 0. Used for drag distance and fling speed.
     */
    private int[] dragHistory;
    private boolean paused;
    private boolean dragBlocked;
    private int fireDelay;
    private int flingVelocity;
    private boolean dragStarted;
    private String[][] extraLines;
    private String draftText;
    public String title;
    private Image backdrop;

    /**
     * The last three rows are fixed: opponent lock state, own lock or cancel action, and the
     * amount row. Item rows take indices 0 to rowCount-4, so the list must hold at least that many
     * elements.
     */
    private void drawItemList(Canvas canvas, boolean forSale) {
        int rowX;
        int rowY;
        int rowW;
        int rowH;
        int colX;
        int colY;
        int colH;
        canvas.setColor((int) 0xff0000);
        canvas.setClip(originX, originY, panelWidth, panelHeight);
        // The drawing is shifted up by the drawn offset, so the row Y values below stay in content
        // coordinates.
        canvas.translate(0, -scrollOffset2);
        Vector vector = forSale ? buyList : extraItems;
        for (int i2 = 0; i2 < rowCount; i2++) {
            rowX = originX + 36;
            rowY = originY + i2 * rowHeight;
            rowW = panelWidth - 36;
            rowH = rowHeight - 1;
            colX = originX;
            colY = originY + i2 * rowHeight;
            colH = rowHeight - 1;
            // rows scrolled out of view are skipped
            if (rowY - scrollOffset2 > originY + panelHeight || rowY - scrollOffset2 < originY - rowHeight) {
                continue;
            }
            // The opponent's lock row only has content when forSale is true.
            if (i2 == rowCount - 1) {
                if (forSale) {
                    canvas.setColor(15196114);
                    canvas.fillRect(colX, rowY, panelWidth, rowH);
                    if (!disabled) {
                        if (!active2) {
                            UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.opponentLabel)).append(LanguageStrings.notLockedSuffix).toString(), originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                            continue;
                        } else {
                            UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.opponentLabel)).append(LanguageStrings.lockedSuffix).toString(), originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                            continue;
                        }
                    } else if (active2) {
                        canvas.setColor(15196114);
                        canvas.fillRect(colX, rowY, panelWidth, rowH);
                        canvas.drawImage(i2 == selectedIndex ? ScreenFrame.selectedArrow : ScreenFrame.arrow, (originX + panelWidth) - 5, rowY + 2, Anchors.arrowAnchor);
                        (i2 == selectedIndex ? UIFont.fontSelected : UIFont.fontNormal).drawString(canvas, LanguageStrings.doneLabel, (originX + panelWidth) - 22, rowY + 7, 2);
                        UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.opponentLabel)).append(LanguageStrings.lockedSuffix).toString(), originX + 5, rowY + (rowH / 2) - 4, 0);
                        continue;
                    } else {
                        UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.opponentLabel)).append(LanguageStrings.notLockedSuffix).toString(), originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                        continue;
                    }
                }
                continue;
            } else if (i2 == rowCount - 2) {
                if (forSale) {
                    canvas.setColor(15196114);
                    canvas.fillRect(colX, rowY, panelWidth, rowH);
                    if (!combineSent) {
                        if (!disabled) {
                            canvas.drawImage(i2 == selectedIndex ? ScreenFrame.selectedArrow : ScreenFrame.arrow, (originX + panelWidth) - 5, rowY + 2, Anchors.arrowAnchor);
                            (i2 == selectedIndex ? UIFont.fontSelected : UIFont.fontNormal).drawString(canvas, LanguageStrings.lockLabel, (originX + panelWidth) - 22, rowY + 7, 2);
                            UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.youLabel)).append(LanguageStrings.notLockedSuffix).toString(), originX + 5, rowY + (rowH / 2) - 4, 0);
                        } else {
                            canvas.drawImage(i2 == selectedIndex ? ScreenFrame.selectedArrow : ScreenFrame.arrow, (originX + panelWidth) - 5, rowY + 2, Anchors.arrowAnchor);
                            (i2 == selectedIndex ? UIFont.fontSelected : UIFont.fontNormal).drawString(canvas, LanguageStrings.cancelButton, (originX + panelWidth) - 22, rowY + 7, 2);
                            UIFont.fontSmall.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.youLabel)).append(LanguageStrings.lockedSuffix).toString(), originX + 5, rowY + (rowH / 2) - 4, 0);
                        }
                    }
                } else if (!active2) {
                    UIFont.fontNormal.drawString(canvas, LanguageStrings.transactionNotLockedMsg, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                } else {
                    UIFont.fontNormal.drawString(canvas, LanguageStrings.transactionLockedMsg, originX + (panelWidth / 2), rowY + (rowH / 2) - 4, 2);
                }
                continue;
            } else if (i2 == rowCount - 3) {
                // The amount row shows currentRow when forSale is true and buyPrice otherwise.
                canvas.setColor(disabled ? 13748667 : i2 == selectedIndex ? 16383818 : 15196114);
                canvas.fillRect(rowX, rowY, rowW, rowH);
                canvas.setColor(disabled ? 13748667 : i2 == selectedIndex ? 7300181 : 9993045);
                canvas.fillRect(colX, colY, 34, colH);
                canvas.drawImage(backdrop, colX + 17, colY + (colH / 2), 3);
                UIFont.fontPrice.drawString(canvas, new StringBuffer(String.valueOf(ActionButton.formatAmount((long) (forSale ? currentRow : buyPrice)))).append(" ").append(LanguageStrings.goldLabel).toString(), rowX + 5, rowY + 11, 0);
                UIFont.fontGold.drawString(canvas, LanguageStrings.transactionAmountLabel, rowX + 5, rowY, 0);
                continue;
            } else {
                // An empty list returns at once, so later rows and the scroll arrows are not drawn
                // in that frame.
                if (vector.size() == 0) {
                    return;
                }
                canvas.setColor(disabled ? 13748667 : i2 == selectedIndex ? 16383818 : 15196114);
                canvas.fillRect(rowX, rowY, rowW, rowH);
                canvas.setColor(disabled ? 13748667 : i2 == selectedIndex ? 9541120 : 9993045);
                canvas.fillRect(colX, colY, 34, colH);
            }
            InventoryItem itemInfo;
            if ((itemInfo = (InventoryItem) vector.elementAt(i2)) == null) {
                continue;
            }
            UIFont.fontPrice.drawString(canvas, itemInfo.info.name, rowX + 5, rowY + 1, 0);
            String itemLabel = "";
            if (itemInfo.attributes != null) {
                if (itemInfo.attributes.length > 0 && itemInfo.attributes[0] != null) {
                    itemLabel = new StringBuffer(String.valueOf(itemLabel)).append(itemInfo.attributes[0].describe()).toString();
                }
                // Attribute descriptions are joined with commas. Only the font depends on the slot
                // and category.
                UIFont labelFont = itemInfo.slot < 0 && itemInfo.info.category != 5 ? UIFont.fontMinor : UIFont.fontRight;
                if (itemInfo.attributes.length > 1) {
                    for (int ii = 1; ii < itemInfo.attributes.length; ii++) {
                        if (itemInfo.attributes[ii] != null) {
                            itemLabel = new StringBuffer(String.valueOf(itemLabel)).append(",").append(itemInfo.attributes[ii].describe()).toString();
                        }
                    }
                }
                labelFont.drawString(canvas, itemLabel, rowX + 5, rowY + 11, 0);
            }
            // With a count above 1 the icon moves 8 px left of the 34 px column's centre to make
            // room for the "xN" label.
            DrawUtil.drawImage(canvas, itemInfo.info.icon, colX + 17 - (itemInfo.count > 1 ? 8 : 0), colY + (colH / 2), 0, 3);
            if (itemInfo.count > 1) {
                UIFont.fontCount.drawString(canvas, new StringBuffer("x").append(itemInfo.count).toString(), (colX + 34) - 15, colY + 6, 0);
            }
        }

        paintScrollArrows(canvas);
    }

    /**
     * Only acts on tab 3 of a five-tab menu in mode2 0. Row 0 gets one index per extraLines entry
     * and row 1 keeps the previous indices. closing makes stepping back past row 0 clear the
     * selection instead of wrapping.
     */
    private void buildSelectionIndices() {
        closing = false;
        if (mode2 == 0 && tabLabels.length == 5 && tabIndex == 3) {
            closing = false;
            if (selectedIndex == 0) {
                counts = new int[extraLines.length];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = i;
                }
                closing = true;
                return;
            } else if (selectedIndex == 1) {
            } else if (inSubmenu) {
                return;
            } else if (selectedIndex > 0) {
                counts = new int[1];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = i;
                }
                closing = true;
                return;
            }
        }
    }

    /**
     * Turns pointer X into a column under the selected row. On row 0, columns are colWidth wide
     * and centred. For example, originX 0, panelWidth 200, 3 lines and colWidth 40 give a start of
     * 40, and pointer 95 maps to column (95-40)/40 = 1. On other rows the icons are 40 px wide and
     * right-aligned 2 px from the edge.
     */
    private void updateScrollLimit() {
        if (mode2 == 0 && tabIndex == 3 && tabLabels.length == 5) {
            if (selectedIndex == -1) {
                return;
            }
            int scroll = 0;
            if (selectedIndex == 0) {
                hoverColumn = (main.canvas.pointerX - (scroll = (originX + (panelWidth / 2)) - ((extraLines.length * ActionHandler.colWidth) / 2))) / ActionHandler.colWidth;
            } else if ((cursorPointer = getSelectedDetail()) != null && cursorPointer.icons != null) {
                hoverColumn = (main.canvas.pointerX - (scroll = (originX + panelWidth) - 2 - (cursorPointer.icons.length * 40))) / 40;
            }
            // Integer division truncates toward zero, so a pointer just left of the start would
            // map to column 0 without this check.
            if (main.canvas.pointerX < scroll) {
                hoverColumn = -1;
            }
        }
    }

    private void handleScrollInput() {
        boolean flag = false;
        // Key 2 steps back and key 8 steps forward. Both wrap at the ends and save the index for
        // the current tab.
        if (main.canvas.keys[2]) {
            flag = true;
            --selectedIndex;
            if (selectedIndex < 0) {
                selectedIndex = (rowCount - 1);
                if (closing) {
                    selectedIndex = -1;
                }
            }
            fireIndices[tabIndex] = selectedIndex;
            hoverColumn = 0;
            buildSelectionIndices();
        } else if (main.canvas.keys[8]) {
            flag = true;
            selectedIndex++;
            if (selectedIndex > (rowCount - 1)) {
                selectedIndex = 0;
            }
            fireIndices[tabIndex] = selectedIndex;
            hoverColumn = 0;
            buildSelectionIndices();
        }
        if (flag) {
            // Centres the selected row. For example, row 10 with rowHeight 24 and panelHeight 200
            // gives 240-100 = 140 before clamping.
            scrollOffset = (selectedIndex * rowHeight) - (panelHeight / 2);
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            // The drawn offset only jumps when the selection lands on row 0. Otherwise this method
            // leaves it where it is.
            if (selectedIndex == rowCount || selectedIndex == 0) {
                scrollOffset2 = scrollOffset;
            }
        }
        if (main.canvas.pointerDown) {
            // A new press inside the panel fills the history with the current Y, so the first
            // frame shows no movement. If a fling was still running, the press only stops it and
            // cannot select.
            if (!paused && main.canvas.isPointerIn(originX, originY, panelWidth, panelHeight)) {
                for (int i = 0; i < dragHistory.length; ++i) {
                    dragHistory[i] = main.canvas.pointerY;
                }
                dragStart = main.canvas.pointerY;
                paused = true;
                dragBlocked = (flingVelocity != 0);
                flingVelocity = 0;
            } else if (paused) {
                dragFrames++;
                // Holding still for more than 5 frames selects the row under the pointer. Setting
                // dragStart to -1000 keeps this from repeating. For example, offset 48, pointer
                // 130, originY 40 and rowHeight 24 give row 138/24 = 5.
                if (dragFrames > 5 && dragStart == main.canvas.pointerY) {
                    if (!dragBlocked) {
                        dragStart = -1000;
                        selectedIndex = (scrollOffset + main.canvas.pointerY - originY) / rowHeight;
                        if (selectedIndex >= rowCount) {
                            selectedIndex = -1;
                        }
                        updateScrollLimit();
                    }
                }
                int mousePos;
                // Any movement cancels the selection, so a drag never fires a row.
                if ((mousePos = main.canvas.pointerY - dragHistory[0]) != 0) {
                    if (selectedIndex != -1) {
                        selectedIndex = -1;
                        hoverColumn = -1;
                    }
                }
                for (int j = dragHistory.length - 1; j > 0; j--) {
                    dragHistory[j] = dragHistory[j - 1];
                }
                dragHistory[0] = main.canvas.pointerY;
                // The clamped offset takes the full movement. The drawn offset takes only half
                // once it is past an end, which gives the overscroll resistance.
                scrollOffset -= mousePos;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                }
                // dragging past either end moves at half speed
                if (scrollOffset2 < 0 || scrollOffset2 > maxScroll) {
                    mousePos /= 2;
                }
                scrollOffset2 -= mousePos;
            }
        }
        if (main.canvas.pointerReleased && paused) {
            int velocity = main.canvas.pointerY - dragHistory[0];
            main.canvas.pointerReleased = false;
            // A tap is under 20 px of movement both in the last frame and since the press. It
            // selects the row under the pointer and moves the clamped offset to where the list is
            // drawn.
            if (MathUtil.abs(velocity) < 20 && MathUtil.abs(main.canvas.pointerY - dragStart) < 20 && !dragBlocked) {
                flingVelocity = 0;
                scrollOffset = scrollOffset2;
                dragStart = -1000;
                selectedIndex = (scrollOffset + main.canvas.pointerY - originY) / rowHeight;
                if (selectedIndex >= rowCount) {
                    selectedIndex = -1;
                }
                updateScrollLimit();
                dragFrames = 0;
                fireDelay = 10;
                FeedbackSound.play();
            } else if (selectedIndex != -1 && dragFrames > 5) {
                dragFrames = 0;
                fireDelay = 1;
            } else if (selectedIndex == -1 && !dragBlocked) {
                // Releasing while overscrolled only sets the clamped offset back to the nearest
                // edge.
                if (scrollOffset2 < 0) {
                    scrollOffset = 0;
                } else if (scrollOffset2 > maxScroll) {
                    scrollOffset = maxScroll;
                } else {
                    int sum;
                    // The three frame deltas add up to pointerY minus dragHistory[2]. Only more
                    // than 10 px in either direction starts a fling, always at speed 1000 against
                    // the drag direction. Anything smaller gives 0.
                    if ((sum = main.canvas.pointerY - dragHistory[0] + (dragHistory[0] - dragHistory[1]) + (dragHistory[1]
                            - dragHistory[2])) > 10) {
                        sum = 10;
                    } else if (sum < -10) {
                        sum = -10;
                    } else {
                        sum = 0;
                    }
                    flingVelocity = -sum * 100;
                }
            }
            paused = false;
            dragFrames = 0;
            main.canvas.pointerReleased = false;
        }
    }

    private void initScroll() {
        rowCount = ActionHandler.cornerLabels.length;
        rowHeight = 24;
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
        // Content height minus panel height, never below 0. For example, 10 rows of 24 in a 200 px
        // panel give 40.
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // Restores this tab's saved offset, clamped to the new limit.
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollOffset = maxScroll);
        }
    }

    public final void refreshMenu() {
        if (inSubmenu) {
            // Two rows are added to every list for the extra rows after the entries.
            rowCount = entries == null ? 2 : entries.length + 2;
            draftText = LanguageStrings.clanListLabel;
        } else if (inAltMode) {
            title = "";
            rowCount = (itemList == null ? altList.size() : itemList.size()) + 2;
            draftText = new StringBuffer(String.valueOf(LanguageStrings.memberLabel)).append(" ").append(
                    selectedEntry == null ? GameState.get().clan.name : selectedEntry.name).toString();
        } else if (hasDetails) {
            rowCount = CardDeck.messageList.size() + 2;
            draftText = LanguageStrings.messageTitle;
            title = "";
        }
        // The set of tab labels depends on whether the player has a clan, the view mode, the clan
        // role and whether the list has more than one member.
        if (GameState.get().clan == null) {
            extraLines = new String[][]{LanguageStrings.findClanTabs, LanguageStrings.createClanTabs};
        } else if (!inAltMode) {
            if (altList.size() > 1) {
                extraLines = new String[][]{LanguageStrings.chatClanTabs, LanguageStrings.requestBeanTabs,
                        LanguageStrings.memberTabs};
            } else {
                extraLines = new String[][]{LanguageStrings.memberTabs};
            }
        } else if (GameState.get().clanRole > 0) {
            extraLines = new String[][]{LanguageStrings.messageTitles, LanguageStrings.leaveClanTabs};
        } else if (altList.size() > 1) {
            extraLines = new String[][]{LanguageStrings.messageTitles, LanguageStrings.leaveClanTabs,
                    LanguageStrings.sloganTabs, LanguageStrings.iconTabs};
        } else {
            extraLines = new String[][]{LanguageStrings.messageTitles, LanguageStrings.sloganTabs,
                    LanguageStrings.iconTabs};
        }
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollOffset = maxScroll);
        }
    }

    public final void enter2() {
        ScreenFrame.chatVisible = false;
        rowHeight = 24;
        // A saved index of 0 on tab 3 becomes no selection.
        if (fireIndices != null && fireIndices[3] == 0) {
            fireIndices[3] = -1;
        }
        rowCount = 2;
        if (GameState.get().clan != null) {
            hasDetails = true;
            inAltMode = false;
            inSubmenu = false;
        } else {
            hasDetails = false;
            inAltMode = false;
            inSubmenu = true;
        }
        if (GameState.get().clan != null) {
            rowCount = CardDeck.messageList.size() + 2;
        }
        // Must run after the mode flags are set, because it picks rowCount and labels from them.
        refreshMenu();
        hoverColumn = -1;
        // The dialog is built once and reused. It sits 35 px above the bottom of the screen, less
        // the height of the shared panel.
        if (dialog == null) {
            dialog = new DialogPanel();
            dialog.panel.y = main.canvas.screenHeight - 35 - DialogPanel.sharedPanel().panel.height;
            dialog.layout();
            dialog.anchorY = main.canvas.dialogAnchorY;
        }
        // Without a clan, the panel shows a searching title and sends a request.
        if (GameState.get().clan == null) {
            title = LanguageStrings.findingClanMsg;
            ActionSender.get().send("");
        }
        selectedIndex = fireIndices[tabIndex];
        // In touch mode, nothing is selected until the pointer chooses a row.
        if (main.canvas.touchMode) {
            selectedIndex = -1;
        }
    }

    public final void resetScroll() {
        // One row is added after the chat entries.
        rowCount = chatLog.size() + 1;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollOffset = maxScroll);
        }
        pendingScroll = 0;
        counter = 0;
    }

    private void initItemScroll() {
        rowHeight = 24;
        // The last tab with no target lists equipped and bag items together.
        if (tabIndex == tabNames.length - 1 && main.canvas.target == null) {
            rowCount = GameState.get().equipItems.length + GameState.get().bagItems.length;
        } else {
            rowCount = GameState.get().tabItems[tabIndex].length;
        }
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollOffset = maxScroll);
        }
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
    }

    private void initPlayerScroll() {
        rowHeight = 30;
        // Shop rows are 30 px high, with five extra rows after the goods.
        rowCount = GameState.get().shop.goods.length + 5;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = maxScroll;
        }
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
    }

    private void initTabScroll() {
        rowHeight = 24;
        rowCount = ScreenFrame.current().items.length;
        maxScroll = rowCount * rowHeight - panelHeight;
        scrollOffset2 = (scrollOffset = 0);
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
    }

    private void initRowScroll() {
        rowCount = GameState.get().labelsArray.length;
        rowHeight = 24;
        maxScroll = rowCount * rowHeight - panelHeight;
        if (maxScroll < 0) {
            maxScroll = 9;
        }
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollOffset = maxScroll);
        }
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
    }

    private void initSlotScroll() {
        rowHeight = 24;
        InventoryItem[] bagItems = GameState.get().bagItems;
        InventoryItem[] equipItems = GameState.get().equipItems;
        rowCount = bagItems.length + equipItems.length;
        maxScroll = rowCount * rowHeight - panelHeight;
        scrollOffset2 = (scrollOffset = savedScroll[tabIndex]);
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        if (scrollOffset2 < 0) {
            scrollOffset = 0;
            scrollOffset2 = 0;
        }
        // Unlike the other lists, an offset past the end goes back to the top instead of being
        // clamped.
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = 0;
            scrollOffset = 0;
        }
        selectedIndex = (main.canvas.touchMode ? -1 : 0);
    }

    private void drawCraftEntries(Canvas canvas) {
        canvas.setClip(originX, originY, panelWidth, panelHeight);
        canvas.translate(0, -scrollOffset2);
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
            CraftEntry craftEntry = (CraftEntry) craftList.elementAt(i);
            Glyph glyph = ScreenFrame.glyphs[craftEntry.index];
            DrawUtil.drawImage(canvas, glyph.parts[GameState.layoutIndices[0][0][0]].image,
                    colX + glyph.parts[GameState.layoutIndices[0][0][0]].offsetX,
                    colY + 3 + glyph.parts[GameState.layoutIndices[0][0][0]].offsetY, 0, 0);
            // The clip is in translated coordinates, so adding the drawn offset keeps it on the
            // panel's screen area.
            canvas.setClip(originX, originY + scrollOffset2, panelWidth, panelHeight);
            String craftName = craftEntry.name;
            String zoneName = GameState.get().zoneName;
            UIFont.fontLabel.drawString(canvas, craftEntry.name, rowX + 5, rowY, 0);
            UIFont.fontRight.drawString(canvas, craftEntry.status, (rowX + rowW) - 5, rowY + 5, 1);
            UIFont.fontPrice.drawString(canvas, new StringBuffer(String.valueOf(LanguageStrings.rankLabel)).append(": ").append(
                    craftEntry.rank).toString(), rowX + 5, rowY + 11, 0);
        }

        paintScrollArrows(canvas);
    }

}
