package unnamed;

import javax.microedition.lcdui.Image;

import main.AppCanvas;

public final class ActionHandler implements MenuHandler, Clickable {
    public boolean active;
    public int panelX;
    public int panelWidth2;
    private int rowHeight;
    private static int colWidth;
    private int scrollOffset;
    private int scrollOffset2;
    private int pendingSlot;
    private int scrollDelta;
    // Upper bound for scrollOffset.
    private int maxScroll;
    private int[] savedScroll;
    private int pendingScroll;
    public int counter;
    private static Image backImage;
    public DetailView detailView;
    // Items picked for combining; sent as one list from mode 12.
    public NamedList combineItems = new NamedList("vItemCombine");
    public int buyPrice;
    private boolean disabled;
    public boolean active2;
    private boolean combineSent;
    public String title2;
    public DialogPanel dialog;
    // Selects the action that runs when fireDelay runs out.
    public int mode2;
    public int tabIndex;
    private int[] cursorSlots;
    private String[][] tabNames;
    public String[][] tabLabels;
    public String[] descriptions;
    public String[] labels2;
    private static String[][] menuTexts;
    private static String[][] actionTexts;
    public String[][][] detailTexts;
    public int rowCount;
    private int[] fireIndices;
    private static int[] slotCosts;
    private static int[] slotLevels;
    private static int[] nodeX;
    private static int[] nodeY;
    private static int[] linkX;
    // Item the open popup refers to.
    private InventoryItem selectedItem;
    private KeyState selectedEntry;
    private CardDeck cursorPointer;
    private Option entryInfo;
    public NamedList itemList;
    public NamedList altList;
    private NamedList chatLog;
    // Buttons; the selected one fires after the panel has closed.
    public NamedList actionList;
    public NamedList friendList;
    public NamedList buyList;
    public NamedList extraItems;
    private int mode;
    public GameState activeRoom;
    public int originX;
    public int originY;
    public int panelWidth;
    public ScreenState infoPanel;
    private int[] cachedIds;
    public int selectedIndex;
    private int hoverColumn;
    private boolean closing;
    public boolean inSubmenu;
    public boolean hasDetails;
    public boolean inList;
    private int dragFrames;
    // Freezes the scroll easing while set.
    private boolean paused;
    // Frames until the queued action fires.
    private int fireDelay;
    // Fling velocity from the release; decays each update.
    private int flingVelocity;
    private int chosenIndex;
    public String title;
    private Animator animator;
    // Easing step and carry for the page slide toward pendingScroll.
    private int messageCount;
    private int messageLimit;
    private boolean hasUnread;
    public String[] bannerTexts;
    public String[] actionLabels;
    public static String lastAction;
    private boolean exitRequested;
    public boolean canScroll;
    private int animFrame;
    private GameState pendingEntry;
    // When set, the slot action is sent once the panel has closed.
    private boolean hasSelection;
    /*
     * Per-frame animation/scroll update. Advances the page Animator + live DetailView
     * transition + the main panel scroll offset (counter) + fling inertia + pending action
     * delay. Runs the queued action when fireDelay elapses.
     */
    public final void updatePositions() {
        if (animator != null) {
            animator.step();
        }

        // Eases the detail view; it stops moving once it has slid out.
        if (detailView != null && detailView.moving) {
            DetailView view = detailView;
            if (DetailView.transition != null) {
                DetailView.transition.step();
            }

            if (view.position != view.target) {
                // The shift binds looser than the minus, so this is (target - position) * 4. The
                // carry gains that step and the view moves carry >> 3, which is half the remaining
                // gap per frame. For a gap of 100: step 400, carry 400, position += 50, carry
                // keeps 400 & 15 = 0. Negative gaps work the same, because >> floors and & 0xf
                // leaves a non-negative remainder.
                view.step = view.target - view.position << 2;
                view.carry += view.step;
                view.position += view.carry >> 3;
                view.carry &= 0xf;
            }

            // The halving easing only creeps near the end, so the view snaps within 10 px. This
            // also keeps the slid-out test below reachable.
            if (Math.abs(view.target - view.position) < 10) {
                view.position = view.target;
            }

            // Moving stops only when both position and target sit within 10 px of origin + extent,
            // so a view still sliding in keeps stepping.
            if (view.position >= view.origin + view.extent - 10 && view.target >= view.origin + view.extent - 10) {
                view.moving = false;
            }
            // While the detail view moves, nothing below runs this frame: no page scroll, no
            // fling, no fireDelay countdown, no dialog update and no card ticks.
            return;
        }

        // Steps the page scroll offset toward the target with spring-style easing.
        if (counter != pendingScroll && !paused) {
            // Same easing as the detail view: (pendingScroll - counter) * 4 feeds the carry and
            // counter moves carry >> 3. A 200 px gap gives a step of 800 and a 100 px move.
            messageCount = pendingScroll - counter << 2;
            messageLimit += messageCount;
            counter += messageLimit >> 3;
            messageLimit &= 0xf;
        }

        // Snaps the page offset to the target within 10px.
        if (Math.abs(pendingScroll - counter) < 10) {
            // The snap runs even while paused, so a paused page still jumps to its target once
            // within 10 px.
            counter = pendingScroll;
        }

        // Once the slide-out is requested, sets the target to the panel width.
        if (exitRequested) {
            exitRequested = false;
            // The request is used once. The slide-out then runs through the easing above until
            // counter nears panelWidth.
            pendingScroll = panelWidth;
        }

        // Once the panel has slid out, closes it.
        if (pendingScroll >= panelWidth - 10 && counter >= panelWidth - 10 && mode == 0) {
            // Closing needs both the target and the drawn offset near panelWidth, and mode 0. In
            // any other mode a fully slid-out panel stays active.
            active = false;

            // Clears the flags on every combine item.
            for (int i = 0; i < combineItems.size(); ++i) {
                ((InventoryItem) combineItems.elementAt(i)).markedForCombine = false;
            }

            // Every combine item must be an InventoryItem, since the loop above casts each one.
            combineItems.removeAllElements();

            // Sends the pending slot action, if any.
            if (hasSelection) {
                // The flag is cleared even when nothing is sent, so a stale selection never fires
                // on a later close.
                hasSelection = false;

                // The slot action is dropped when pendingCount is 0 or state is 14.
                if (GameState.get().pendingCount > 0 && GameState.get().state != 14) {
                    Effects.clear();

                    // Only mode2 3 and 14 send anything here. selectedIndex must still point at
                    // the slot chosen before the slide-out.
                    if (mode2 == 3) {
                        ActionSender.get().sendSlot(selectedIndex, -1);
                    } else if (mode2 == 14) {
                        ActionSender.get().sendRemove(selectedIndex);
                    }
                }
            }

            // Fires the pending action button once the panel has closed.
            if (hasUnread) {
                hasUnread = false;
                // This must run before actionList is emptied below. selectedIndex has to stay a
                // valid index into actionList from the moment case 10 sets hasUnread until the
                // close.
                ActionButton button = (ActionButton) actionList.elementAt(selectedIndex);
                button.fire();
            }

            actionList.removeAllElements();
            activeRoom = null;
        }

        // Fling moves velocity / 100 px per frame. For 1500: 15 px, then 1350 gives 13 px, then
        // 1215 gives 12 px, and so on.
        if (flingVelocity != 0 && !paused) {
            scrollOffset += flingVelocity / 100;
            // The offset is clamped to [0, maxScroll]. On a clamped frame the drawn offset is not
            // copied, so it keeps easing toward the clamped value.
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            } else {
                scrollOffset2 = scrollOffset;
            }

            // Exponential decay: * 9/10 per frame, cut off below the dead zone.
            flingVelocity = flingVelocity * 9 / 10;
            // The * 9 / 10 truncates toward zero, and anything under 100 moves less than 1 px per
            // frame. This cut-off ends the fling instead of leaving a velocity that never reaches
            // 0.
            if (flingVelocity < 100 && flingVelocity > -100) {
                flingVelocity = 0;
            }
        }

