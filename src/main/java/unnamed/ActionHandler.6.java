package unnamed;

import javax.microedition.lcdui.Image;
import main.AppCanvas;

/**
 * Menu panel handler. mode2 picks the screen that is drawn, and tabIndex picks the tab when the
 * tab strip is shown.
 */
public final class ActionHandler implements MenuHandler, Clickable {

    public boolean active;
    public int panelX;
    public int panelWidth2;
    private int rowHeight;
    // Width of one tab cell.
    private static int colWidth;
    private int scrollOffset2;
    private int pendingScroll;
    public int counter;
    private int focusX;
    private int focusY;
    /**
     * Drawn at the pointer or on the hovered map slot.
     */
    public static Image guardImage;
    /**
     * Map background. It is static and cleared by both reset methods.
     */
    private static Image backImage;
    public DataList combineItems = new DataList("vItemCombine");
    private boolean cancelSent;
    public String title2;
    public DialogPanel dialog;
    // Active sub-mode.
    public int mode2;
    public int tabIndex;
    public int listX;
    private int[] cursorSlots;
    private String[][] tabNames;
    public String[][] tabLabels;
    public String[] labels2;
    private static String[] cornerLabels;
    public String[][] descriptions2;
    private static String[][] actionTexts;
    public String[][][] detailTexts;
    /**
     * Per planet: maps a map slot to an index into ItemInfo.areaNames.
     */
    private static int[][] idTable;
    /**
     * Per planet: slot offsets from originX/originY, indexed like idTable.
     */
    private static int[][] slotX;
    private static int[][] slotY;
    public TradeOffer[] entries;
    public int originX;
    public int originY;
    public int panelWidth;
    public int panelHeight;
    public int selectedIndex;
    private boolean closing;
    private int dragFrames;
    private int dragStart;
    private boolean paused;
    private boolean dragStarted;
    private int mouseX;
    private int mouseY;
    private int cursorState;
    private int hitIndex;
    private String[][] extraLines;
    private Animator animator;
    private int animX;
    private int animY;
    private int hoverRow;
    // Y of the last line drawn.
    private int lastHoverY;
    // Avatar draw points in the slot-map.
    private int sliderX;
    private int sliderY;
    private int pointerX;
    private int pointerY;
    // Whether to show the hint row at the panel bottom.
    public static boolean showBottomHint;
    private boolean exitRequested;
    private boolean hasSelection;

