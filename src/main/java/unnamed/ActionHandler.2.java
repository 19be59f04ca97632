package unnamed;

import javax.microedition.lcdui.Image;
import main.AppCanvas;

/**
 * A panel whose input handling and layout depend on mode2 and tabIndex. Instances are used as
 * AppCanvas.leftPanel and AppCanvas.rightPanel.
 */
public final class ActionHandler implements MenuHandler, Clickable {
  public boolean active;
  public int panelX;
  public int panelWidth2;
  public int boxWidth;
  private int rowHeight;
  private static int colWidth;
  private int scrollOffset;
  private int scrollOffset2;
  private int maxScroll;
  private int[] savedScroll;
  private int pendingScroll;
  public int counter;
  private int focusX;
  private int focusY;
  private int clampX;
  private int clampY;
  private int listScroll;
  public DetailView detailView;
  public NamedList rowLabels = new NamedList("vItemCombine");
  private int currentRow;
  public int buyPrice;
  private boolean combineSent;
  public boolean active2;
  private boolean disabled;
  public String title2;
  public DialogPanel dialog;
  private ActionButton closeButton = new ActionButton(LanguageStrings.selectButton, 0);
  public int mode2;
  public int tabIndex;
  public int listX;
  private int[] cursorSlots;
  private String[][] tabNames;
  private int[] counts;
  public String[][] tabLabels;
  public String[] descriptions;
  public String[] labels2;
  private static String[][] actionTexts;
  public String[][][] detailTexts;
  public int listWidth;
  public int rowCount;
  private int[] fireIndices;
  private InventoryItem selectedItem;
  private CardDeck cursorPointer;
  public NamedList bodyImages2;
  public NamedList bodyImages3;
  public NamedList extraItems;
  public ActionButton actionMenu;
  public static int baseUnit;
  public GameState activeRoom;
  public int originX;
  public int originY;
  public int panelWidth;
  public int panelHeight;
  public PopupBox infoPanel;
  private int messageTag;
  private int[] cachedIds;
  public int selectedIndex;
  private int hoverColumn;
  private boolean closing;
  public boolean hasDetails;
  private boolean paused;
  private int fireDelay;
  private int flingVelocity;
  private int dragStartX;
  private int dragStartY;
  private boolean dragStarted;
  private int pressX;
  private int cursorState2;
  private int chosenIndex;
  private int hoverRow;
  private int hitIndex;
  private Animator animator;
  private int messageCount;
  private int[] indexBuffer;
  private Image cachedImage;
  private int lineCount;
  private int mouseX;
  private int mouseY;
  public static boolean enabled;
  private boolean exitRequested;
  private GameState pendingEntry;