        // Eases the drawn scroll offset toward the target.
        if (scrollOffset2 != scrollOffset && !paused) {
            // The drawn offset eases with >> 4, half the rate of the page slide: a gap of 100
            // gives a step of 400 and a 25 px move. The 0xf mask keeps exactly the bits the shift
            // drops.
            scrollDelta = scrollOffset - scrollOffset2 << 2;
            pendingSlot += scrollDelta;
            scrollOffset2 += pendingSlot >> 4;
            pendingSlot &= 0xf;
        }

        // Each tab keeps its own drawn offset, so savedScroll needs one slot per possible
        // tabIndex.
        savedScroll[tabIndex] = scrollOffset2;

        // Fires the queued action once its hold delay reaches zero.
        if (fireDelay > 0) {
            // A selection waits fireDelay frames. It fires on the frame the count reaches zero and
            // never while it is already zero.
            --fireDelay;
            if (fireDelay == 0) {
                // The fired row is recorded per tab before the action runs, so actions that change
                // selectedIndex don't change what is stored.
                fireIndices[tabIndex] = selectedIndex;
                System.out.println(new StringBuffer("DO FIRE AT ").append(selectedIndex).append("TYPE = ").append(mode2).toString());
                // mode2 picks the screen kind. Modes 5 and 6 and unknown values do nothing.
                switch (mode2) {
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
                            // With exactly four tab labels, tab 3 is the trade menu. Otherwise it
                            // is the clan screen handled below.
                            if (tabLabels.length == 4) {
                                showTradeMenu();
                            } else {
                                cachedIds = null;
                                pendingEntry = null;
                                // A negative selection only clears the hover column. On touch this
                                // is the state left after each handled tap.
                                if (selectedIndex < 0) {
                                    hoverColumn = -1;
                                } else {
                                    // Not in a clan.
                                    if (GameState.get().clan == null) {
                                        // Without a clan, row 0 offers create (column 0) or join
                                        // (column 1). Rows from 2 on are list entries.
                                        if (selectedIndex == 0) {
                                            if (hoverColumn == 0) {
                                                dialog.title = LanguageStrings.noClanTitle;
                                                dialog.box.title = LanguageStrings.noClanPrompt;
                                                dialog.text = "";
                                                dialog.visible = true;
                                                if (AppCanvas.touchEnabled) {
                                                    dialog.box.show();
                                                }
                                            } else if (hoverColumn == 1) {
                                                Effects.clear();
                                                dialog.title = LanguageStrings.noClanWaitTitle;
                                                dialog.box.title = LanguageStrings.noClanTitle;
                                                dialog.text = "";
                                                dialog.visible = true;
                                                if (AppCanvas.touchEnabled) {
                                                    dialog.box.show();
                                                }
                                                // The waiting dialog opens before the request is
                                                // sent, so it is already up when the reply arrives.
                                                ActionSender.get().sendRequest((byte)1, (byte)-1, null);
                                            }
                                        } else if (selectedIndex != -1) {
                                            if (selectedIndex == 1) {
                                                if (inSubmenu) {
                                                    ActionSender.get().sendText("");
                                                } else if (inList && selectedEntry != null) {
                                                    AppCanvas.showConfirm(new StringBuffer(String.valueOf(LanguageStrings.confirmPrefix)).append(selectedEntry.name).toString(), new ActionButton(LanguageStrings.yesLabel, this, 4000, selectedEntry), new ActionButton(LanguageStrings.noLabel, this, 4005, selectedEntry));
                                                }
                                            } else if (inSubmenu) {
                                                selectedEntry = getSelectedEntry();
                                                if (selectedEntry != null) {
                                                    NamedList popupMenu = new NamedList("");
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.entryFirstAction, this, 4000, selectedEntry));
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.entrySecondAction, this, 4001, selectedEntry));
                                                    // Popups anchor at the bottom edge of the selected
                                                    // row on screen. With row 2, rowHeight 30,
                                                    // scrollOffset2 40 and originY 50: 3 * 30 - 40 + 50
                                                    // = 100.
                                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                                    showDetail(getSelectedEntry());
                                                }
                                            } else if (inList) {
                                                entryInfo = getSelectedSkill();
                                                if (entryInfo != null) {
                                                    NamedList popupMenu = new NamedList("");
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, selectedEntry));
                                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                                    showEntryDetail(entryInfo);
                                                }
                                            }
                                        }
                                    } else if (selectedIndex == 0) {
                                        if (hasDetails) {
                                            if (hoverColumn == 0) {
                                                if (altList.size() > 1) {
                                                    dialog.title = LanguageStrings.clanDialogTitle;
                                                    dialog.box.title = LanguageStrings.promptLabel;
                                                    dialog.text = "";
                                                    dialog.visible = true;
                                                    if (AppCanvas.touchEnabled) {
                                                        dialog.box.show();
                                                    }
                                                } else {
                                                    itemList = null;
                                                    inSubmenu = false;
                                                    inList = true;
                                                    hasDetails = false;
                                                    // Two fixed rows (0 and 1) come before the entries,
                                                    // hence 2 + size.
                                                    rowCount = 2 + altList.size();
                                                    refreshMenu();
                                                }
                                            }

                                            if (hoverColumn == 1) {
                                                ActionSender.get().sendAction(1, null, -1);
                                            }

                                            if (hoverColumn == 2) {
                                                itemList = null;
                                                inSubmenu = false;
                                                inList = true;
                                                hasDetails = false;
                                                rowCount = 2 + altList.size();
                                                refreshMenu();
                                            }
                                        } else if (inList) {
                                            if (hoverColumn == 0) {
                                                inSubmenu = false;
                                                inList = false;
                                                hasDetails = true;
                                                // Switching to the detail list sizes it as the two
                                                // fixed rows plus one row per card.
                                                rowCount = 2 + CardDeck.cards.size();
                                                refreshMenu();
                                            }

                                            if (hoverColumn == 1) {
                                                if (altList.size() > 1) {
                                                    ActionSender.get().sendBuyOrder();
                                                } else {
                                                    showPromptPanel();
                                                }
                                            }

                                            if (hoverColumn == 2) {
                                                if (altList.size() > 1) {
                                                    showPromptPanel();
                                                } else {
                                                    ActionSender.get().sendRequest((byte)3, (byte)-1, null);
                                                }
                                            }

                                            if (hoverColumn == 3) {
                                                ActionSender.get().sendRequest((byte)3, (byte)-1, null);
                                            }
                                        }
                                    } else if (selectedIndex == 1) {
                                        if (inSubmenu) {
                                            ActionSender.get().sendText("");
                                        }
                                    } else if (inSubmenu) {
                                        selectedEntry = getSelectedEntry();
                                        if (selectedEntry != null) {
                                            NamedList popupMenu = new NamedList("");
                                            popupMenu.addElement(new ActionButton(LanguageStrings.entrySecondAction, this, 4001, selectedEntry));
                                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                            showDetail(getSelectedEntry());
                                        }
                                    } else if (inList) {
                                        entryInfo = getSelectedSkill();
                                        if (entryInfo != null) {
                                            NamedList popupMenu = new NamedList("");
                                            if (itemList != null) {
                                                popupMenu.addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, null));
                                            } else if (altList != null) {
                                                new StringBuffer("my role= ").append(GameState.get().role).toString();

                                                // Lower role values unlock more. The owner, or role
                                                // 2, gets the default action. Role below 2 acting on
                                                // another member gets rank-specific actions. Role 0
                                                // also gets the leader action, and lowerRoleAction
                                                // appears whenever the own role is below the entry's
                                                // rank.
                                                if (GameState.get().ownerId == entryInfo.id || GameState.get().role == 2) {
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, entryInfo));
                                                }

                                                if (GameState.get().role < 2) {
                                                    if (GameState.get().ownerId != entryInfo.id) {
                                                        if (entryInfo.rank == 0) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, entryInfo));
                                                        }

                                                        if (entryInfo.rank == 2) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.rankTwoAction, this, 5002, entryInfo));
                                                        }

                                                        if (GameState.get().role == 0) {
                                                            popupMenu.addElement(new ActionButton(LanguageStrings.leaderAction, this, 5001, entryInfo));
                                                            if (entryInfo.rank == 1) {
                                                                popupMenu.addElement(new ActionButton(LanguageStrings.rankOneAction, this, 5003, entryInfo));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (GameState.get().role < entryInfo.rank) {
                                                    popupMenu.addElement(new ActionButton(LanguageStrings.lowerRoleAction, this, 5004, entryInfo));
                                                }
                                            }

                                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                            showEntryDetail(entryInfo);
                                        }
                                    } else if (hasDetails) {
                                        cursorPointer = getSelectedDetail();
                                        if (cursorPointer != null) {
                                            // Card kind decides the tap. Kind 0 opens a popup,
                                            // kind 1 dismisses only cards owned by someone else
                                            // and only on a real column hit, and kind 2 sends an
                                            // order with byte 1 for column 0 and byte 0 for column
                                            // 1.
                                            if (cursorPointer.kind == 0) {
                                                NamedList popupMenu = new NamedList("");
                                                popupMenu.addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, cursorPointer));
                                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                                showCardDetail(cursorPointer);
                                            } else if (cursorPointer.kind == 1) {
                                                if (cursorPointer.owner != GameState.get().ownerId && hoverColumn != -1) {
                                                    ActionSender.get().sendDismiss(cursorPointer.cardId);
                                                }
                                            } else if (cursorPointer.kind == 2) {
                                                if (cursorPointer.extra != null) {
                                                    if (hoverColumn == 0) {
                                                        ActionSender.get().sendOrder(cursorPointer.cardId, (byte)1);
                                                    } else if (hoverColumn == 1) {
                                                        ActionSender.get().sendOrder(cursorPointer.cardId, (byte)0);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // On touch, both indices are cleared after the tap so no row
                                    // stays highlighted or is fired again.
                                    if (AppCanvas.touchEnabled) {
                                        hoverColumn = -1;
                                        selectedIndex = -1;
                                    }
                                }
                            }
                        }

                        if (tabIndex == 4) {
                            showTradeMenu();
                        }
                        break;
                    // Popup for the selected item slot.
                    case 1:
                        // Cleared first, so an empty slot leaves infoPanel null instead of showing
                        // the previous item.
                        selectedItem = null;
                        if (selectedIndex >= 0) {
                            NamedList popupMenu = new NamedList("");
                            // With no trade panel, the last tab is the equipment tab, so one fewer
                            // tab maps to itemSlots.
                            if (tabIndex < tabNames.length - (AppCanvas.tradePanel != null ? 0 : 1)) {
                                selectedItem = GameState.get().itemSlots[tabIndex][selectedIndex];
                                if (selectedItem != null) {
                                    // An item with neither buy nor sell cost shows a priced action
                                    // (3004) if it has a price, else a free action (3000).
                                    // Otherwise there is one button per positive cost.
                                    if (selectedItem.buyCost == 0 && selectedItem.sellCost == 0) {
                                        if (selectedItem.price != 0) {
                                            popupMenu.addElement(new ActionButton(new StringBuffer(String.valueOf(LanguageStrings.priceHeader)).append("\n").append(PriceFormat.format(selectedItem.price)).append(" \n").append(LanguageStrings.priceSuffix).toString(), this, 3004, selectedItem));
                                        } else {
                                            popupMenu.addElement(new ActionButton(new StringBuffer(String.valueOf(LanguageStrings.freeHeader)).append("\n").append(LanguageStrings.freeText).toString(), this, 3000, selectedItem));
                                        }
                                    } else {
                                        if (selectedItem.buyCost > 0) {
                                            popupMenu.addElement(new ActionButton(new StringBuffer(String.valueOf(LanguageStrings.costHeader)).append("\n").append(selectedItem.buyCost).append("\n").append(LanguageStrings.buyCostSuffix).toString(), this, 3000, selectedItem));
                                        }

                                        if (selectedItem.sellCost > 0) {
                                            popupMenu.addElement(new ActionButton(new StringBuffer(String.valueOf(LanguageStrings.costHeader)).append("\n").append(selectedItem.sellCost).append("\n").append(LanguageStrings.sellCostSuffix).toString(), this, 3001, selectedItem));
                                        }
                                    }
                                }
                            } else {
                                // Equipped slots come first, then the extra slots.
                                InventoryItem[] equipSlots = GameState.get().equipSlots;
                                boolean isEquipSlot;
                                // Rows below equipSlots.length are equipped slots, and later rows
                                // index extraSlots from 0. With 6 equip slots, row 8 maps to
                                // extraSlots[2].
                                if (isEquipSlot = selectedIndex < equipSlots.length) {
                                    InventoryItem item;
                                    if ((item = GameState.get().equipSlots[selectedIndex]) != null) {
                                        selectedItem = item;
                                    }
                                } else {
                                    byte extraIndex = (byte)(selectedIndex - equipSlots.length);

                                    InventoryItem item;
                                    if ((item = GameState.get().extraSlots[extraIndex]) != null) {
                                        selectedItem = item;
                                    }
                                }

                                if (selectedItem != null) {
                                    popupMenu.addElement(new ActionButton(LanguageStrings.slotAction, this, 3002, selectedItem));
                                }
                            }

                            if (selectedItem != null) {
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                buildMessageDetail(selectedItem);
                            } else {
                                infoPanel = null;
                            }
                        }
                        break;
                    case 2:
                        requestRefresh();
                        break;
                    case 3:
                        showEquipMenu();
                        break;
                    case 4:
                        // The back image and draw cache are dropped and a collection is requested
                        // before the main tab is built.
                        backImage = null;
                        Resources.currentId = -1;
                        System.gc();
                        DrawUtil.clearCache();
                        openMainTab();
                        // Both the target and the drawn offset are zeroed, so the main tab appears
                        // in place without sliding.
                        pendingScroll = 0;
                        counter = 0;
                        break;
                    case 7:
                        // The trade panel defers to a refresh while the player panel is in mode 2.
                        // The return also skips the dialog update and card ticks for this frame.
                        if (this.equals(AppCanvas.tradePanel) && AppCanvas.playerPanel.mode2 == 2) {
                            requestRefresh();
                            return;
                        }
                        showItemMenu();
                        break;
                    case 8:
                        // Row 0 is the chat toggle, so log entries start at row 1 and map to
                        // chatLog[selectedIndex - 1].
                        if (selectedIndex != 0) {
                            if (selectedIndex >= 0 && chatLog.size() != 0) {
                                NamedList popupMenu = new NamedList("");
                                animFrame = selectedIndex - 1;
                                popupMenu.addElement(new ActionButton(LanguageStrings.promptLabel, this, 8001, (EquipEntry)chatLog.elementAt(animFrame)));
                                popupMenu.addElement(new ActionButton(LanguageStrings.chatAction, this, 8003, (EquipEntry)chatLog.elementAt(animFrame)));
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                EquipEntry entry = (EquipEntry)chatLog.elementAt(selectedIndex - 1);
                                String detailString = new StringBuffer("|0|1|").append(entry.card.name).toString();
                                detailString = new StringBuffer(String.valueOf(detailString)).append("\n").toString();
                                detailString = new StringBuffer(String.valueOf(detailString)).append("\n").append("--").toString();
                                detailString = new StringBuffer(String.valueOf(detailString)).append("\n").append("|5|").append(PriceFormat.split(entry.text, "|", 0)[2]).toString();
                                infoPanel = new ScreenState();
                                layoutPopup(infoPanel, detailString);
                                pendingEntry = entry.card;
                                selectedItem = null;
                            }
                            break;
                        }

                        // The chat toggle is stored as setting "viewchat" with 1 for shown and 0
                        // for hidden.
                        canScroll = !canScroll;
                        Settings.setFlag("viewchat", canScroll ? 1 : 0);
                        if (AppCanvas.touchEnabled) {
                            selectedIndex = -1;
                        }
                        break;
                    case 9:
                        // Only an entry that is available and not yet used can be sent. With keys
                        // it goes out at once, and on touch only for the position test below.
                        if (selectedIndex >= 0 && GameState.get().itemFlags[selectedIndex].available && !GameState.get().itemFlags[selectedIndex].used) {
                            if (!AppCanvas.touchEnabled) {
                                ActionSender.get().sendIndex(selectedIndex);
                                break;
                            }

                            if (AppCanvas.pointerY > originX + panelWidth - 40) {
                                ActionSender.get().sendIndex(selectedIndex);
                            }
                        }
                        break;
                    case 10:
                        if (selectedIndex != -1) {
                            // Only flags the button and starts the exit. The button fires from the
                            // close block once the panel has slid out.
                            hasUnread = true;
                            resetOnExit();
                        }
                        break;
                    case 11:
                        if (selectedIndex >= 0 && friendList.size() != 0) {
                            NamedList popupMenu = new NamedList("");
                            animFrame = selectedIndex;
                            popupMenu.addElement(new ActionButton(LanguageStrings.promptLabel, this, 8001, (EquipEntry)friendList.elementAt(animFrame)));
                            popupMenu.addElement(new ActionButton(LanguageStrings.friendAction, this, 8002, (EquipEntry)friendList.elementAt(animFrame)));
                            AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                            EquipEntry entry = (EquipEntry)friendList.elementAt(selectedIndex);
                            String detailString = new StringBuffer("|0|1|").append(entry.card.name).toString();
                            detailString = new StringBuffer(String.valueOf(detailString)).append("\n").toString();
                            if (entry.online) {
                                detailString = new StringBuffer(String.valueOf(detailString)).append("|4|1|").append(LanguageStrings.onlineText).toString();
                            } else {
                                detailString = new StringBuffer(String.valueOf(detailString)).append("|3|1|").append(LanguageStrings.offlineText).toString();
                            }

                            detailString = new StringBuffer(String.valueOf(detailString)).append("\n").append("--").toString();
                            detailString = new StringBuffer(String.valueOf(detailString)).append("\n").append("|5|").append(LanguageStrings.messageLabel).append(": ").append(entry.text).toString();
                            infoPanel = new ScreenState();
                            layoutPopup(infoPanel, detailString);
                            pendingEntry = entry.card;
                            selectedItem = null;
                        }
                        break;
                    case 12:
                        if (tabIndex == 0) {
                            if (selectedIndex != -1 && combineItems.size() != 0) {
                                // The row just past the last combine item is the send row. It
                                // sends the whole list in one call and resets the selection to -1
                                // on touch or 0 with keys.
                                if (selectedIndex == combineItems.size()) {
                                    chosenIndex = -1;
                                    selectedIndex = AppCanvas.touchEnabled ? -1 : 0;
                                    Effects.clear();
                                    ActionSender.get().sendList((byte)1, combineItems);
                                } else {
                                    if (selectedIndex > combineItems.size() - 1) {
                                        break;
                                    }

                                    // The item is read from the player panel's list even when this
                                    // handler is the trade panel.
                                    selectedItem = (InventoryItem)AppCanvas.playerPanel.combineItems.elementAt(selectedIndex);
                                    NamedList popupMenu;
                                    (popupMenu = new NamedList("")).addElement(new ActionButton(LanguageStrings.combineAction, this, 6001, selectedItem));
                                    if (selectedItem != null) {
                                        AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                        buildMessageDetail(selectedItem);
                                    } else {
                                        infoPanel = null;
                                    }
                                }
                            }
                        }

                        if (tabIndex == 1) {
                            showItemMenu();
                        }
                        break;
                    case 13:
                        if (tabIndex == 0 && this.equals(AppCanvas.playerPanel)) {
                            showItemMenu();
                            break;
                        }

                        if (tabIndex == 0 && this.equals(AppCanvas.tradePanel) || tabIndex == 2) {
                            if (this.equals(AppCanvas.tradePanel)) {
                                selectedItem = (InventoryItem)AppCanvas.tradePanel.extraItems.elementAt(selectedIndex);
                            } else {
                                selectedItem = (InventoryItem)AppCanvas.playerPanel.extraItems.elementAt(selectedIndex);
                            }

                            NamedList popupMenu;
                            (popupMenu = new NamedList("")).addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, selectedItem));
                            if (selectedItem != null) {
                                AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                buildMessageDetail(selectedItem);
                            } else {
                                infoPanel = null;
                            }
                        }

                        if (tabIndex == 1) {
                            // On the trade tab the last three rows are controls: dialog, lock
                            // toggle and confirm. All rows before them are buyList items.
                            if (selectedIndex == rowCount - 3) {
                                if (disabled) {
                                    break;
                                }

                                // The dialog is created on first use, 35 px in from the right
                                // edge, and owned by the player panel.
                                if (dialog == null) {
                                    dialog = new DialogPanel();
                                    dialog.box.x = AppCanvas.screenWidth - 35 - DialogPanel.get().box.width;
                                    dialog.init();
                                    dialog.owner = AppCanvas.playerPanel;
                                }

                                dialog.title = LanguageStrings.tradeDialogTitle;
                                dialog.box.title = LanguageStrings.tradeDialogPrompt;
                                dialog.text = "";
                                dialog.visible = true;
                                dialog.box.setMode(1);
                            } else if (selectedIndex == rowCount - 2) {
                                // A pending combineSent only consumes this press. Otherwise the
                                // press flips the lock and sends mode 5 when locking, or resets
                                // and sends mode 3 when unlocking.
                                if (combineSent) {
                                    combineSent = false;
                                } else {
                                    disabled = !disabled;
                                    if (disabled) {
                                        ActionSender.get().sendMode((byte)5, -1, (byte)-1, -1);
                                    } else {
                                        resetOnExit();
                                        Effects.clear();
                                        ActionSender.get().sendMode((byte)3, -1, (byte)-1, -1);
                                    }
                                }
                            } else if (selectedIndex == rowCount - 1) {
                                // Confirm is offered only while locked, with combineSent clear and
                                // active2 set.
                                if (disabled && !combineSent && active2) {
                                    AppCanvas.showConfirm(LanguageStrings.tradeConfirmText, new ActionButton(LanguageStrings.yesLabel, this, 7002, null), new ActionButton(LanguageStrings.noLabel, this, 4005, null));
                                }
                            } else {
                                // While locked, item rows and the dialog row do nothing.
                                if (disabled) {
                                    break;
                                }

                                selectedItem = (InventoryItem)AppCanvas.playerPanel.buyList.elementAt(selectedIndex);
                                NamedList popupMenu;
                                (popupMenu = new NamedList("")).addElement(new ActionButton(LanguageStrings.defaultAction, this, 8000, selectedItem));
                                if (selectedItem != null) {
                                    AppCanvas.popupMenu.show(popupMenu, panelX, (selectedIndex + 1) * rowHeight - scrollOffset2 + originY);
                                    buildMessageDetail(selectedItem);
                                } else {
                                    infoPanel = null;
                                }
                            }
                        }

                        if (AppCanvas.touchEnabled) {
                            selectedIndex = -1;
                        }
                        break;
                    case 14:
                        showEquipMenu();
                        break;
                    case 15:
                        // -1 is passed through as well, cast to a byte with the name.
                        if (selectedIndex >= -1) {
                            ActionSender.get().sendName(title2, (byte)selectedIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // The dialog and every card tick once per frame, after the fired action, unless an earlier
        // return skipped the frame.
        if (dialog != null) {
            dialog.update();
        }

        for (int i = 0; i < CardDeck.cards.size(); ++i) {
            ((CardDeck)CardDeck.cards.elementAt(i)).tick();
        }
    }
}