    // Draws the scrollable item list: equipped items first, then bag items, each with icon, name, requirement labels and count. Ends by drawing the scroll arrows.
    private void drawItemList(Canvas canvas) {
        canvas.setColor(16711680);
        canvas.clipRect(this.originX, this.originY, this.panelWidth, this.panelHeight);
        canvas.translate(0, -this.scrollOffset2);
        InventoryItem[] equipped = GameState.current().equippedItems;
        InventoryItem[] bag = GameState.current().bagItems;
        int i = 0;
        while (i < equipped.length + bag.length) {
            // One index runs over equipped items first, then bag items. bagIndex is negative while
            // still in the equipped range. With 3 equipped and 5 bag items, i = 4 reads bag[1].
            int equippedFlag = i < equipped.length ? 1 : 0;
            int index = i;
            int bagIndex = i - equipped.length;
            int textX = this.originX + 36;
            int rowY = this.originY + i * this.rowHeight;
            int rectW = this.panelWidth - 36;
            int rectH = this.rowHeight - 1;
            int halfX = this.originX;
            int halfY = this.originY + i * this.rowHeight;
            int halfH = this.rowHeight - 1;
            // Rows are drawn only when their top, after scrolling, lies between one row above the
            // panel top and the panel bottom. With originY 80, rowHeight 30, panelHeight 200 and
            // scroll 60, row 1 (y 110) sits at 50 and is drawn, while row 9 (y 350) sits at 290
            // and is skipped.
            if (rowY - this.scrollOffset2 <= this.originY + this.panelHeight && rowY - this.scrollOffset2 >= this.originY - this.rowHeight) {
                InventoryItem item = (equippedFlag != 0) ? equipped[index] : bag[bagIndex];
                // The selected row's colour takes priority over the equipped and bag colours.
                canvas.setColor((i == this.selectedIndex) ? 16383818 : ((equippedFlag != 0) ? 15196114 : 15723751));
                canvas.fillRect(textX, rowY, rectW, rectH);
                canvas.setColor((i == this.selectedIndex) ? 9541120 : ((equippedFlag != 0) ? 9993045 : 11837316));
                canvas.fillRect(halfX, halfY, 34, halfH);
                // The marked overlay is drawn only in scene 12 and replaces the left cell colour.
                if (item != null && item.marked && AppCanvas.scene.sceneId == 12) {
                    canvas.setColor((i == this.selectedIndex) ? 7040779 : 6047789);
                    canvas.fillRect(halfX, halfY, 34, halfH);
                }
                if (item != null) {
                    Fonts.titleFont.draw(canvas, item.def.name, textX + 5, rowY + 1, 0);
                    String s = "";
                    // The first requirement is written without a comma and later ones are
                    // comma-joined. Null entries are skipped.
                    if (item.requirements != null) {
                        if (item.requirements.length > 0 && item.requirements[0] != null) {
                            s = String.valueOf(s) + item.requirements[0].getLabel();
                        }
                        Fonts font = Fonts.highlightFont;
                        // A negative tier dims the requirement text, except for category 5.
                        if (item.tier < 0 && item.def.category != 5) {
                            font = Fonts.dimFont;
                        }
                        if (item.requirements.length > 1) {
                            for (int reqIndex = 1; reqIndex < item.requirements.length; ++reqIndex) {
                                if (item.requirements[reqIndex] != null) {
                                    s = String.valueOf(s) + "," + item.requirements[reqIndex].getLabel();
                                }
                            }
                        }
                        font.draw(canvas, s, textX + 5, rowY + 11, 0);
                    }
                    // When a count is shown, the icon moves 8 px left to make room for the "x"
                    // label.
                    DrawUtil.draw(canvas, item.def.icon, halfX + 17 - ((item.count > 1) ? 8 : 0), halfY + halfH / 2, 0, 3);
                    if (item.count > 1) {
                        Fonts.labelFont.draw(canvas, "x" + item.count, halfX + 34 - 15, halfY + 6, 0);
                    }
                }
            }
            ++i;
        }
        this.paintScrollArrows(canvas);
    }

