package unnamed;

/**
 * Routes menu event codes to server requests and local list updates. handleInput handles dialog
 * submissions and picks its branch by the dialog title.
 */
public final class ActionHandler implements MenuHandler, Clickable {
    public boolean isOpen;
    public int position;
    private static int lastIndex;
    public int pageIndex;
    public DetailView detailView;
    public NamedList combineItems = new NamedList("vItemCombine");
    private int currentRow;
    private boolean disabled;
    public boolean pending;
    private boolean active;
    public String message;
    public DialogPanel dialog;
    public int mode2;
    public int tabIndex;
    private int[] cursorSlots;
    private int[] counts;
    private static String[][] menuTexts;
    public String[][][] detailTexts;
    public int itemCount;
    private InventoryItem selectedItem;
    public NamedList itemList;
    private NamedList chatLog;
    public NamedList friendList;
    public NamedList tradeItems;
    public NamedList extraItems;
    public ActionButton actionMenu;
    public int selectedIndex;
    public String title;
    private Animator animator;
    private int[] indexBuffer;
    public String[] bannerTexts;
    private int animFrame;

    /**
     * Each event code expects its own target type, which is cast without a check. A target of the
     * wrong type throws ClassCastException. The blocks are plain ifs, but only one code can match
     * a call.
     */
    public final void handleEvent(int eventType, Object target) {
        // Remove an item from the combine list
        if (eventType == 6001) {
            ((InventoryItem) target).selected = false;
            // Acts on the shared AppCanvas.actionHandler, not necessarily this instance, so it
            // assumes the two are the same.
            main.AppCanvas.actionHandler.combineItems.removeElement(target);
            // The combine list is only redrawn while tab 0 is showing.
            if (main.AppCanvas.actionHandler.tabIndex == 0) {
                main.AppCanvas.actionHandler.refreshItemList();
            }
        }
        // Add an item to the combine list unless it is already there
        if (eventType == 6000) {
            InventoryItem bagItem = (InventoryItem) target;
            // Duplicates are found by template id, so a second instance of the same template is
            // refused even from another slot.
            for (int i = 0; i < main.AppCanvas.actionHandler.combineItems.size(); i++) {
                InventoryItem existing = (InventoryItem) main.AppCanvas.actionHandler.combineItems.elementAt(i);
                if (existing.template.id == bagItem.template.id) {
                    main.AppCanvas.showMessage(LanguageStrings.alreadyAdded);
                    return;
                }
            }
            bagItem.selected = true;
            main.AppCanvas.actionHandler.combineItems.addElement(bagItem);
            if (main.AppCanvas.actionHandler.tabIndex == 0) {
                main.AppCanvas.actionHandler.refreshItemList();
            }
        }

        // Offer an item; ask for the quantity when there are several
        if (eventType == 7000) {
            // While disabled, nothing can be offered.
            if (this.disabled) {
                main.AppCanvas.showMessage(LanguageStrings.offerLocked);
                return;
            }
            InventoryItem dropItem = (InventoryItem) target;
            // Offers are matched by slot, not by template, unlike the combine list.
            for (int i = 0; i < main.AppCanvas.actionHandler.tradeItems.size(); i++) {
                InventoryItem existing = (InventoryItem) main.AppCanvas.actionHandler.tradeItems.elementAt(i);
                if (existing.slot == dropItem.slot) {
                    main.AppCanvas.showMessage(LanguageStrings.alreadyAdded);
                    return;
                }
            }
            // Single items are offered at once. Stacks go to the quantity dialog, and handleInput
            // then reads selectedItem, so selectedItem must hold this item.
            if (dropItem.quantity <= 1) {
                dropItem.selected = true;
                // The list holds a copy, and the original is only flagged selected. Withdrawal
                // (7001) removes its target from tradeItems, so that target must be the list
                // element.
                InventoryItem wrapper = new InventoryItem();
                wrapper.template = dropItem.template;
                wrapper.attributes = dropItem.attributes;
                wrapper.slot = dropItem.slot;
                main.AppCanvas.actionHandler.tradeItems.addElement(wrapper);
                // The slot is cast to byte, so a slot above 127 wraps to a negative value.
                ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) wrapper.slot, wrapper.quantity);
            } else {
                // Create dialog if needed
                ActionHandler handler = this;
                // One dialog is created on first use and reused by every prompt. It sits 35 px
                // above the bottom minus the input height. Example: screen 320 and input 30 give y
                // = 255.
                if (handler.dialog == null) {
                    handler.dialog = new DialogPanel();
                    handler.dialog.input.y = main.AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                    handler.dialog.init();
                    handler.dialog.listener = main.AppCanvas.actionHandler;
                }
                handler.dialog.title = LanguageStrings.quantityTitle;
                handler.dialog.input.label = LanguageStrings.quantityLabel;
                // Clears text left over from an earlier prompt.
                handler.dialog.text = "";
                handler.dialog.visible = true;
                // handleInput sets the mode back to 0 on every exit from the quantity branch.
                handler.dialog.input.setMode(1);
                if (main.AppCanvas.touchMode) {
                    handler.dialog.input.openKeyboard();
                }
            }
        }

        // Withdraw an offered item
        if (eventType == 7001) {
            InventoryItem depotItem = (InventoryItem) target;
            depotItem.selected = false;
            main.AppCanvas.actionHandler.tradeItems.removeElement(depotItem);
            if (main.AppCanvas.actionHandler.tabIndex == 1) {
                main.AppCanvas.actionHandler.refreshTradeList(true);
            }
            ActionSender.getInstance().sendTradeItem((byte) 4, -1, (byte) depotItem.slot, -1);
        }

        if (eventType == 7002) {
            // Set before the menu closes and the reset runs.
            this.active = true;
            main.AppCanvas.closeMenu();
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
            if (this.dialog == null) {
                this.dialog = new DialogPanel();
                this.dialog.input.y = main.AppCanvas.screenHeight - 35 - DialogPanel.getDefault().input.height;
                this.dialog.init();
                this.dialog.listener = main.AppCanvas.actionHandler;
            }
            this.dialog.title = LanguageStrings.messageTitle;
            this.dialog.input.label = new StringBuffer(String.valueOf(LanguageStrings.messageTo)).append(" ").append(equipEntry.character.name).toString();
            this.dialog.text = "";
            this.dialog.visible = true;
            if (main.AppCanvas.touchMode) {
                this.dialog.input.openKeyboard();
            }
        }

        if (eventType == 1000) {
            ActionSender.getInstance().sendItemAction((byte) 0, (byte) this.selectedIndex);
        }

        if (eventType == 1001) {
            InventoryItem[] bagItems = GameState.getPlayer().equippedItems;
            // selectedIndex counts the equipped items first and the bag after them. Example: 10
            // equipped and index 13 give bag index 3.
            ActionSender.getInstance().sendItemAction((byte) 1, (byte) (this.selectedIndex - bagItems.length));
        }
        if (eventType == 1003) {
            this.resetOnExit();
        }

        if (eventType == 1002) {
            ActionSender.getInstance().sendItemAction((byte) 3, (byte) this.selectedIndex);
        }

        if (eventType == 2000) {
            InventoryItem[] bagItems = GameState.getPlayer().equippedItems;
            ActionSender.getInstance().sendItemAction((byte) 4, (byte) (this.selectedIndex - bagItems.length));
        }

        if (eventType == 2001) {
            InventoryItem equipItem = (InventoryItem) target;
            // Group 0 means an equipped slot and group 1 a bag slot, with the index made relative
            // to that group.
            boolean fromEquip = this.selectedIndex < GameState.getPlayer().equippedItems.length;
            ActionSender.getInstance().sendEquipAction((byte) 0, (byte) (fromEquip ? 0 : 1), (byte) (fromEquip ? this.selectedIndex : this.selectedIndex - GameState.getPlayer().equippedItems.length), (short) -1);
            // For template ids 193 and 194 the handler also resets after sending the request.
            if (equipItem.template.id == 193 || equipItem.template.id == 194) {
                main.AppCanvas.actionHandler.resetOnExit();
            }
        }

        if (eventType == 2002) {
            ActionSender.getInstance().sendItemAction((byte) 5, (byte) this.selectedIndex);
        }

        if (eventType == 2003) {
            boolean fromEquip = this.selectedIndex < GameState.getPlayer().equippedItems.length;
            ActionSender.getInstance().sendEquipAction((byte) 1, (byte) (fromEquip ? 0 : 1), (byte) (fromEquip ? this.selectedIndex : this.selectedIndex - GameState.getPlayer().equippedItems.length), (short) -1);
        }

        if (eventType == 2004) {
            main.AppCanvas.closeMenu();
            Trade trade = (Trade) target;
            ActionSender.getInstance().sendEquipAction((byte) (trade.kind == 0 ? 3 : 2), (byte) trade.group, (byte) trade.index, (short) -1);
        }

        if (eventType == 3000) {
            InventoryItem item = (InventoryItem) target;
            ActionSender.getInstance().sendShopAction((byte) 0, item.template.id, 0);
        }

        if (eventType == 3001) {
            InventoryItem item = (InventoryItem) target;
            main.AppCanvas.overlay.hide();
            ActionSender.getInstance().sendShopAction((byte) 1, item.template.id, 0);
        }

        // Slots 0-5 belong to the first group, the rest to the second
        if (eventType == 3002) {
            main.AppCanvas.closeMenu();
            // Both tests split at 6. Example: index 8 gives group 1, index 2.
            ActionSender.getInstance().sendSlotAction((byte) 0, (byte) (this.selectedIndex <= 5 ? 0 : 1), (short) (this.selectedIndex < 6 ? this.selectedIndex : this.selectedIndex - 6));
        }

        if (eventType == 3003) {
            main.AppCanvas.closeMenu();
            Trade trade = (Trade) target;
            ActionSender.getInstance().sendSlotAction((byte) 1, (byte) trade.kind, (short) trade.index);
        }

        if (eventType == 3004) {
            InventoryItem changeItem = (InventoryItem) target;
            ActionSender.getInstance().sendShopAction((byte) 3, changeItem.template.id, 0);
        }

        if (eventType == 4000) {
            KeyState key = (KeyState) target;
            // A null key does nothing, so the menu stays open.
            if (key != null) {
                main.AppCanvas.closeMenu();
                ActionSender.getInstance().sendRequest(2, null, key.id);
            }
        }

        if (eventType == 4001) {
            KeyState key = (KeyState) target;
            if (key != null) {
                Effects.reset();
                // The title changes before the choice is sent, while the reply is pending.
                this.title = LanguageStrings.waitingTitle;
                ActionSender.getInstance().sendChoice(key.id);
            }
        }

        if (eventType == 4005) {
            main.AppCanvas.closeMenu();
        }

        if (eventType == 4007) {
            System.out.println("th\u00f4i");
            main.AppCanvas.closeMenu();
        }

        if (eventType == 4006) {
            CardDeck card = (CardDeck) target;
            ActionSender.getInstance().sendCard(card.id);
        }

        if (eventType == 5001) {
            Option option = (Option) target;
            ActionSender.getInstance().sendOptionReply(option.id, (byte) 0);
        }

        if (eventType == 5002) {
            Option option = (Option) target;
            ActionSender.getInstance().sendOptionReply(option.id, (byte) 1);
        }

        if (eventType == 5003) {
            Option option = (Option) target;
            ActionSender.getInstance().sendOptionReply(option.id, (byte) 2);
        }

        if (eventType == 5004) {
            Option option = (Option) target;
            ActionSender.getInstance().sendOptionReply(option.id, (byte) -1);
        }

        // Quick upgrade +1
        if (eventType == 9000) {
            // The three quick-upgrade codes differ only in the count sent: 1, 10 or 100.
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 1);
            main.AppCanvas.closeMenu();
            Effects.reset();
        }

        // Quick upgrade +10
        if (eventType == 9006) {
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 10);
            main.AppCanvas.closeMenu();
            Effects.reset();
        }

        // Quick upgrade +100
        if (eventType == 9007) {
            ActionSender.getInstance().sendUpgrade(this.selectedIndex, 100);
            main.AppCanvas.closeMenu();
            Effects.reset();
        }

        if (eventType == 9002) {
            ItemUpgrade upgrade = (ItemUpgrade) target;
            main.AppCanvas.showMessage(new StringBuffer(String.valueOf(LanguageStrings.upgradeInfoPrefix))
                .append(upgrade.name).append(LanguageStrings.upgradeInfoMiddle)
                .append(upgrade.price).append(LanguageStrings.upgradeInfoSuffix).toString());
        }

        if (eventType == 9003) {
            // Both modes clear the selection first. Touch selects the slot, and keys show it.
            if (main.AppCanvas.touchMode) {
                GameData.clearSelection();
                GameData.selectSlot((ItemSlot) target);
            } else {
                GameData.clearSelection();
                GameData.showSlot((ItemSlot) target);
            }
        }

        if (eventType == 9004) {
            ItemUpgrade upgrade = (ItemUpgrade) target;
            main.AppCanvas.showMessage(new StringBuffer(String.valueOf(LanguageStrings.upgradeInfoPrefix))
                .append(upgrade.name).append(LanguageStrings.upgradeInfoMiddle)
                .append(upgrade.price).append(LanguageStrings.upgradeInfoSuffix).toString());
        }
    }

    public final void handleInput(String label, String value) {
        // Empty input or an empty submitted value closes whichever dialog is open and sends
        // nothing.
        if (this.dialog.input.getText() == null || this.dialog.input.getText().equals("") || label == null || label.equals("")) {
            this.dialog.visible = false;
            return;
        }

        // The first title that matches wins, so titles must stay distinct.
        if (this.dialog.title.equals(LanguageStrings.nameTitle)) {
            Effects.reset();
            this.dialog.visible = false;
            ActionSender.getInstance().sendText(label);
            return;
        }

        if (this.dialog.title.equals(LanguageStrings.searchTitle)) {
            Effects.reset();
            this.dialog.visible = false;
            ActionSender.getInstance().sendRequest(0, label, -1);
            return;
        }

        if (this.dialog.title.equals(LanguageStrings.detailTitle)) {
            if (this.dialog.input.getText() == "") {
                GameData.notice.show(LanguageStrings.emptyDetailError, 0);
                return;
            }
            if (this.detailView == null) {
                this.detailView = new DetailView();
            }
            this.detailView.text = this.dialog.input.getText();
            this.detailView.show(false);
            this.dialog.visible = false;
            return;
        }

        if (this.dialog.title.equals(LanguageStrings.clanTitle)) {
            if (this.dialog.input.getText() == "") {
                GameData.notice.show(LanguageStrings.emptyClanError, 0);
                return;
            }
            // The clan id is cast to byte and must fit in one.
            ActionSender.getInstance().sendClanRequest((byte) 4, (byte) GameState.getPlayer().clan.id, this.dialog.input.getText());
            this.dialog.visible = false;
            return;
        }

        if (this.dialog.title.equals(LanguageStrings.renameTitle)) {
            if (this.dialog.input.getText().equals("")) return;
            ActionSender.getInstance().sendRename(this.dialog.input.getText());
            this.dialog.visible = false;
            this.resetOnExit();
            return;
        }

        // Send message
        if (this.dialog.title.equals(LanguageStrings.messageTitle)) {
            this.dialog.visible = false;
            EquipEntry chatEntry = null;
            // The recipient comes from chatLog in mode 8 or friendList in mode 11, in both cases
            // at index animFrame.
            if (this.mode2 == 8) {
                chatEntry = (EquipEntry) this.chatLog.elementAt(this.animFrame);
            } else if (this.mode2 == 11) {
                chatEntry = (EquipEntry) this.friendList.elementAt(this.animFrame);
            }
            // A message addressed to the player themself is dropped with the dialog already
            // closed.
            if (chatEntry.character.id == GameState.getPlayer().id) return;
            ActionSender.getInstance().sendMessage(label, chatEntry.character.id);
            return;
        }

        // Offer the entered quantity of the selected item
        if (this.dialog.title.equals(LanguageStrings.quantityTitle)) {
            int transferQty;
            try {
                // Non-digits or values outside the int range throw NumberFormatException. The
                // dialog then closes and the mode is reset.
                transferQty = Integer.parseInt(this.dialog.input.getText());
            } catch (Exception e) {
                main.AppCanvas.showMessage(LanguageStrings.invalidQuantity);
                this.dialog.visible = false;
                this.dialog.input.setMode(0);
                return;
            }
            // Accepts 1 up to the amount held. Example: with 5 held, 1 to 5 pass and 0 or 6 are
            // rejected.
            if (transferQty > 0 && transferQty <= this.selectedItem.quantity) {
                this.selectedItem.selected = true;
                // The offer is a new item carrying the entered quantity, so the original keeps its
                // full count.
                InventoryItem transferItem = new InventoryItem();
                transferItem.template = this.selectedItem.template;
                transferItem.quantity = transferQty;
                transferItem.slot = this.selectedItem.slot;
                transferItem.attributes = this.selectedItem.attributes;
                main.AppCanvas.actionHandler.tradeItems.addElement(transferItem);
                ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) transferItem.slot, transferItem.quantity);
                this.dialog.visible = false;
                this.dialog.input.setMode(0);
                return;
            } else {
                main.AppCanvas.showMessage(LanguageStrings.invalidQuantity);
                this.dialog.visible = false;
                this.dialog.input.setMode(0);
                return;
            }
        }

        // Offer an amount no greater than the player's gold
        if (this.dialog.title == LanguageStrings.amountTitle) {
            int fundAmount;
            try {
                fundAmount = Integer.parseInt(this.dialog.input.getText());
            } catch (Exception e) {
                main.AppCanvas.showMessage(LanguageStrings.invalidAmount);
                this.dialog.visible = false;
                this.dialog.input.setMode(0);
                return;
            }
            // Only amounts above the player's gold are rejected here.
            if (fundAmount > GameState.getPlayer().gold) {
                main.AppCanvas.showMessage(LanguageStrings.notEnoughGold);
                this.dialog.visible = false;
                this.dialog.input.setMode(0);
                return;
            }
            // Keeps the last amount offered.
            this.currentRow = fundAmount;
            // Slot -1 with the amount as the quantity marks a gold offer, unlike item offers,
            // which carry a slot.
            ActionSender.getInstance().sendTradeItem((byte) 2, -1, (byte) -1, fundAmount);
            this.dialog.visible = false;
            this.dialog.input.setMode(0);
        }
    }

    /**
     * Returns the input to mode 0 like the dialog exit paths do. dialog must already exist.
     */
    public final void clearError() {
        this.dialog.input.setMode(0);
    }
}
