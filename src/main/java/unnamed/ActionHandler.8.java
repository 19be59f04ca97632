package unnamed;

import javak.microedition.midlet.MiDlet;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Builds the popup menus for the inventory, equipment, stat-upgrade and skill rows. Each
 * ActionButton gets this handler as its target, plus a numeric action code and an optional payload
 * such as an item, a skill level or a Trade.
 */
public final class ActionHandler implements MenuHandler, Clickable {

    public int panelX;
    private int rowHeight;
    private int scrollOffset2;

    public DetailView detailView;

    public NamedList combineItems = new NamedList("vItemCombine");

    private boolean toggled;

    public DialogPanel dialog;

    public int tabIndex;

    private int[] counts;
    private int[] cursorSlots;

    private static String[][] actionTexts;

    private InventoryItem selectedItem;

    public NamedList itemList;

    private int mode;

    public int originY;

    public ScreenState infoPanel;

    private int messageTag;
    private int[] indexBuffer;

    public int selectedIndex;

    public boolean hasDetails;
    public boolean showFooter;

    public String caption;

    private Animator animator;

    private int[] slotIds;

    public String[] bannerTexts;
    public String[] actionLabels;

    public static String lastAction;

    private GameState pendingEntry;

    private boolean hasSelection;

    /**
     * Builds the per-item menu for the row at selectedIndex. Indexes below bagItems.length are bag
     * items; higher ones fall through into extraItems.
     */
    private void showItemMenu() {
        // State 14 blocks every item action and only shows the dying message.
        if (GameState.get().state == 14) {
            AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
            return;
        }
        if (selectedIndex == -1)
            return;

        selectedItem = null;

        NamedList menu = new NamedList("");
        boolean inBag = selectedIndex < GameState.get().bagItems.length;

        if (!inBag) {
            // Extra slots start right after the bag. For example, with 20 bag slots, index 23 maps
            // to extraItems[3]. The byte cast keeps the offset in -128..127.
            byte slotIdx = (byte) (selectedIndex - GameState.get().bagItems.length);
            InventoryItem item = GameState.get().extraItems[slotIdx];
            if (item != null) {
                selectedItem = item;
                // Screens 12 and 13 replace the normal use action with combine (6000) and trade
                // (7000). The move-out and sale entries below are also left off there.
                if (AppCanvas.screen.screenId == 12) {
                    menu.addElement(new ActionButton(LanguageStrings.useForCombineLabel, 
                            this, 6000, selectedItem));
                } else if (AppCanvas.screen.screenId == 13) {
                    menu.addElement(new ActionButton(LanguageStrings.useForTradeLabel, 
                            this, 7000, selectedItem));
                } else if (item.isUsable()) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.useButton, this, 2000, selectedItem));
                } else {
                    menu.addElement(
                            new ActionButton(LanguageStrings.useButton, this, 2001, selectedItem));
                }
            }
        } else {
            InventoryItem item = GameState.get().bagItems[selectedIndex];
            if (item != null) {
                selectedItem = item;
                menu.addElement(new ActionButton(LanguageStrings.getOutLabel, 
                        this, 2002, selectedItem));
            }
        }

        if (selectedItem != null) {
            if (AppCanvas.screen.screenId != 12 && AppCanvas.screen.screenId != 13) {
                // mode 0 offers move-out and mode 1 offers sale. Any other mode gets neither.
                if (mode == 0) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.moveOutLabel, this, 2003, selectedItem));
                }
                if (mode == 1) {
                    menu.addElement(new ActionButton(LanguageStrings.saleLabel, this, 3002, selectedItem));
                }
            }

            // The popup opens just below the clicked row, corrected for scrolling. For example,
            // index 2, rowHeight 20, scrollOffset2 10 and originY 50 give y = 3*20 - 10 + 50 =
            // 100.
            AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
            buildMessageDetail(selectedItem);
        } else {
            infoPanel = null;
        }
    }

    /**
     * Here selectedIndex is a menu entry rather than an inventory slot. Cases 2 to 5 return
     * straight from the switch.
     */
    private void runMenuAction() {
        if (selectedIndex < 0) return;
        switch (selectedIndex) {
        case 0:
            ActionSender.get().send((byte) 0, -1);
            Effects.clear();
            break;
        case 1:
            if (GameState.get().state == 14) {
                AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
                return;
            }
            ActionSender.get().sendRefresh();
            break;
        case 2:
            AppCanvas.closeDialogs();
            // World chat needs at least 5 chat credits. It is checked after the other dialogs are
            // closed, so the message shows on a clear screen.
            if (GameState.get().chatCredits < 5) {
                AppCanvas.showMessage(LanguageStrings.worldChatGemMsg);
                return;
            }
            // The dialog is created once and reused. It is placed 35 pixels in from canvasHeight,
            // offset by the shared dialog's width.
            if (dialog == null) {
                dialog = new DialogPanel();
                dialog.frame.x = AppCanvas.canvasHeight - 35 - DialogPanel.shared().frame.width;
                dialog.init();
                dialog.owner = AppCanvas.screen;
            }
            dialog.title = LanguageStrings.worldChatCostLabel;
            dialog.frame.title = LanguageStrings.chatButton;
            dialog.body = "";
            dialog.visible = true;
            if (AppCanvas.busy)
                dialog.frame.layout();
            return;
        case 3:
            openMenuTab();
            // A newly created dialog returns at once. An existing one only breaks out after
            // openMenuTab.
            if (dialog == null) {
                dialog = new DialogPanel();
                dialog.frame.x = AppCanvas.canvasHeight - 35 - DialogPanel.shared().frame.width;
                dialog.init();
                dialog.owner = AppCanvas.screen;
                return;
            }
            break;
        case 4:
            // A failed platform request is printed and ignored, so the menu stays usable.
            try {
                ((MiDlet) GameMidlet.instance).platformRequest("http://www.game.example");
                return;
            } catch (Exception err) {
                err.printStackTrace();
                return;
            }
        case 5:
            // Play is followed at once by stop, so no sound is left running.
            FeedbackSound.play();
            FeedbackSound.stop();
            return;
        case 6:
            AppCanvas.resetLayout();
            Quests.get().refresh();
            break;
        default:
            break;
        }
    }

    /**
     * Requires dialog to be non-null, as openDetail does too.
     */
    private void showPromptPanel() {
        dialog.title = LanguageStrings.promptLabel;
        dialog.frame.title = LanguageStrings.promptLabel;
        dialog.body = "";
        dialog.visible = true;
        if (AppCanvas.busy)
            dialog.frame.layout();
    }

    public final void openDetail() {
        if (detailView == null) {
            detailView = new DetailView();
        }
        // Copies the dialog's content into the detail view before hiding the dialog.
        detailView.content = dialog.frame.getContent();
        detailView.setActive(false);
        dialog.visible = false;
    }

    /**
     * Rows 0 to 4 are stat upgrades, each offering 1x, 10x or 100x purchases depending on gold.
     * Rows from 5 up are skills.
     */
    private void showUpgradeMenu() {
        if (selectedIndex < 0)
            return;

        // State 14 blocks upgrades, just as it blocks item actions.
        if (GameState.get().state == 14) {
            AppCanvas.showMessage(LanguageStrings.dyingActionMsg);
            return;
        }

        // The first five rows are stat upgrades; the remaining rows are skills.
        if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 2 || selectedIndex == 3 || selectedIndex == 4) {
            long gold = GameState.get().gold;
            int potentialHp = GameState.get().hpLevel;
            int potentialKi = GameState.get().kiLevel;
            int potentialAttack = GameState.get().attackLevel;
            int potentialArmor = GameState.get().armorLevel;
            GameState.get();

            // A single HP step costs hpLevel + 1000. The 10x and 100x prices have the
            // arithmetic-series form n*(2a+(n-1)*20)/2 with a = hpLevel + 1000. For hpLevel 0 that
            // gives 1000, 10*(2000+180)/2 = 10900, and 100*(2000+1980)/2 = 199000.
            if (selectedIndex == 0) {
                if (gold >= GameState.get().hpLevel + 1000) {
                    // Below the 10x price, only a yes/cancel confirm for one step is shown.
                    if (gold > potentialHp && gold < 10 * (2 * (potentialHp + 1000) + 180) / 2) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialHp + 1000) + LanguageStrings.addToPrefix
                                        + GameState.get().hpBonus + LanguageStrings.hpQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    if (gold >= 10 * (2 * (potentialHp + 1000) + 180) / 2
                            && gold < 100 * (2 * (potentialHp + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-" + (potentialHp + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 10 * (2 * (potentialHp + 1000) + 180) / 2, this, 9006, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                    // At or above the 100x price, the 10x bands are offered as well.
                    if (gold >= 100 * (2 * (potentialHp + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-" + (potentialHp + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 10 * (2 * (potentialHp + 1000) + 180) / 2, this, 9006, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.get().hpBonus
                                        + LanguageStrings.hpLabel + "\n" + "-"
                                        + 100 * (2 * (potentialHp + 1000) + 1980) / 2, this, 9007, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.get().gold + LanguageStrings.practiceMoreMsg
                                    + (GameState.get().hpLevel + 1000));
                    return;
                }
            }

            // Ki uses the same bands as HP, based on kiLevel + 1000.
            if (selectedIndex == 1) {
                if (GameState.get().gold >= GameState.get().kiLevel + 1000) {
                    if (gold > potentialKi && gold < 10 * (2 * (potentialKi + 1000) + 180) / 2) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialKi + 1000) + LanguageStrings.addToPrefix
                                        + GameState.get().kiBonus + LanguageStrings.kiQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    if (gold >= 10 * (2 * (potentialKi + 1000) + 180) / 2 && gold < 100 * (2 * (potentialKi + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-" + (potentialKi + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 10 * (2 * (potentialKi + 1000) + 180) / 2, this, 9006, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                    if (gold >= 100 * (2 * (potentialKi + 1000) + 1980) / 2) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-" + (potentialKi + 1000), this, 9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 10 * (2 * (potentialKi + 1000) + 180) / 2, this, 9006, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.get().kiBonus
                                        + LanguageStrings.kiLabel + "\n" + "-"
                                        + 100 * (2 * (potentialKi + 1000) + 1980) / 2, this, 9007, null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.get().gold + LanguageStrings.practiceMoreMsg
                                    + (GameState.get().kiLevel + 1000));
                    return;
                }
            }

            // Attack prices scale by attackScale. For example, attackLevel 3 and attackScale 100
            // give a single price of 300, a 10x price of 10*15/2*100 = 7500 and a 100x price of
            // 100*105/2*100 = 525000. The product 10*(2L+9) is always even, so the /2 is exact.
            if (selectedIndex == 2) {
                if (GameState.get().gold >= GameState.get().attackLevel * GameState.get().attackScale) {
                    if (gold > potentialAttack && gold < 10 * (2 * potentialAttack + 9) / 2 * GameState.get().attackScale) {
                        AppCanvas.showConfirm(
                                LanguageStrings.useSpendPrefix + (potentialAttack * 100) + LanguageStrings.addToPrefix
                                        + GameState.get().attackBonus + LanguageStrings.attackQuestionSuffix,
                                new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                                new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                        return;
                    }
                    if (gold >= 10 * (2 * potentialAttack + 9) / 2 * GameState.get().attackScale
                            && gold < 100 * (2 * potentialAttack + 99) / 2 * GameState.get().attackScale) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-" + potentialAttack * 100, this,
                                        9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 10 * (2 * potentialAttack + 9) / 2 * GameState.get().attackScale, this, 9006,
                                        null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                    if (gold >= 100 * (2 * potentialAttack + 99) / 2 * GameState.get().attackScale) {
                        NamedList menu = new NamedList("");
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + GameState.get().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-" + potentialAttack * 100, this,
                                        9000, null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 10 * GameState.get().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 10 * (2 * potentialAttack + 9) / 2 * GameState.get().attackScale, this, 9006,
                                        null));
                        menu.addElement(
                                new ActionButton(LanguageStrings.increaseLabel + "\n" + 100 * GameState.get().attackBonus
                                        + "\n" + LanguageStrings.attackLabel + "\n" + "-"
                                        + 100 * (2 * potentialAttack + 99) / 2 * GameState.get().attackScale, this, 9007,
                                        null));
                        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                        showUpgradeDialog(selectedIndex);
                    }
                } else {
                    AppCanvas.showError(
                            LanguageStrings.onlyHaveMsgPrefix + GameState.get().gold + LanguageStrings.practiceMoreMsg
                                    + (potentialAttack * 100));
                    return;
                }
            }

            // The gold check uses 50000 + armorLevel*1000. The confirm text then shows (armorLevel
            // + 5) * 100000. For armorLevel 2 that is a check of 52000 and a displayed 700000.
            if (selectedIndex == 3) {
                int cost = 50000 + GameState.get().armorLevel * 1000;
                if (GameState.get().gold >= cost) {
                    cost = 1 * (2 * (potentialArmor + 5)) / 2 * 100000;
                    AppCanvas.showConfirm(
                            LanguageStrings.useSpendPrefix + ActionButton.formatNumber(cost) + LanguageStrings.addToPrefix
                                    + GameState.get().armorBonus + LanguageStrings.armorQuestionSuffix,
                            new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                            new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                } else {
                    AppCanvas.showError(LanguageStrings.onlyHaveMsgPrefix + ActionButton.formatNumber(GameState.get().gold)
                            + LanguageStrings.practiceMoreMsg + ActionButton.formatNumber(cost));
                    return;
                }
            }

            // The crit price is 50,000,000 * 5^critLevel. It is held in a long because it passes
            // the int range from critLevel 3 (6,250,000,000). critLevel 2 gives 1,250,000,000.
            if (selectedIndex == 4) {
                long cost = 50000000;
                int i = 0;
                while (i < GameState.get().critLevel) {
                    cost *= 5L;
                    i++;
                }

                if (GameState.get().gold >= cost) {
                    AppCanvas.showConfirm(
                            LanguageStrings.useSpendPrefix + ActionButton.formatNumber(cost) + LanguageStrings.addToPrefix
                                    + GameState.get().critBonus + LanguageStrings.criticalQuestionSuffix,
                            new ActionButton(LanguageStrings.increaseLabel, this, 9000, null),
                            new ActionButton(LanguageStrings.cancelButton, this, 4007, null));
                } else {
                    AppCanvas.showError(LanguageStrings.onlyHaveMsgPrefix + ActionButton.formatNumber(GameState.get().gold)
                            + LanguageStrings.practiceMoreMsg + ActionButton.formatNumber(cost));
                    return;
                }
            }
            // Stat rows always end here, so the skill code below only runs for indexes 5 and up.
            return;
        }

        // Skill rows are offset by the five stat rows, so index 5 is slots[0].
        ItemSlot slotDef = GameState.get().itemRegistry.slots[selectedIndex - 5];
        ItemUpgrade learned = GameState.get().findUpgrade(slotDef);
        ItemUpgrade nextDef = null;
        NamedList menu = new NamedList("");

        if (learned != null) {
            // At max level only the shortcut and close entries are offered.
            if (learned.level == slotDef.maxLevel) {
                menu.addElement(new ActionButton(LanguageStrings.addShortcutLabel, this, 9003, learned.item));
                menu.addElement(new ActionButton(LanguageStrings.closeButton, 2));
            } else {
                // upgrades[learned.level] is the entry after the learned one. An unlearned skill
                // starts at upgrades[0].
                nextDef = slotDef.upgrades[learned.level];
                menu.addElement(new ActionButton(LanguageStrings.upgradeButton, this, 9002, nextDef));
                menu.addElement(new ActionButton(LanguageStrings.addShortcutLabel, this, 9003, learned.item));
            }
        } else {
            nextDef = slotDef.upgrades[0];
            menu.addElement(new ActionButton(LanguageStrings.learnLabel, this, 9004, nextDef));
        }

        AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
        showBattleDetail(slotDef, learned, nextDef);

    }

    /**
     * The cost line is keyed on selectedIndex and the text line on statIndex. Both callers pass
     * selectedIndex, so the two match. Indexes above 2 get a cost of 0 and no gain line.
     */
    private void showUpgradeDialog(int statIndex) {
        String msg = "";

        int cost = 0;
        if (selectedIndex == 0) {
            cost = GameState.get().hpLevel + 1000;
        }
        if (selectedIndex == 1) {
            cost = GameState.get().kiLevel + 1000;
        }
        if (selectedIndex == 2) {
            cost = GameState.get().attackLevel * GameState.get().attackScale;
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

        // Clears item and entry state before the new panel is built, so no earlier detail leaks
        // into the stat message.
        selectedItem = null;
        indexBuffer = null;
        pendingEntry = null;
        messageTag = -1;

        infoPanel = new ScreenState();
        layoutPopup(infoPanel, msg);
    }

    private void requestRefresh() {
        if (selectedIndex == -1)
            return;
        // The flag is set before refreshView so the refresh sees the selection.
        hasSelection = true;
        AppCanvas.screen.refreshView();
    }

    /**
     * Overwrites the last line of the info panel. This requires infoPanel to be non-null and to
     * have at least one line.
     */
    public final void setCountText(int count, int max) {
        infoPanel.lines[infoPanel.lines.length
                - 1] = LanguageStrings.receivedLabel + " " + count + "/" + max;
    }

    /**
     * Builds the menu for the equipment tab (tabIndex 0) or the bag tab (tabIndex 1). When this
     * handler is the active one, the bag branch is always used. Other tabs with an inactive
     * handler leave the menu empty and clear infoPanel.
     */
    private void showEquipMenu() {
        if (selectedIndex < 0)
            return;

        selectedItem = null;
        NamedList menu = new NamedList("");

        // Clicked on an equipment slot?
        if (tabIndex == 0 && !equals(AppCanvas.activeHandler)) {
            InventoryItem item = GameState.get().slotItems[selectedIndex];
            if (item != null) {
                if (item.isUsable()) {
                    // Looks up the bag slot indexed by the id of the first ingredient's def. A
                    // null slot and a filled slot both add the same entry.
                    if (GameState.get().bagItems[(item.ingredients[0]).def.id] != null)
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
                || equals(AppCanvas.activeHandler)) {
            boolean inBag = selectedIndex < GameState.get().bagItems.length;
            // Uses the same bag/extra split as showItemMenu. Extra items can move to the chest and
            // be used, while bag items can only move to the chest.
            if (!inBag) {
                byte slotIdx = (byte) (selectedIndex - GameState.get().bagItems.length);
                InventoryItem item = GameState.get().extraItems[slotIdx];
                if (item != null) {
                    menu.addElement(
                            new ActionButton(LanguageStrings.moveToChestShort, this, 1001, item));
                    if (item.isUsable()) {
                        menu.addElement(new ActionButton(LanguageStrings.useButton, this, 2000, item));
                    } else {
                        menu.addElement(new ActionButton(LanguageStrings.useButton, this, 2001, item));
                    }
                    selectedItem = item;
                }
            } else {
                InventoryItem item = GameState.get().bagItems[selectedIndex];
                if (item != null) {
                    menu.addElement(new ActionButton(LanguageStrings.moveToChestLabel, this, 1002, item));
                    selectedItem = item;
                }
            }
        }

        if (selectedItem != null) {
            // Move-out is added for every selected item here, whatever the tab.
            menu.addElement(new ActionButton(LanguageStrings.moveOutLabel, this, 2003, selectedItem));
            AppCanvas.popupMenu.show(menu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
            buildMessageDetail(selectedItem);
        } else {
            infoPanel = null;
        }
    }

    /**
     * This overload closes open dialogs first and sends the type, slot and value with action 2004
     * on yes. No always maps to 4005.
     */
    public final void showConfirm(byte type, String msg, byte slot, byte value) {
        AppCanvas.closeDialogs();
        Trade data = new Trade();
        data.type = type;
        data.value = value;
        data.slot = slot;
        AppCanvas.showConfirm(msg, new ActionButton(LanguageStrings.yesButton, this, 2004, data),
                new ActionButton(LanguageStrings.noButton, this, 4005, null));
    }

    /**
     * This overload keeps open dialogs, leaves slot unset in the Trade and uses action 3003 on
     * yes.
     */
    public final void showConfirm(byte type, String msg, short value) {
        Trade data = new Trade();
        data.type = type;
        data.value = value;
        AppCanvas.showConfirm(msg, new ActionButton(LanguageStrings.yesButton, this, 3003, data),
                new ActionButton(LanguageStrings.noButton, this, 4005, null));
    }
}