  private void showDetail(KeyState key) {
    // Each line of the text starts with a "|n|" tag, and "--" lines separate the sections. The
    // whole text goes to layoutPopup as one string.
    String desc = new StringBuffer("|0|").append(key.name).toString();
    // Text is wrapped 60 px narrower than the panel.
    String[] lines = Fonts.regular.wrap(key.description, panelWidth - 60);
    for (int i = 0; i < lines.length; i++)
      desc = new StringBuffer(String.valueOf(desc)).append("\n|2|").append(lines[i]).toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n--").toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n|7|").append(LanguageStrings.clanLeaderLabel).append(": ").append(key.leader).toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n|1|").append(LanguageStrings.powerPointsLabel).append(": ").append(key.power).toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(LanguageStrings.memberLabel).append(": ").append(key.members).append("/").append(key.maxMembers).toString();
    // The level line always shows 0.
    desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(LanguageStrings.levelLabel).append(": ").append(0).toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(LanguageStrings.clanBirthdayLabel).append(": ").append(ActionButton.formatDate(key.founded)).toString();
    this.infoPanel = new PopupBox();
    this.layoutPopup(this.infoPanel, desc);
    this.messageTag = IconCache.get((byte)key.iconId).frames[0];
    this.selectedItem = null;
  }

  private void showBattleDetail(ItemSlot item, ItemUpgrade current, ItemUpgrade next) {
    String desc = new StringBuffer("|0|").append(item.name).toString();
    for (int i = 0; i < item.descriptionLines.length; i++)
      desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(item.descriptionLines[i]).toString();
    desc = new StringBuffer(String.valueOf(desc)).append("\n--").toString();
    // A null current means the skill is not learnt. Both that branch and the below-max-level
    // branch read next, so next must be non-null in those cases.
    if (current != null) {
      desc = new StringBuffer(String.valueOf(desc)).append("\n|2|").append(LanguageStrings.levelLabelSkill).append(": ").append(current.level).toString();
      // "#" in effectFormat is replaced with the level's effect value.
      desc = new StringBuffer(String.valueOf(desc)).append("\n|5|").append(ActionButton.replace(item.effectFormat, "#", new StringBuffer(String.valueOf(current.effectValue)).toString())).toString();
      // valueType 1 shows the ki cost as a percentage.
      desc = new StringBuffer(String.valueOf(desc)).append("\n|5|").append(LanguageStrings.kiConsumeLabel).append(current.kiCost).append(item.valueType == 1 ? "%" : "").toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n|5|").append(LanguageStrings.speedLabel).append(": ").append(current.speed).append(LanguageStrings.millisecondLabel).toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n--").toString();
      if (current.level == item.maxLevel)
        desc = new StringBuffer(String.valueOf(desc)).append("\n|0|").append(LanguageStrings.maxLevelMsg).toString();
      else {
        desc = new StringBuffer(String.valueOf(desc)).append("\n|1|").append(LanguageStrings.nextLevelRequiredPrefix).append(next.requiredPotential).append(" ").append(LanguageStrings.potentialLabel).toString();
        desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(ActionButton.replace(item.effectFormat, "#", new StringBuffer(String.valueOf(next.effectValue)).toString())).toString();
      }
    } else {
      desc = new StringBuffer(String.valueOf(desc)).append("\n|2|").append(LanguageStrings.notLearntLabel).toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n|1|").append(LanguageStrings.requireLabel).append(PriceFormat.format(next.requiredPotential)).append(" ").append(LanguageStrings.potentialLabel).toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(ActionButton.replace(item.effectFormat, "#", new StringBuffer(String.valueOf(next.effectValue)).toString())).toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(LanguageStrings.kiConsumeLabel).append(next.kiCost).append(item.valueType == 1 ? "%" : "").toString();
      desc = new StringBuffer(String.valueOf(desc)).append("\n|4|").append(LanguageStrings.speedLabel).append(": ").append(next.speed).append(LanguageStrings.millisecondLabel).toString();
    }
    this.selectedItem = null;
    this.cachedIds = null;
    this.pendingEntry = null;
    this.infoPanel = new PopupBox();
    this.layoutPopup(this.infoPanel, desc);
    // messageTag is 0 here, while showDetail takes the first frame of the key's IconCache entry.
    this.messageTag = 0;
  }

  public final void enter() {
    if (AppCanvas.touchMode) {
      // In touch mode the menu button sits at a fixed spot near the top; otherwise it sits 19 px
      // in from the bottom-right corner.
      this.actionMenu.x = 156;
      this.actionMenu.y = 3;
    }
    else {
      this.actionMenu.x = AppCanvas.screenWidth - 19;
      this.actionMenu.y = AppCanvas.screenHeight - 19;
    }
    this.actionMenu.highlighted = false;
    PopupBox.current = null;
    Effects.reset();
    this.active = true;
    this.exitRequested = false;
    FeedbackSound.play();
  }

  public final void updatePopup() {
    if (this.dialog != null && this.dialog.visible) {
      if (this.dialog.leftButton != null && (AppCanvas.keyPressed[12] || TouchHelper.isTapped(this.dialog.leftButton)))
        if (this.dialog.leftButton != null)
          this.dialog.leftButton.perform();
      if (this.dialog.rightButton != null && (AppCanvas.keyPressed[13] || TouchHelper.isTapped(this.dialog.rightButton)))
        if (this.dialog.rightButton != null)
          this.dialog.rightButton.perform();
      if (this.dialog.centerButton != null && (AppCanvas.keyPressed[5] || TouchHelper.isTapped(this.dialog.centerButton)))
        if (this.dialog.centerButton != null)
          this.dialog.centerButton.perform();
      // The visibility check is repeated because a button performed just above may have hidden the
      // dialog.
      if (this.dialog.visible && AppCanvas.pendingKey != 0) {
        this.dialog.handleKey(AppCanvas.pendingKey);
        AppCanvas.pendingKey = 0;
      }
      // Input is cleared so the panel under the dialog does not act on the same key or tap.
      AppCanvas.clearKeys();
      AppCanvas.clearPointer();
    }
  }

  public final void update() {
    // This returns before any input is cleared, so keys stay pending while Effects.blocking is
    // set.
    if (Effects.blocking)
      return;
    if (this.detailView != null && this.detailView.visible) {
      DetailView view = this.detailView;
      if (view.leftButton != null && (AppCanvas.keyPressed[12] || TouchHelper.isTapped(view.leftButton)))
        view.leftButton.perform();
      if (view.rightButton != null && (AppCanvas.keyPressed[13] || TouchHelper.isTapped(view.rightButton)))
        view.rightButton.perform();
      if (!view.readOnly) {
        if (DetailView.list == null)
          return;
        if (AppCanvas.touchMode) {
          DetailView.list.update();
          view.selectedRow = DetailView.list.touchedRow;
        }
        if (AppCanvas.keyPressed[2]) {
          AppCanvas.keyPressed[2] = false;
          view.selectedRow--;
          if (view.selectedRow < 0)
            view.selectedRow = view.itemCount - 1;
          // The list scrolls to the row's pixel offset. For example, row 3 with 24 px rows scrolls
          // to 72.
          DetailView.list.scrollTo(view.selectedRow * DetailView.list.rowHeight);
        }
        if (AppCanvas.keyPressed[8]) {
          AppCanvas.keyPressed[8] = false;
          view.selectedRow++;
          if (view.selectedRow > view.itemCount - 1)
            view.selectedRow = 0;
          DetailView.list.scrollTo(view.selectedRow * DetailView.list.rowHeight);
        }
        // In touch mode touchedRow can be -1, so lastRow keeps the last real selection.
        if (view.selectedRow != -1)
          view.lastRow = view.selectedRow;
      }
      AppCanvas.clearKeys();
      AppCanvas.clearPointer();
      return;
    }
    if (this.exitRequested)
      return;
    if (!this.active)
      return;
    // A press on the action menu uses up the frame, and no other input is handled.
    if (this.actionMenu.isPressed()) {
      this.actionMenu.perform();
      return;
    }
    if (AppCanvas.keyPressed[13]) {
      // Outside mode 4 the right key closes the panel. In mode 4 it returns to the main tab, and
      // input handling continues this frame.
      if (this.mode2 != 4) {
        this.resetOnExit();
        return;
      }
      this.openMainTab();
      this.pendingScroll = 0;
      this.counter = 0;
    }
    if (AppCanvas.keyPressed[12] || AppCanvas.keyPressed[5])
      if (this.closeButton.commandId > 0)
        this.executeCommand(this.closeButton.commandId, this.closeButton.commandData);
      else
        this.fireDelay = 2;
    // a tap outside the only open panel closes it
    if (this.equals(AppCanvas.leftPanel) && AppCanvas.rightPanel == null && AppCanvas.pointerPressed && !AppCanvas.isPointerIn(this.panelX, 0, this.panelWidth2, this.boxWidth) && !this.paused) {
      this.resetOnExit();
      return;
    }
    // Tabs only change when the panel is not closing, no animation is running and no drag is in
    // progress.
    if (!this.closing && (this.animator == null || !this.animator.running) && !this.paused) {
      int prevTab = this.tabIndex;
      if (AppCanvas.keyPressed[6]) {
        this.tabIndex++;
        // Tab keys wrap at both ends. cursorSlots[mode2] records the tab chosen for this mode.
        if (this.tabIndex >= this.tabNames.length)
          this.tabIndex = 0;
        this.selectedIndex = this.fireIndices[this.tabIndex];
        this.cursorSlots[this.mode2] = this.tabIndex;
      }
      if (AppCanvas.keyPressed[4]) {
        this.tabIndex--;
        if (this.tabIndex < 0)
          this.tabIndex = this.tabNames.length - 1;
        this.selectedIndex = this.fireIndices[this.tabIndex];
        this.cursorSlots[this.mode2] = this.tabIndex;
      }
      this.hitIndex = -1;
      for (int i = 0; i < this.tabNames.length; i++)
        if (AppCanvas.isPointerIn(this.listX + i * colWidth, 52, colWidth - 1, 25)) {
          this.hitIndex = i;
          if (AppCanvas.pointerPressed) {
            this.tabIndex = i;
            this.cursorSlots[this.mode2] = i;
            // The press is consumed so that nothing later in this frame reacts to the same tap.
            AppCanvas.pointerPressed = false;
            this.selectedIndex = this.fireIndices[this.tabIndex];
            // Tapping the tab already shown, while no fling is moving, sends the list back to the
            // top.
            if (prevTab == this.tabIndex && this.flingVelocity == 0) {
              this.scrollOffset = 0;
              this.selectedIndex = AppCanvas.touchMode ? -1 : 0;
            }
            break;
          }
        }
      if (prevTab != this.tabIndex) {
        FeedbackSound.play();
        switch (this.mode2) {
          case 0: // '\0'
            if (this.tabIndex == 0)
              this.listScroll = 0;
            if (this.tabIndex == 1)
              this.initSlotScroll();
            if (this.tabIndex == 2)
              this.initPlayerScroll();
            if (this.tabIndex == 3) {
              if (this.tabLabels.length > 4)
                this.enter2();
              else
                this.initScroll();
            }
            if (this.tabIndex == 4)
              this.initScroll();
            break;

          case 1: // '\001'
            this.initItemScroll();
            break;

          case 2: // '\002'
            if (this.tabIndex == 0)
              this.initRowScroll();
            if (this.tabIndex == 1)
              this.initSlotScroll();
            break;

          case 3: // '\003'
            this.initTabScroll();
            break;

          case 12: // '\f'
            if (this.tabIndex == 0)
              this.refreshItemList();
            if (this.tabIndex == 1)
              this.initSlotScroll();
            break;

          case 13: // '\r'
            if (this.tabIndex == 0) {
              if (this.equals(AppCanvas.leftPanel))
                this.initSlotScroll();
              else if (this.equals(AppCanvas.rightPanel))
                this.refreshList(false);
            }
            if (this.tabIndex == 1)
              this.refreshList(true);
            if (this.tabIndex == 2)
              this.refreshList(false);
            break;

          default:
            break;
        }
        // This must run after the per-mode init calls. refreshList resets selectedIndex to -1 or
        // 0, and this line puts back the row remembered for the new tab in fireIndices.
        this.selectedIndex = this.fireIndices[this.tabIndex];
      }
    }
    switch (this.mode2) {
      case 0: // '\0'
        if (this.tabIndex == 0) {
          if (AppCanvas.keyHeld[2])
            this.listScroll -= 5;
          if (AppCanvas.keyHeld[8])
            this.listScroll += 5;
          if (this.listScroll < 0)
            this.listScroll = 0;
          // Lines are 12 px, and 60 px of the panel are not list area. With 20 lines and a panel
          // 200 high the limit is 240 - 140 = 100. A short text gives 0, so the scroll stays at
          // the top.
          int listMax = this.lineCount * 12 - (this.panelHeight - 60);
          if (listMax < 0)
            listMax = 0;
          if (this.listScroll > listMax)
            this.listScroll = listMax;
          if (AppCanvas.touchMode && this.animator != null)
            this.animator.update();
          // confirm button centred at the bottom of the panel
          int pcx = this.originX + this.panelWidth / 2;
          int rightW = 70;
          int rightH = 30;
          int rightX = pcx - rightW / 2;
          // The button is 70 by 30, centred 20 px above the panel bottom on screens taller than
          // 300 and 15 px above it otherwise. With originY 0, panelHeight 200 and a tall screen it
          // covers y 165 to 195.
          int rightY = this.originY + this.panelHeight - (AppCanvas.screenHeight > 300 ? 20 : 15) - rightH / 2;
          int pxx = AppCanvas.pointerX;
          int pyx = AppCanvas.pointerY;
          this.hoverRow = -1;
          if (ActionHandler.enabled) {
            ScreenFrame.update();
            if (!ScreenFrame.isOpen()
                && pxx >= rightX && pxx <= rightX + rightW
                && pyx >= rightY && pyx <= rightY + rightH) {
              boolean blocked = this.animator != null && this.animator.running;
              if (!blocked) {
                this.hoverRow = 1;
                if (AppCanvas.pointerPressed) {
                  FeedbackSound.play();
                  this.fireDelay = 2;
                  AppCanvas.consumePointer();
                }
              }
            }
          }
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
              if (this.counts != null) {
                if (AppCanvas.keyPressed[4]) {
                  this.cursorPointer = this.getSelectedDetail();
                  this.hoverColumn--;
                  // At row 0 the column wraps over counts. At rows above 1, when details exist, it
                  // wraps over the selected detail's entries. Row 1 never wraps.
                  if (this.selectedIndex == 0 && this.hoverColumn < 0)
                    this.hoverColumn = this.counts.length - 1;
                  if (this.selectedIndex > 1 && this.hasDetails)
                    if (this.cursorPointer.entries != null && this.hoverColumn < 0)
                      this.hoverColumn = this.cursorPointer.entries.length - 1;
                }
                else if (AppCanvas.keyPressed[6]) {
                  this.cursorPointer = this.getSelectedDetail();
                  this.hoverColumn++;
                  if (this.selectedIndex == 0 && this.hoverColumn > this.counts.length - 1)
                    this.hoverColumn = 0;
                  if (this.selectedIndex > 1 && this.hasDetails && this.cursorPointer.entries != null && this.hoverColumn > this.cursorPointer.entries.length - 1)
                    this.hoverColumn = 0;
                }
              }
            }
          }
          if (this.tabIndex == 4) {
            this.handleScrollInput();
          }
        }
        break;

      case 1: // '\001'
        this.handleScrollInput();
        break;

      case 2: // '\002'
        this.handleScrollInput();
        break;

      case 3: // '\003'
        this.handleScrollInput();
        break;

      case 4: // '\004'
        // mouseY is kept within originY..originY+200 and mouseX within 16..250. The focus offsets
        // are measured from the panel centre.
        if (AppCanvas.keyHeld[2]) {
          this.mouseY -= 5;
          this.focusY = this.mouseY - (this.originY + this.panelHeight / 2);
          if (this.mouseY < this.originY)
            this.mouseY = this.originY;
        }
        if (AppCanvas.keyHeld[8]) {
          this.mouseY += 5;
          this.focusY = this.mouseY - (this.originY + this.panelHeight / 2);
          if (this.mouseY > this.originY + 200)
            this.mouseY = this.originY + 200;
        }
        if (AppCanvas.keyHeld[4]) {
          this.mouseX -= 5;
          this.focusX = this.mouseX - this.panelWidth / 2;
          if (this.mouseX < 16)
            this.mouseX = 16;
        }
        if (AppCanvas.keyHeld[6]) {
          this.mouseX += 5;
          this.focusX = this.mouseX - this.panelWidth / 2;
          if (this.mouseX > 250)
            this.mouseX = 250;
        }
        // dragging pans the view
        if (AppCanvas.pointerDragged) {
          // paused stays set until the pointer is released. While it is set, tab switching and the
          // outside-tap close are skipped.
          this.paused = true;
          if (!this.dragStarted) {
            this.dragStartX = this.focusX;
            this.dragStartY = this.focusY;
            this.dragStarted = true;
          }
          // Pointer movement is subtracted, so dragging left or up moves the focus right or down.
          // The pan is measured from the focus captured on the first dragged frame.
          this.focusX = this.dragStartX + (AppCanvas.dragOriginX - AppCanvas.pointerX);
          this.focusY = this.dragStartY + (AppCanvas.dragOriginY - AppCanvas.pointerY);
        }
        if (AppCanvas.pointerPressed) {
          // A new press clears dragStarted, so the next drag captures the focus at that moment
          // instead of the old start.
          this.dragStarted = false;
          AppCanvas.dragOriginX = AppCanvas.pointerX;
          AppCanvas.dragOriginY = AppCanvas.pointerY;
          this.pressX = AppCanvas.dragOriginX + this.focusX;
          this.cursorState2 = AppCanvas.dragOriginY + this.focusY;
        }
        if (AppCanvas.pointerReleased)
          this.paused = false;
        // The focus is clamped last, so both the key path and the drag path end inside 0..clampX
        // and 0..clampY.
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

      case 7: // '\007'
        this.handleScrollInput();
        break;

      case 8: // '\b'
        this.handleScrollInput();
        break;

      case 9: // '\t'
        this.handleScrollInput();
        break;

      case 10: // '\n'
        this.handleScrollInput();
        break;

      case 11: // '\013'
        this.handleScrollInput();
        break;

      case 12: // '\f'
        if (this.tabIndex == 0) {
          this.handleScrollInput();
          this.chosenIndex = -1;
          // The row just past the labels acts as a button. Releasing on it sets chosenIndex to 1
          // for that frame and consumes the release; on every other frame chosenIndex is -1.
          if (this.selectedIndex == this.rowLabels.size() && AppCanvas.pointerReleased) {
            AppCanvas.pointerReleased = false;
            this.chosenIndex = 1;
          }
        }
        if (this.tabIndex == 1)
          this.handleScrollInput();
        break;

      case 13: // '\r'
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

      case 14: // '\016'
        this.handleScrollInput();
        break;

      case 15: // '\017'
        this.handleScrollInput();
        break;

      default:
        break;
    }
    AppCanvas.clearKeys();
    AppCanvas.clearPointer();
  }

  public final void refreshList(boolean dupView) {
    // Three rows are added on top of the item count.
    this.rowCount = dupView ? this.bodyImages3.size() + 3 : this.extraItems.size() + 3;
    this.rowHeight = 24;
    this.selectedIndex = AppCanvas.touchMode ? -1 : 0;
    // The scroll limit is the list height minus the panel height. For 5 items, 8 rows at 24 px
    // give 192; a panel 150 high leaves maxScroll 42, and a panel taller than the list gives 0.
    this.maxScroll = this.rowCount * this.rowHeight - this.panelHeight;
    if (this.maxScroll < 0)
      this.maxScroll = 0;
    // The tab's saved offset is restored, then clamped into 0..maxScroll, since the list may be
    // shorter now. scrollOffset and scrollOffset2 always leave here equal.
    this.scrollOffset = this.savedScroll[this.tabIndex];
    this.scrollOffset2 = this.scrollOffset;
    if (this.scrollOffset2 < 0)
      this.scrollOffset2 = this.scrollOffset = 0;
    if (this.scrollOffset2 > this.maxScroll)
      this.scrollOffset2 = this.scrollOffset = this.maxScroll;
  }

  public final void openDialog(GameState origin) {
    this.mode2 = 13;
    this.detailTexts[this.mode2] = actionTexts;
    this.disabled = false;
    this.combineSent = false;
    this.active2 = false;
    // The lists are emptied before any panel is laid out, so row counts start from the empty
    // state.
    this.bodyImages3.removeAllElements();
    this.extraItems.removeAllElements();
    this.currentRow = 0;
    this.buyPrice = 0;
    // wide screens show a second panel beside this one
    if (AppCanvas.screenWidth > 2 * baseUnit) {
      AppCanvas.rightPanel = new ActionHandler();
      AppCanvas.rightPanel.mode2 = 13;
      AppCanvas.rightPanel.detailTexts[this.mode2] = new String[][] { LanguageStrings.receiveItemTabs };
      AppCanvas.rightPanel.setLayoutMode(1);
      AppCanvas.rightPanel.refreshList(false);
      AppCanvas.leftPanel.detailTexts[this.mode2] = new String[][] { LanguageStrings.inventoryTabs, LanguageStrings.giveItemTabs };
      AppCanvas.rightPanel.enter();
      AppCanvas.rightPanel.activeRoom = origin;
    }
    if (this.equals(AppCanvas.leftPanel))
      this.setLayoutMode(0);
    if (this.tabIndex == 0)
      this.initSlotScroll();
    if (this.tabIndex == 1)
      this.refreshList(true);
    if (this.tabIndex == 2)
      this.refreshList(false);
    this.activeRoom = origin;
  }
}