    // Draws the header row: a single title for the single-title modes, otherwise the tab strip.
    private void drawTabImage2(Canvas canvas) {
        // Branch order matters. Mode 13 needs this handler to be the active one, and modes 12 and
        // 2 need some active handler. Otherwise they fall through to the tab strip.
        if (this.mode2 == 13 && this.equals(AppCanvas.activeHandler)) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.receiveItemLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 12 && AppCanvas.activeHandler != null) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.upgradeButton, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 11) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.friendLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 15) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, this.title2, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 2 && AppCanvas.activeHandler != null) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.chestLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 9) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.achievementQuestLabel, this.originX + this.panelWidth / 2, 59, 2);
        } else if (this.mode2 == 3) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            // These modes centre the title on the first tab column, not on the panel.
            Fonts.headerFont.draw(canvas, LanguageStrings.selectZone, this.listX + ActionHandler.colWidth / 2, 59, 2);
        } else if (this.mode2 == 14) {
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
            Fonts.headerFont.draw(canvas, LanguageStrings.selectDestinationMsg, this.listX + ActionHandler.colWidth / 2, 59, 2);
        } else if (this.mode2 == 4) {
            Fonts.headerFont.draw(canvas, LanguageStrings.mapLabel, this.listX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
        } else if (this.mode2 == 7) {
            Fonts.headerFont.draw(canvas, LanguageStrings.equipmentLabel, this.listX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
        } else if (this.mode2 == 8) {
            Fonts.headerFont.draw(canvas, LanguageStrings.messageTitle, this.listX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
        } else if (this.mode2 == 10) {
            Fonts.headerFont.draw(canvas, LanguageStrings.whatToDoMsg, this.listX + ActionHandler.colWidth / 2, 59, 2);
            canvas.setColor(13524492);
            canvas.fillRect(this.panelX + 1, 78, this.panelWidth2 - 2, 1);
        } else {
            // With tab 3 selected and other than four tab labels, the strip is shifted left by
            // counter. The shift stays in effect for the separator drawn after the loop.
            if (this.tabIndex == 3 && this.tabLabels.length != 4) {
                canvas.translate(-this.counter, 0);
            }
            for (int i = 0; i < this.tabNames.length; ++i) {
                canvas.setColor((i == this.tabIndex) ? 6805896 : 16773296);
                TabDrawer.draw(canvas, this.listX + i * ActionHandler.colWidth, 52, ActionHandler.colWidth - 1, 25, (i == this.tabIndex) ? 1 : 0, true);
                if (i == this.hitIndex) {
                    canvas.drawImage(Indicators.image, this.listX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 62, 3);
                }
                final Fonts font = (i == this.tabIndex) ? Fonts.titleFont : Fonts.bodyFont;
                // A non-blank second name gives a two-line label at y 53 and 64. Otherwise one
                // line is centred at 59.
                if (!this.tabNames[i][1].equals("")) {
                    font.draw(canvas, this.tabNames[i][0], this.listX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 53, 2);
                    font.draw(canvas, this.tabNames[i][1], this.listX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 64, 2);
                } else {
                    font.draw(canvas, this.tabNames[i][0], this.listX + i * ActionHandler.colWidth + ActionHandler.colWidth / 2, 59, 2);
                }
                // In mode 0 with five tabs, the indicator under tab 3 blinks every fourth frame
                // while blinking is enabled.
                if (this.mode2 == 0 && this.tabNames.length == 5 && GameData.blinkEnabled && AppCanvas.frameCount % 4 == 0) {
                    canvas.drawImage(Indicators.image, this.listX + 3 * ActionHandler.colWidth + ActionHandler.colWidth / 2, 77, 33);
                }
            }
            canvas.setColor(13524492);
            canvas.fillRect(1, 78, this.panelWidth2 - 2, 1);
        }
    }

    // Draws the title and version, the character name, the server line and the account name.
    private static void drawVersion(Canvas canvas) {
        Fonts.bannerText.draw(canvas, String.valueOf(LanguageStrings.dragonBallTitle) + " " + "0.5.2", 60, 4, 0, Fonts.headerFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.characterLabel) + ": " + GameState.current().playerName, 60, 16, 0, Fonts.bodyFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.accountServerLabel) + " " + ServerInfo.serverName + ":", 60, 27, 0, Fonts.bodyFont);
        Fonts.labelFont.draw(canvas, AppCanvas.session.account.getName(), 60, 39, 0, Fonts.bodyFont);
    }

    // Draws the stats panel for the current player.
    private void drawStatsPanel(Canvas canvas) {
        drawPlayerStats(canvas, GameState.current());
    }

    // Draws name, power, status text and, when present, the vitality bar clipped to the current vitality.
    private void drawPlayerStats(Canvas canvas, GameState gameState) {
        Fonts.bannerText.draw(canvas, gameState.playerName, this.panelX + 60, 4, 0, Fonts.headerFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.powerLabel) + ": " + ActionButton.formatNumber(gameState.power), this.panelX + 60, 16, 0, Fonts.bodyFont);
        // The status line appears only once power is positive.
        if (gameState.power > 0L) {
            Fonts.labelFont.draw(canvas, gameState.useDetailedText ? gameState.getDetailText() : gameState.statusText, this.panelX + 60, 27, 0, Fonts.bodyFont);
        }
        if (gameState.maxVitality > 0) {
            Fonts.labelFont.draw(canvas, LanguageStrings.vitalityLabel, this.panelX + 60, 38, 0, Fonts.bodyFont);
            canvas.drawImage(GameData.barBackground, this.panelX + 100, 41, 0);
            // Multiplying before dividing keeps integer precision, and the maxVitality > 0 check
            // guards the division. For vitality 30 of 120 and a bar image 80 px wide, 20 px of the
            // fill show.
            final int fillWidth = gameState.vitality * Canvas.imageWidth(GameData.barFill) / gameState.maxVitality;
            canvas.clipRect(this.panelX + 100, 41, fillWidth, 20);
            canvas.drawImage(GameData.barFill, this.panelX + 100, 41, 0);
        }
        // Runs whether or not the bar was drawn, so the bar's clip is not meant to reach later
        // drawing.
        canvas.clipRect(0, 0, AppCanvas.canvasWidth, AppCanvas.canvasHeight);
    }

    // Returns -1 if item is null or has no requirements, 0 if it is not combinable, otherwise the first requirement's amount, less that of the first equipped item of the same category when there is one.
    public final int getCombineCost(InventoryItem item) {
        if (item == null) {
            return -1;
        }
        // A non-combinable item returns 0 before its requirements are checked.
        if (item.isCombinable()) {
            if (item.requirements == null) {
                return -1;
            }
            // Only the first requirement is priced. A non-null requirements array must hold at
            // least one entry.
            final Requirement requirement = item.requirements[0];
            InventoryItem slot = null;
            // The first equipped item of the same category that has requirements is used. For an
            // item needing 50 against an equipped 20, the cost is 30. It goes negative when the
            // equipped amount is higher.
            for (int i = 0; i < GameState.current().equippedItems.length; ++i) {
                final InventoryItem inventoryItem;
                if ((inventoryItem = GameState.current().equippedItems[i]) != null && inventoryItem.requirements != null && inventoryItem.def.category == item.def.category) {
                    slot = inventoryItem;
                    break;
                }
            }
            if (slot == null) {
                return requirement.amount;
            }
            final int cost = (slot != null && slot.requirements != null) ? (requirement.amount - slot.requirements[0].amount) : requirement.amount;
            return cost;
        } else {
            return 0;
        }
    }

    // Draws the planet name and the quest place line.
    private static void drawStatusText(Canvas canvas) {
        Fonts.bannerText.draw(canvas, LanguageStrings.planetNames[ItemInfo.planetIndex], 60, 4, 0);
        Fonts.labelFont.draw(canvas, ItemInfo.planetName, 60, 16, 0);
        Fonts.bannerText.draw(canvas, String.valueOf(LanguageStrings.questPlaceLabel) + ": ", 60, 27, 0);
        // Any index outside areaNames, including -1, shows the random label.
        if (GameData.getSelectedIndex() >= 0 && GameData.getSelectedIndex() <= ItemInfo.areaNames.length - 1) {
            Fonts.labelFont.draw(canvas, ItemInfo.areaNames[GameData.getSelectedIndex()], 60, 38, 0);
        } else {
            Fonts.labelFont.draw(canvas, LanguageStrings.randomLabel, 60, 38, 0);
        }
    }

    // Draws the HP, Ki, attack, armour and critical-chance lines.
    private void drawPlayerTotals(Canvas canvas) {
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.hpLabel) + ": " + GameState.current().hp + " / " + GameState.current().maxHp, panelX + 60, 2, 0, Fonts.bodyFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.kiLabel) + ": " + GameState.current().ki + " / " + GameState.current().maxKi, panelX + 60, 14, 0, Fonts.bodyFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.attackLabel) + ": " + GameState.current().attack, panelX + 60, 26, 0, Fonts.bodyFont);
        Fonts.labelFont.draw(canvas, String.valueOf(LanguageStrings.armorLabel) + ": " + GameState.current().armor + ", " + LanguageStrings.criticalLabel + ": " + GameState.current().criticalChance + "%", panelX + 60, 38, 0, Fonts.bodyFont);
    }

    // Draws the planet map with the avatar, the selected slot marker, the hovered slot's name and arrows toward a selected slot outside the view.
    private void drawSlotMap(Canvas canvas) {
        canvas.clipRect(this.originX, this.originY, this.panelWidth, this.panelHeight);
        // Map, avatar and slot markers are drawn in map coordinates shifted by the focus point.
        canvas.translate(-this.focusX, -this.focusY);
        canvas.drawImage(ActionHandler.backImage, this.originX, this.originY, 0);
        final short avatarIndex = GameState.current().avatarIndex;
        DrawUtil.draw(canvas, GameData.avatarSets[avatarIndex].frames[GameState.avatarLayout[0][0][0]].image, this.sliderX, this.sliderY + 5, 0, 3);
        int nameAnchor = 2;
        // The anchor changes near the left and right map edges so the name is laid out differently
        // there.
        if (this.sliderX <= 40) {
            nameAnchor = 0;
        }
        if (this.sliderX >= 220) {
            nameAnchor = 1;
        }
        Fonts.labelFont.draw(canvas, ItemInfo.planetName, this.sliderX, this.sliderY - 12, nameAnchor, Fonts.bodyFont);
        int slotIndex = -1;
        if (GameData.getSelectedIndex() != -1) {
            // The loop writes 4 after every entry that does not match and stops at the first
            // match, so a selection found on no slot of this planet marks slot 4. The slot tables
            // for a planet therefore need at least five entries whenever a selection is set.
            for (int i = 0; i < ActionHandler.idTable[ItemInfo.planetIndex].length; ++i) {
                if (ActionHandler.idTable[ItemInfo.planetIndex][i] == GameData.getSelectedIndex()) {
                    slotIndex = i;
                    break;
                }
                slotIndex = 4;
            }
            // The selection marker blinks, staying hidden one frame in every four.
            if (AppCanvas.frameCount % 4 > 0) {
                canvas.drawImage(Indicators.image, this.originX + ActionHandler.slotX[ItemInfo.planetIndex][slotIndex], this.originY + ActionHandler.slotY[ItemInfo.planetIndex][slotIndex], 3);
            }
        }
        // Without keyboard mode, the guard image follows the pointer and names the first slot
        // whose 30x30 box, centred on the slot, holds the pointer.
        if (!AppCanvas.keyboardMode) {
            canvas.drawImage(ActionHandler.guardImage, this.pointerX, this.pointerY, Anchors.LEFT);
            for (int j = 0; j < ActionHandler.slotX[ItemInfo.planetIndex].length; ++j) {
                final int slotScreenX = ActionHandler.slotX[ItemInfo.planetIndex][j] + this.originX;
                final int slotScreenY = ActionHandler.slotY[ItemInfo.planetIndex][j] + this.originY;
                if (MathUtil.contains(slotScreenX - 15, slotScreenY - 15, 30, 30, this.pointerX, this.pointerY)) {
                    int anchor = 2;
                    if (slotScreenX <= 20) {
                        anchor = 0;
                    }
                    if (slotScreenX >= 220) {
                        anchor = 1;
                    }
                    Fonts.labelFont.draw(canvas, ItemInfo.areaNames[ActionHandler.idTable[ItemInfo.planetIndex][j]], slotScreenX, slotScreenY - 12, anchor, Fonts.bodyFont);
                    break;
                }
            }
        } else if (!this.dragStarted) {
            for (int k = 0; k < ActionHandler.slotX[ItemInfo.planetIndex].length; ++k) {
                final int slotScreenX = ActionHandler.slotX[ItemInfo.planetIndex][k] + this.originX;
                final int slotScreenY = ActionHandler.slotY[ItemInfo.planetIndex][k] + this.originY;
                if (MathUtil.contains(slotScreenX - 15, slotScreenY - 15, 30, 30, this.mouseX, this.mouseY)) {
                    int anchor = 2;
                    if (slotScreenX <= 30) {
                        anchor = 0;
                    }
                    if (slotScreenX >= 220) {
                        anchor = 1;
                    }
                    canvas.drawImage(ActionHandler.guardImage, slotScreenX, slotScreenY, Anchors.LEFT);
                    Fonts.labelFont.draw(canvas, ItemInfo.areaNames[ActionHandler.idTable[ItemInfo.planetIndex][k]], slotScreenX, slotScreenY - 12, anchor, Fonts.bodyFont);
                    break;
                }
            }
        }
        // The whole translation is undone here, so the edge arrows below are placed in panel
        // coordinates.
        canvas.translate(-canvas.getTranslateX(), -canvas.getTranslateY());
        if (slotIndex != -1) {
            // Each arrow points toward the selected slot when it lies beyond the focused window on
            // that side.
            if (ActionHandler.slotX[ItemInfo.planetIndex][slotIndex] + this.originX < this.focusX) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 5, this.originX + 5, this.originY + this.panelHeight / 2 - 4, 0);
            }
            if (this.focusX + this.panelWidth < ActionHandler.slotX[ItemInfo.planetIndex][slotIndex] + this.originX) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 6, this.originX + this.panelWidth - 5, this.originY + this.panelHeight / 2 - 4, Anchors.LEFT);
            }
            if (ActionHandler.slotY[ItemInfo.planetIndex][slotIndex] < this.focusY) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 1, this.originX + this.panelWidth / 2, this.originY + 5, Anchors.TOP);
            }
            if (ActionHandler.slotY[ItemInfo.planetIndex][slotIndex] > this.focusY + this.panelHeight) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 0, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - 5, Anchors.BOTTOM);
            }
        }
    }

    // Draws the current quest's messages, tasks with progress and rewards in a scrollable area, or a hint on where to find a quest when none is active.
    private void drawDetailList(Canvas canvas) {
        // Taller screens (over 300 px) get a 20 px bottom margin, others 15.
        final int bottomMargin = (AppCanvas.canvasHeight > 300) ? 20 : 15;
        if (ActionHandler.showBottomHint) {
            GameData.refreshHint();
            if (!GameData.isHintVisible()) {
                canvas.drawImage((this.cursorState == 1) ? GameData.hintOnIcon : GameData.hintOffIcon, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - bottomMargin, 3);
                Fonts.headerFont.draw(canvas, LanguageStrings.mapLabel, this.originX + this.panelWidth / 2, this.originY + this.panelHeight - (bottomMargin + 5), 2);
            }
        }
        this.animX = this.originX + 5;
        this.animY = this.originY + 14;
        this.lastHoverY = this.animY;
        // The bottom 35 px are left out of the clip, leaving room for the hint icon drawn above.
        canvas.clipRect(this.originX, this.originY, this.panelWidth, this.panelHeight - 35);
        if (this.animator != null) {
            if (this.animator.offset > 0) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 1, this.originX + this.panelWidth - 12, this.originY + 3, 0);
            }
            // The up arrow shows once scrolled. The down arrow shows until maxOffset is reached.
            if (this.animator.offset < this.animator.maxOffset) {
                canvas.drawRegion(ScrollSprites.arrowSheet, 0, 0, 9, 6, 0, this.originX + this.panelWidth - 12, this.originY + this.panelHeight - 45, 0);
            }
            canvas.translate(0, -this.animator.offset);
        }
        this.hoverRow = 0;
        // The first pending task is drawn in the highlight font.
        boolean highlightUsed = false;
        if (GameState.current().quest != null) {
            for (int i = 0; i < GameState.current().quest.messages.length; ++i) {
                Fonts.bodyFont.draw(canvas, GameState.current().quest.messages[i], this.originX + this.panelWidth / 2, this.lastHoverY - 5 + i * 12, 2);
                ++this.hoverRow;
            }
            // Messages move lastHoverY down by 12 for each line after the first. For 3 messages
            // that is 24 px.
            this.lastHoverY += (GameState.current().quest.messages.length - 1) * 12;
            int lastTask = 0;
            Object o = null;
            for (int j = 0; j < GameState.current().quest.tasks.length; ++j) {
                if (GameState.current().quest.tasks[j] != null) {
                    lastTask = j;
                    String string = "- " + GameState.current().quest.tasks[j];
                    // A progress of -1 marks a task with no count. Tasks before activeIndex are
                    // finished (warn font), the task at activeIndex shows currentCount/target, and
                    // later ones show 0/target. A target of 1 never shows a count.
                    if (GameState.current().quest.progress[j] != -1) {
                        if (GameState.current().quest.activeIndex == j) {
                            if (GameState.current().quest.progress[j] != 1) {
                                string = String.valueOf(string) + " (" + GameState.current().quest.currentCount + "/" + GameState.current().quest.progress[j] + ")";
                            }
                            if (GameState.current().quest.currentCount != GameState.current().quest.progress[j]) {
                                Fonts font = Fonts.bodyFont;
                                if (!highlightUsed) {
                                    highlightUsed = true;
                                    font = Fonts.highlightFont;
                                }
                                // The highlighted task jitters. During frames where frameCount %
                                // 20 is above 10, x shifts by frameCount % 4 / 2, which is 0 or 1
                                // px.
                                font.draw(canvas, string, this.animX + 5 + ((font == Fonts.highlightFont && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.lastHoverY += 12, 0);
                            } else {
                                Fonts.statusFont.draw(canvas, string, this.animX + 5, this.lastHoverY += 12, 0);
                            }
                        } else if (GameState.current().quest.activeIndex <= j) {
                            if (GameState.current().quest.progress[j] != 1) {
                                string = String.valueOf(string) + " 0/" + GameState.current().quest.progress[j];
                            }
                            Fonts font2 = Fonts.bodyFont;
                            if (!highlightUsed) {
                                highlightUsed = true;
                                font2 = Fonts.highlightFont;
                            }
                            font2.draw(canvas, string, this.animX + 5 + ((font2 == Fonts.highlightFont && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.lastHoverY += 12, 0);
                        } else {
                            if (GameState.current().quest.progress[j] != 1) {
                                string = String.valueOf(string) + " (" + GameState.current().quest.progress[j] + "/" + GameState.current().quest.progress[j] + ")";
                            }
                            Fonts.warnFont.draw(canvas, string, this.animX + 5, this.lastHoverY += 12, 0);
                        }
                    } else if (GameState.current().quest.activeIndex > j) {
                        Fonts.warnFont.draw(canvas, string, this.animX + 5, this.lastHoverY += 12, 0);
                    } else {
                        Fonts font3 = Fonts.bodyFont;
                        if (!highlightUsed) {
                            highlightUsed = true;
                            font3 = Fonts.highlightFont;
                        }
                        font3.draw(canvas, string, this.animX + 5 + ((font3 == Fonts.highlightFont && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.lastHoverY += 12, 0);
                    }
                    ++this.hoverRow;
                } else if (GameState.current().quest.activeIndex <= j) {
                    final String string2 = "- " + GameState.current().quest.tasks[lastTask];
                    Fonts font4 = Fonts.bodyFont;
                    if (!highlightUsed) {
                        highlightUsed = true;
                        font4 = Fonts.highlightFont;
                    }
                    font4.draw(canvas, string2, this.animX + 5 + ((font4 == Fonts.highlightFont && AppCanvas.frameCount % 20 > 10) ? (AppCanvas.frameCount % 4 / 2) : 0), this.lastHoverY += 12, 0);
                }
            }
            // 5 px gap before the rewards.
            this.lastHoverY += 5;
            for (int k = 0; k < GameState.current().quest.rewards.length; ++k) {
                Fonts.titleFont.draw(canvas, GameState.current().quest.rewards[k], this.animX + 5, this.lastHoverY += 12, 0);
                ++this.hoverRow;
            }
        } else {
            GameData.refreshHint();
            final int selectedIndex = GameData.getSelectedIndex();
            GameData.refreshHint();
            final byte selectedZone = GameData.getSelectedZone();
            String hint;
            // A -3 from either getter selects the fourth template, ahead of all other checks.
            if (selectedIndex == -3 || selectedZone == -3) {
                hint = LanguageStrings.questFindTemplate[3];
            } else if (GameState.current().quest == null && GameState.current().stage == 9 && GameState.current().location.zoneId == 0) {
                hint = LanguageStrings.classJoinHint;
            } else {
                if (selectedZone < 0 || selectedIndex < 0) {
                    // Returning here also skips creating the animator, so the next draw tries
                    // again.
                    return;
                }
                hint = String.valueOf(LanguageStrings.questFindTemplate[0]) + ZoneData.zones[selectedZone].name + LanguageStrings.questFindTemplate[1] + ItemInfo.areaNames[selectedIndex] + LanguageStrings.questFindTemplate[2];
            }
            // The hint wraps at 150 px. Its first line restarts at animY.
            final String[] wrap = Fonts.warnFont.wrap(hint, 150);
            for (int l = 0; l < wrap.length; ++l) {
                if (l == 0) {
                    Fonts.warnFont.draw(canvas, wrap[l], this.animX + 5, this.lastHoverY = this.animY, 0);
                } else {
                    Fonts.warnFont.draw(canvas, wrap[l], this.animX + 5, this.lastHoverY += 12, 0);
                }
            }
        }
        // The animator is made only after the first full draw, from the row count gathered in it.
        // The first frame is therefore unscrolled, and a later change in row count is not picked
        // up.
        if (this.animator == null) {
            this.animator = new Animator();
            this.animator.start(this.hoverRow, 12, this.originX, this.originY, this.panelWidth, this.panelHeight - bottomMargin - 40, true, 1);
        }
    }

    // Closes the dialog and resets the shared state it used.
    public final void resetState() {
        // The dialog is dropped only once dismissed, and only in mode 13.
        if (this.dialog != null && this.mode2 == 13 && this.dialog.dismissed) {
            this.dialog = null;
        }
        // In mode 13, action 3 is sent on leaving unless cancelSent is set.
        if (this.mode2 == 13 && !this.cancelSent) {
            ActionSender.getInstance().sendAction((byte) 3, -1, (byte) -1, -1);
        }
        FeedbackSound.stopAll();
        GameData.refreshPending = true;
        ItemInfo.selectedItemId = -1;
        // backImage is static, so clearing it here drops the map background for every instance
        // before the collection request.
        ActionHandler.backImage = null;
        System.gc();
        this.closing = false;
        this.exitRequested = true;
        Effects.clear();
        // The handler is detached before the session and view are reset.
        AppCanvas.activeHandler = null;
        AppCanvas.resetSession();
        AppCanvas.resetView();
        this.dragStart = 0;
        this.dragFrames = 0;
        this.paused = false;
        this.active = false;
    }

    // Closes the dialog, or returns to the main tab for the modes that came from it.
    public final void resetOnExit() {
        if (this.dialog != null && this.mode2 == 13 && this.dialog.dismissed) {
            this.dialog = null;
        }
        // Same mode-13 action as in resetState, sent before the mode-specific return below.
        if (this.mode2 == 13 && !this.cancelSent) {
            ActionSender.getInstance().sendAction((byte) 3, -1, (byte) -1, -1);
        }
        FeedbackSound.stopAll();
        GameData.refreshPending = true;
        ItemInfo.selectedItemId = -1;
        ActionHandler.backImage = null;
        System.gc();
        this.closing = false;
        // Modes 4, 8 and 11 go back to the main tab. Modes 3 and 14 do so only when nothing was
        // selected, and every other mode requests exit. Unlike resetState, this leaves active
        // unchanged.
        if (this.mode2 != 4) {
            if (this.mode2 == 3 || this.mode2 == 14) {
                if (this.hasSelection) {
                    this.exitRequested = true;
                } else {
                    this.openMainTab();
                    this.pendingScroll = 0;
                    this.counter = 0;
                }
            } else if (this.mode2 == 8 || this.mode2 == 11) {
                this.openMainTab();
                this.pendingScroll = 0;
                this.counter = 0;
            } else {
                this.exitRequested = true;
            }
        } else {
            this.openMainTab();
            this.pendingScroll = 0;
            this.counter = 0;
        }
        Effects.clear();
        AppCanvas.activeHandler = null;
        AppCanvas.resetSession();
        AppCanvas.resetView();
        this.dragStart = 0;
        this.dragFrames = 0;
        this.paused = false;
    }
}
