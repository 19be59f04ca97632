package unnamed;

import main.AppCanvas;

/**
 * Draws the list panels. Each paint method clips to the panel rectangle, scrolls the content up by
 * scrollOffset2 and ends with the scroll arrows, unless it returns early.
 */
public final class ActionHandler implements Drawable, InputHandler {
    public int mode;
    private int rowHeight;
    private static int colWidth;
    private int scrollOffset2;
    private int[] extraValues;
    public int counter;
    public Controller controller;
    public NamedList combineItems = new NamedList("vItemCombine");
    public int subIndex;
    public boolean enabled;
    private boolean active;
    public String caption;
    public Host host;
    public int category;
    public int tabIndex;
    public int page;
    private int[] offsets;
    private String[][] tabNames;
    public String[] lines;
    private static String[][] tableTexts;
    public int rowCount;
    public ListEntry[] entries;
    public NamedList primaryList;
    public NamedList altList;
    private NamedList itemList;
    public NamedList actionList;
    public NamedList messageList;
    public int originX;
    public int originY;
    public int panelWidth;
    public int panelHeight;
    public Popup popup;
    public int selectedIndex;
    private int hoverColumn;
    public boolean inSubmenu;
    public boolean hasDetails;
    public boolean showEquipEntries;
    private boolean pressed;
    private int chosenIndex;
    private String[][] extraLines;
    private String draftText;
    public String title;
    private int[] indexBuffer;
    public String[] bannerTexts;
    public boolean worldChannelEnabled;

    /**
     * Draws one row per slot: a 34 px coloured bar holding the slot value, then a wider cell with
     * current/max.
     */
    private void paintCraftSlots(Canvas c) {
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        int[] slotTypes = GameData.get().slotValues;
        int[] counts = GameData.get().slotKinds;
        // The row count comes from slotKinds, so slotValues, slotCurrent and slotMax must be at
        // least as long.
        for (int i = 0; i < counts.length; ++i) {
            final int selectX = originX + 36;
            final int selectY = originY + i * rowHeight;
            int fillX = panelWidth - 36;
            int fillY = rowHeight - 1;
            int barX = originX;
            int barY = originY + i * rowHeight;
            int barW = rowHeight - 1;
            // Only rows at least partly inside the panel are drawn. A row's screen y (its y minus
            // scrollOffset2) must lie between one row above the panel top and the panel bottom.
            // Skipped rows still take their place in the layout.
            if (selectY - scrollOffset2 <= originY + panelHeight && selectY - scrollOffset2 >= originY - rowHeight) {
                c.setColor(i == selectedIndex ? 16383818 : 15196114);
                c.fillRect(selectX, selectY, fillX, fillY);
                // Each slotKinds value indexes the colour table, so it must be a valid index into
                // indexBuffer.
                c.setColor(indexBuffer[counts[i]]);
                c.fillRect(barX, barY, 34, barW);
                // A slotValues entry of -1 leaves the row without its number and its current/max
                // text.
                if (slotTypes[i] != -1) {
                    if (counts[i] != 1) {
                        Fonts.digits.drawText(c, new StringBuffer(String.valueOf(slotTypes[i])).toString(), barX + 17, selectY + 6, 2);
                    } else {
                        Fonts.muted.drawText(c, new StringBuffer(String.valueOf(slotTypes[i])).toString(), barX + 17, selectY + 6, 2);
                    }
                    Fonts.body.drawText(c, new StringBuffer(String.valueOf(GameData.get().slotCurrent[i])).append("/").append(GameData.get().slotMax[i]).toString(), selectX + 5, selectY + 6, 0);
                }
            }
        }
        this.drawScrollArrows(c);
    }
    /**
     * Draws the bag items of tab tabIndex, one per row, with name, up to two attributes, price and
     * icon.
     */
    private void paintTabItems(Canvas c) {
        // On the last tab with no dialog open, the panel shows the item list instead of the bag
        // contents.
        if (tabIndex != tabNames.length - 1 || AppCanvas.activeDialog != null) {
            c.setColor(0xff0000);
            c.setClip(originX, originY, panelWidth, panelHeight);
            c.translate(0, -scrollOffset2);
            InventoryItem[] bagItems = GameState.get().bagItems[tabIndex];
            int length = bagItems.length;
            for (int j = 0; j < length; ++j) {
                final int selectX = originX + 26;
                final int selectY = originY + j * rowHeight;
                int fillX = panelWidth - 26;
                int fillY = rowHeight - 1;
                int barX = originX;
                int barY = originY + j * rowHeight;
                int barW = rowHeight - 1;
                if (selectY - scrollOffset2 <= originY + panelHeight) {
                    if (selectY - scrollOffset2 >= originY - rowHeight) {
                        c.setColor((j == selectedIndex) ? 16383818 : 15196114);
                        c.fillRect(selectX, selectY, fillX, fillY);
                        c.setColor((j == selectedIndex) ? 9541120 : 9993045);
                        c.fillRect(barX, barY, 24, barW);
                        InventoryItem item;
                        if ((item = bagItems[j]) != null) {
                            Fonts.body.drawText(c, item.def.name, selectX + 5, selectY + 1, 0);
                            String desc = "";
                            if (item.attributes != null && item.attributes.length > 0) {
                                if (item.attributes[0] != null) {
                                    desc = String.valueOf(desc) + item.attributes[0].getText();
                                }
                                Fonts font = Fonts.positive;
                                // A negative bonus uses the negative font, except for items whose
                                // def.type is 5, which keep the positive font.
                                if (item.bonus < 0 && item.def.type != 5) {
                                    font = Fonts.negative;
                                }
                                font.drawText(c, desc, selectX + 5, selectY + 11, 0);
                                String desc2 = "";
                                if (item.attributes.length > 1 && item.attributes[1] != null) {
                                    desc2 = String.valueOf(desc2) + item.attributes[1].getText();
                                    font.drawText(c, desc2, selectX + fillX - 5, selectY + 11, 1);
                                }
                            }
                            // Prices appear only on items with bound == 0 and a non-zero gold or
                            // gem amount. A negative amount passes this test but is not drawn.
                            if ((item.gold != 0 || item.gem != 0) && item.bound == 0) {
                                if (item.gold > 0) {
                                    Fonts.price.drawText(c, new StringBuffer(String.valueOf(item.gold)).append(" ").append(LanguageStrings.goldLabel).toString(), selectX + fillX - 2, selectY + 1, 1);
                                }
                                if (item.gem > 0) {
                                    Fonts.price.drawText(c, new StringBuffer(String.valueOf(item.gem)).append(" ").append(LanguageStrings.gemLabel).toString(), selectX + fillX - 2, selectY + 1, 1);
                                }
                            }
                            // When a count is shown, the icon moves 8 px left so the "x" count
                            // fits to its right inside the bar.
                            DrawUtil.drawIcon(c, item.def.icon, barX + 12 - ((item.count > 1) ? 8 : 0), barY + barW / 2, 0, 3);
                            if (item.count > 1) {
                                Fonts.digits.drawText(c, new StringBuffer("x").append(item.count).toString(), barX + 24 - 15, barY + 6, 0);
                            }
                        }
                    }
                }
            }
            this.drawScrollArrows(c);
        } else {
            this.drawItemList(c);
        }
    }
    /**
     * Draws the equipped items, one per row, with all attributes joined on the second line.
     */
    private void paintEquipList(Canvas c) {
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        InventoryItem[] equipItems = GameState.get().equipItems;
        int length = equipItems.length;
        for (int j = 0; j < length; ++j) {
            final int selectX = originX + 36;
            final int selectY = originY + j * rowHeight;
            int fillX = panelWidth - 36;
            int fillY = rowHeight - 1;
            int barX = originX;
            int barY = originY + j * rowHeight;
            int barW = rowHeight - 1;
            if (selectY - scrollOffset2 <= originY + panelHeight) {
                if (selectY - scrollOffset2 >= originY - rowHeight) {
                    c.setColor((j == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(selectX, selectY, fillX, fillY);
                    c.setColor((j == selectedIndex) ? 9541120 : 9993045);
                    c.fillRect(barX, barY, 34, barW);
                    InventoryItem item;
                    if ((item = equipItems[j]) != null) {
                        Fonts.body.drawText(c, item.def.name, selectX + 5, selectY + 1, 0);
                        String desc = "";
                        if (item.attributes != null) {
                            if (item.attributes.length > 0 && item.attributes[0] != null) {
                                desc = String.valueOf(desc) + item.attributes[0].getText();
                            }
                            Fonts font = Fonts.positive;
                            if (item.bonus < 0 && item.def.type != 5) {
                                font = Fonts.negative;
                            }
                            if (item.attributes.length > 1) {
                                for (int i = 1; i < item.attributes.length; ++i) {
                                    if (item.attributes[i] != null) {
                                        // Attributes after the first are appended with a leading
                                        // comma, e.g. "A" and "B" give "A,B".
                                        desc = String.valueOf(desc) + "," + item.attributes[i].getText();
                                    }
                                }
                            }
                            font.drawText(c, desc, selectX + 5, selectY + 11, 0);
                        }
                        DrawUtil.drawIcon(c, item.def.icon, barX + 17 - ((item.count > 1) ? 8 : 0), barY + barW / 2, 0, 3);
                        if (item.count > 1) {
                            Fonts.digits.drawText(c, new StringBuffer("x").append(item.count).toString(), barX + 34 - 15, barY + 6, 0);
                        }
                    }
                }
            }
        }
        this.drawScrollArrows(c);
    }
    // Rows 0 and 1 are headers, so list entries start at row 2.
    private Option selectedOption() {
        if (selectedIndex < 2) {
            return null;
        }
        // Valid indices run from 2 to size + 1, e.g. with 3 options only 2, 3 and 4 return one.
        // altList is used only when primaryList is null, and must then be set.
        if (selectedIndex > (primaryList != null ? primaryList.size() : altList.size()) + 1) {
            return null;
        }
        if (primaryList != null) {
            return (Option) primaryList.elementAt(selectedIndex - 2);
        }
        return (Option) altList.elementAt(selectedIndex - 2);
    }
    private CardDeck selectedCard() {
        if (selectedIndex < 2) {
            return null;
        }
        // Same header offset as selectedOption: index 2 maps to the first card.
        if (selectedIndex > CardDeck.all.size() + 1) {
            return null;
        }
        return (CardDeck) CardDeck.all.elementAt(selectedIndex - 2);
    }
    private ListEntry selectedEntry() {
        if (selectedIndex < 2) {
            return null;
        }
        // Index 2 maps to entries[0]. Anything past entries.length + 1 gives null.
        if (selectedIndex > entries.length + 1) {
            return null;
        }
        return entries[selectedIndex - 2];
    }
    /**
     * Draws the world channel toggle row followed by one row per itemList entry.
     */
    private void paintInventoryList(Canvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        c.setColor(0);
        if (itemList.size() == 0) {
            // The message is shifted 24 px down so it sits below the toggle row, which is still
            // drawn at row 0.
            Fonts.body.drawText(c, LanguageStrings.noItemsText, originX + panelWidth / 2, originY + panelHeight / 2 - Fonts.heading.getHeight() / 2 + 24, 2);
        }
        // Unlike the other lists, every row is drawn here, with no on-screen test.
        for (int i = 0; i < rowCount; ++i) {
            int barX = originX;
            int barY = originY + i * rowHeight;
            int barW = rowHeight - 1;
            int selectX = originX + 24;
            int selectY = originY + i * rowHeight;
            int fillX = panelWidth - 24;
            int fillY = rowHeight - 1;
            // Row 0 is the world channel toggle. Its button label and hint text follow
            // worldChannelEnabled.
            if (i == 0) {
                c.setColor(15196114);
                c.fillRect(barX, selectY, panelWidth, fillY);
                c.drawSprite((i == selectedIndex) ? GameData.highlight : GameData.normal, originX + panelWidth - 5, selectY + 2, Anchors.TOP_RIGHT);
                ((i == selectedIndex) ? Fonts.selected : Fonts.normal).drawText(c, worldChannelEnabled ? LanguageStrings.selectLabel1 : LanguageStrings.selectLabel2, originX + panelWidth - 22, selectY + 7, 2);
                Fonts.muted.drawText(c, worldChannelEnabled ? LanguageStrings.disableWorldChannelMsg : LanguageStrings.enableWorldChannelMsg, originX + 5, selectY + fillY / 2 - 4, 0);
            } else {
                c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                c.fillRect(selectX, selectY, fillX, fillY);
                c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                c.fillRect(barX, barY, 24, barW);
                // Row 0 is the world channel toggle, so row i shows itemList element i - 1.
                // rowCount must not exceed itemList.size() + 1.
                EquipEntry equipEntry = (EquipEntry) itemList.elementAt(i - 1);
                Glyph jewel = GameData.glyphs[equipEntry.item.slot];
                DrawUtil.drawIcon(c, jewel.frames[GameState.slotIcons[0][0][0]].image, barX + jewel.frames[GameState.slotIcons[0][0][0]].offsetX, barY + 3 + jewel.frames[GameState.slotIcons[0][0][0]].offsetY, 0, 0);
                // The canvas is translated up by scrollOffset2, so adding it back puts this clip
                // on the same screen area as the one set at the top of the method. This restores
                // the panel clip for the text that follows.
                c.setClip(originX, originY + scrollOffset2, panelWidth, panelHeight);
                final Fonts font2 = Fonts.selected;
                font2.drawText(c, equipEntry.item.name, selectX + 5, selectY, 0);
                if (!equipEntry.warning) {
                    // The text is split on "|" and its third field is shown, so it needs at least
                    // three fields.
                    Fonts.positive.drawText(c, StringUtil.split(equipEntry.text, "|", 0)[2], selectX + 5, selectY + 11, 0);
                } else {
                    Fonts.negative.drawText(c, StringUtil.split(equipEntry.text, "|", 0)[2], selectX + 5, selectY + 11, 0);
                }
            }
        }
        this.drawScrollArrows(c);
    }
    /**
     * Draws one row per messageList entry. Inactive entries are drawn entirely in the muted font.
     */
    private void paintMessageList(Canvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        c.setColor(0);
        if (rowCount == 0) {
            Fonts.body.drawText(c, LanguageStrings.noEntriesText, originX + panelWidth / 2, originY + panelHeight / 2 - Fonts.heading.getHeight() / 2, 2);
            // With no rows, the method returns before drawing scroll arrows.
            return;
        }
        for (int i = 0; i < rowCount; ++i) {
            int barX = originX;
            int barY = originY + i * rowHeight;
            int barW = rowHeight - 1;
            int selectX = originX + 24;
            int selectY = originY + i * rowHeight;
            int fillX = panelWidth - 24;
            int fillY = rowHeight - 1;
            c.setColor((i == selectedIndex) ? 16383818 : 15196114);
            c.fillRect(selectX, selectY, fillX, fillY);
            c.setColor((i == selectedIndex) ? 9541120 : 9993045);
            c.fillRect(barX, barY, 24, barW);
            // Rows map directly to messageList, so rowCount must not exceed its size.
            EquipEntry equipEntry = (EquipEntry) messageList.elementAt(i);
            Glyph jewel = GameData.glyphs[equipEntry.item.slot];
            DrawUtil.drawIcon(c, jewel.frames[GameState.slotIcons[0][0][0]].image, barX + jewel.frames[GameState.slotIcons[0][0][0]].offsetX, barY + 3 + jewel.frames[GameState.slotIcons[0][0][0]].offsetY, 0, 0);
            c.setClip(originX, originY + scrollOffset2, panelWidth, panelHeight);
            if (equipEntry.active) {
                Fonts.accent.drawText(c, equipEntry.item.name, selectX + 5, selectY, 0);
                Fonts.positive.drawText(c, equipEntry.text, selectX + 5, selectY + 11, 0);
            } else {
                Fonts.muted.drawText(c, equipEntry.item.name, selectX + 5, selectY, 0);
                Fonts.muted.drawText(c, equipEntry.text, selectX + 5, selectY + 11, 0);
            }
        }
        this.drawScrollArrows(c);
    }
    /**
     * Draws each actionList label centred in a full-width row.
     */
    private void paintStatusList(Canvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        for (int i = 0; i < actionList.size(); ++i) {
            int fillX = originX;
            final int selectY = originY + i * rowHeight;
            int fillW = panelWidth - 1;
            int fillH = rowHeight - 1;
            if (selectY - scrollOffset2 <= originY + panelHeight && selectY - scrollOffset2 >= originY - rowHeight) {
                ButtonItem stateLabel = (ButtonItem) actionList.elementAt(i);
                c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                c.fillRect(fillX, selectY, fillW, fillH);
                Fonts.normal.drawText(c, stateLabel.label, originX + panelWidth / 2, selectY + 6, 2);
            }
        }
        this.drawScrollArrows(c);
    }
    private void paintTabbedPanel(Canvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        // Besides the vertical scroll, the content is also shifted left by counter.
        c.translate(-counter, -scrollOffset2);
        c.setColor(0);
        // Left edge that centres the header columns in the panel. For example, originX 0, width
        // 176 and three columns of 40 px give 88 - 60 = 28.
        final int l = originX + panelWidth / 2 - extraLines.length * colWidth / 2;
        // A rowCount of 2 means only the two header rows exist and the list is empty, so the title
        // is shown in the body area.
        if (rowCount == 2) {
            Fonts.body.drawText(c, title, originX + panelWidth / 2, originY + 24 + panelHeight / 2 - Fonts.heading.getHeight() / 2, 2);
            // The clan member messages are added only when hasDetails is set and altList holds
            // exactly one element.
            if (hasDetails && altList.size() == 1) {
                for (int i = 0; i < LanguageStrings.clanMemberMsgs.length; ++i) {
                    Fonts.normal.drawText(c, LanguageStrings.clanMemberMsgs[i], originX + panelWidth / 2, originY + 24 + panelHeight / 2 - LanguageStrings.clanMemberMsgs.length * 12 / 2 + i * 12, 2);
                }
            }
        }
        for (int i = 0; i < rowCount; ++i) {
            int barX = originX;
            int barY = originY + i * rowHeight;
            int barW = rowHeight - 1;
            int selectX = originX + 24;
            int selectY = originY + i * rowHeight;
            int fillX = panelWidth - 24;
            int fillY = rowHeight - 1;
            if (selectY - scrollOffset2 <= originY + panelHeight && selectY - scrollOffset2 >= originY - rowHeight) {
                if (i == 0) {
                    // Row 0 is the column header. hoverColumn marks which column is highlighted
                    // while this row is selected.
                    for (int j = 0; j < extraLines.length; ++j) {
                        c.setColor((j == hoverColumn && i == selectedIndex) ? 16383818 : 15723751);
                        c.fillRect(l + j * colWidth, selectY, colWidth - 1, 23);
                        // Each header column shows two lines, so each extraLines entry needs at
                        // least two strings.
                        for (int k = 0; k < 2; ++k) {
                            Fonts.muted.drawText(c, extraLines[j][k], l + j * colWidth + colWidth / 2, originY + k * 11, 2);
                        }
                    }
                } else if (i == 1) {
                    c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(barX, selectY, panelWidth, fillY);
                    if (draftText != null) {
                        Fonts.normal.drawText(c, draftText, originX + panelWidth / 2, selectY + 6, 2);
                    }
                } else if (inSubmenu) {
                    if (entries != null && entries.length != 0) {
                        c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                        c.fillRect(selectX, selectY, fillX, fillY);
                        c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                        c.fillRect(barX, barY, 24, barW);
                        // An icon that is not loaded yet is requested, and nothing is drawn for it
                        // in this frame.
                        if (IconCache.isLoaded(entries[i - 2].iconId)) {
                            if (IconCache.get((byte) entries[i - 2].iconId).images != null) {
                                DrawUtil.drawIcon(c, IconCache.get((byte) entries[i - 2].iconId).images[0], barX + 12, barY + barW / 2, 0, Anchors.CENTER);
                            }
                        } else {
                            final IconCache icon = new IconCache();
                            icon.id = entries[i - 2].iconId;
                            if (!IconCache.isLoaded(icon.id)) {
                                IconCache.load(icon);
                            }
                        }
                        Fonts.selected.drawText(c, entries[i - 2].title, selectX + 5, selectY, 0);
                        // Keeps the description inside its row, ending 10 px before the row's
                        // right edge.
                        c.setClip(selectX, selectY, fillX - 10, fillY);
                        Fonts.positive.drawText(c, entries[i - 2].description, selectX + 5, selectY + 11, 0);
                        // Restores the panel clip after the description was clipped to its row.
                        // scrollOffset2 is added back because the canvas is translated up by that
                        // amount.
                        c.setClip(originX, originY + scrollOffset2, panelWidth, panelHeight);
                        Fonts.body.drawText(c, new StringBuffer(String.valueOf(entries[i - 2].current)).append("/").append(entries[i - 2].total).toString(), selectX + fillX - 5, selectY, 1);
                    }
                } else if (showEquipEntries) {
                    c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                    c.fillRect(selectX, selectY, fillX, fillY);
                    c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                    c.fillRect(barX, barY, 24, barW);
                    // Same list choice as selectedOption: primaryList when set, otherwise altList,
                    // offset by the two header rows.
                    final Option skill = (primaryList != null) ? (Option) primaryList.elementAt(i - 2) : (Option) altList.elementAt(i - 2);
                    final Glyph jewel = GameData.glyphs[skill.glyphIndex];
                    DrawUtil.drawIcon(c, jewel.frames[GameState.slotIcons[0][0][0]].image, barX + jewel.frames[GameState.slotIcons[0][0][0]].offsetX, barY + 3 + jewel.frames[GameState.slotIcons[0][0][0]].offsetY, 0, 0);
                    c.setClip(originX, originY + scrollOffset2, panelWidth, panelHeight);
                    Fonts font = Fonts.normal;
                    // Grades 0 to 2 each pick their own font. Any other grade keeps the normal
                    // font.
                    if (skill.grade == 0) {
                        font = Fonts.plain;
                    } else if (skill.grade == 1) {
                        font = Fonts.accent;
                    } else if (skill.grade == 2) {
                        font = Fonts.selected;
                    }
                    font.drawText(c, skill.name, selectX + 5, selectY, 0);
                    Fonts.positive.drawText(c, new StringBuffer(String.valueOf(LanguageStrings.powerLabel)).append(": ").append(skill.power).toString(), selectX + 5, selectY + 11, 0);
                    Fonts.body.drawText(c, new StringBuffer(String.valueOf(LanguageStrings.receiveLabel)).append(": ").append(skill.received).toString(), selectX + fillX - 5, selectY, 1);
                    Fonts.body.drawText(c, new StringBuffer(String.valueOf(LanguageStrings.giveLabel)).append(": ").append(skill.given).toString(), selectX + fillX - 5, selectY + 11, 1);
                } else if (hasDetails && CardDeck.all.size() != 0) {
                    final CardDeck detail = (CardDeck) CardDeck.all.elementAt(i - 2);
                    // Rows whose card has buttons are not filled with the selection colour; the
                    // button under hoverColumn is highlighted instead.
                    c.setColor((i == selectedIndex && detail.buttons == null) ? 16383818 : 15196114);
                    c.fillRect(barX, barY, fillX + 24, fillY);
                    detail.draw(c, barX, barY);
                    if (detail.buttons != null) {
                        // Buttons are 40 px wide and right-aligned with a 2 px margin. For
                        // example, two buttons in a 176 px panel at originX 0 start at 174 - 80 =
                        // 94.
                        final int x = originX + panelWidth - 2 - detail.buttons.length * 40;
                        for (int j = 0; j < detail.buttons.length; ++j) {
                            if (j == hoverColumn && i == selectedIndex) {
                                c.drawSprite(GameData.highlight, x + j * 40 + 20, selectY + fillY / 2, Anchors.CENTER);
                                Fonts.selected.drawText(c, detail.buttons[j], x + j * 40 + 20, selectY + 6, 2);
                            } else {
                                c.drawSprite(GameData.normal, x + j * 40 + 20, selectY + fillY / 2, Anchors.CENTER);
                                Fonts.normal.drawText(c, detail.buttons[j], x + j * 40 + 20, selectY + 6, 2);
                            }
                        }
                    }
                }
            }
        }
        this.drawScrollArrows(c);
    }
    /**
     * Draws one row per accountEntries item, styled by its completed and claimed flags.
     */
    private void paintStatusList2(Canvas c) {
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        c.setColor(0);
        if (rowCount == 0) {
            Fonts.body.drawText(c, LanguageStrings.noRewardsText, originX + panelWidth / 2, originY + panelHeight / 2 - Fonts.heading.getHeight() / 2, 2);
            return;
        }
        // A missing accountEntries array, or one whose length differs from rowCount, leaves the
        // panel empty without scroll arrows.
        if (GameState.get().accountEntries == null) {
            return;
        }
        if (GameState.get().accountEntries.length != rowCount) {
            return;
        }
        for (int i = 0; i < rowCount; ++i) {
            int selectX = originX;
            int selectY = originY + i * rowHeight;
            int fillX = panelWidth;
            int fillY = rowHeight - 1;
            StatusLine item = GameState.get().accountEntries[i];
            // The row fill is highlighted only when completed and claimed are both false or both
            // true. A completed but unclaimed entry shows its selection on its button instead.
            c.setColor((i == selectedIndex && (!item.claimed && !item.completed || item.claimed && item.completed)) ? 16383818 : 15196114);
            c.fillRect(selectX, selectY, fillX, fillY);
            if (item != null) {
                // Three states: not completed shows the reward and description; completed but
                // unclaimed shows a button; completed and claimed draws all text in the price
                // font.
                if (!item.completed) {
                    Fonts.heading.drawText(c, item.title, selectX + 5, selectY, 0);
                    Fonts.price.drawText(c, new StringBuffer(String.valueOf(item.reward)).append(" ").append(LanguageStrings.gemLabel).toString(), selectX + fillX - 5, selectY, 1);
                    Fonts.negative.drawText(c, item.description, selectX + 5, selectY + 11, 0);
                } else if (item.completed && !item.claimed) {
                    Fonts.heading.drawText(c, item.title, selectX + 5, selectY, 0);
                    Fonts.positive.drawText(c, new StringBuffer(String.valueOf(LanguageStrings.completeRewardPrefix)).append(item.reward).append(" ").append(LanguageStrings.gemLabel).toString(), selectX + 5, selectY + 11, 0);
                    if (i == selectedIndex) {
                        c.drawSprite(GameData.highlight, selectX + fillX - 20, selectY + fillY / 2, Anchors.CENTER);
                        Fonts.selected.drawText(c, LanguageStrings.giveLabel, selectX + fillX - 20, selectY + 6, 2);
                    } else {
                        c.drawSprite(GameData.normal, selectX + fillX - 20, selectY + fillY / 2, Anchors.CENTER);
                        Fonts.normal.drawText(c, LanguageStrings.giveLabel, selectX + fillX - 20, selectY + 6, 2);
                    }
                } else if (item.completed && item.claimed) {
                    Fonts.price.drawText(c, item.title, selectX + 5, selectY, 0);
                    Fonts.price.drawText(c, item.description, selectX + 5, selectY + 11, 0);
                }
            }
        }
        this.drawScrollArrows(c);
    }
    /**
     * Draws the combine items followed by one extra row for the upgrade button.
     */
    private void paintCombineList(Canvas c) {
        c.setColor(0xff0000);
        c.setClip(originX, originY, panelWidth, panelHeight);
        c.translate(0, -scrollOffset2);
        // An empty list shows bannerTexts instead, with no rows and no scroll arrows.
        if (combineItems.size() == 0) {
            if (this.bannerTexts != null) {
                for (int i = 0; i < this.bannerTexts.length; ++i) {
                    // Lines are 14 px apart and centred as a block. For example, three lines in a
                    // 100 px panel at originY 0 land at y 34, 48 and 62.
                    Fonts.normal.drawText(c, this.bannerTexts[i], originX + panelWidth / 2, originY + panelHeight / 2 - this.bannerTexts.length * 14 / 2 + i * 14 + 5, 2);
                }
            }
            return;
        } else {
            // The row after the last item holds the upgrade button, so rows run up to
            // combineItems.size() inclusive.
            for (int i = 0; i < combineItems.size() + 1; ++i) {
                final int selectX = originX + 36;
                final int selectY = originY + i * rowHeight;
                int fillX = panelWidth - 36;
                int fillY = rowHeight - 1;
                int barX = originX;
                int barY = originY + i * rowHeight;
                int barW = rowHeight - 1;
                if (selectY - scrollOffset2 <= originY + panelHeight) {
                    if (selectY - scrollOffset2 >= originY - rowHeight) {
                        if (i == combineItems.size()) {
                            if (combineItems.size() > 0) {
                                // The button row is filled with the selection colour only while
                                // the canvas is not busy.
                                if (!AppCanvas.busy && i == selectedIndex) {
                                    c.setColor(16383818);
                                    c.fillRect(barX, selectY, panelWidth, fillY + 2);
                                }
                                // While busy, the button still shows its highlight if it is
                                // selected and chosenIndex is 1.
                                if ((i == selectedIndex && this.chosenIndex == 1) || (!AppCanvas.busy && i == selectedIndex)) {
                                    c.drawSprite(GameData.buttonHighlight, originX + panelWidth / 2, selectY + fillY / 2 + 1, Anchors.CENTER);
                                    Fonts.selected.drawText(c, LanguageStrings.upgradeButton, originX + panelWidth / 2, selectY + fillY / 2 - 4, 2);
                                } else {
                                    c.drawSprite(GameData.buttonNormal, originX + panelWidth / 2, selectY + fillY / 2 + 1, Anchors.CENTER);
                                    Fonts.normal.drawText(c, LanguageStrings.upgradeButton, originX + panelWidth / 2, selectY + fillY / 2 - 4, 2);
                                }
                            }
                        } else {
                            c.setColor((i == selectedIndex) ? 16383818 : 15196114);
                            c.fillRect(selectX, selectY, fillX, fillY);
                            c.setColor((i == selectedIndex) ? 9541120 : 9993045);
                            c.fillRect(barX, barY, 34, barW);
                            InventoryItem item;
                            // A null entry leaves only the row backgrounds.
                            if ((item = (InventoryItem) combineItems.elementAt(i)) != null) {
                                Fonts.body.drawText(c, item.def.name, selectX + 5, selectY + 1, 0);
                                String desc = "";
                                if (item.attributes != null) {
                                    if (item.attributes.length > 0 && item.attributes[0] != null) {
                                        desc = String.valueOf(desc) + item.attributes[0].getText();
                                    }
                                    Fonts font = Fonts.positive;
                                    if (item.bonus < 0 && item.def.type != 5) {
                                        font = Fonts.negative;
                                    }
                                    if (item.attributes.length > 1) {
                                        for (int j = 1; j < item.attributes.length; ++j) {
                                            if (item.attributes[j] != null) {
                                                desc = String.valueOf(desc) + "," + item.attributes[j].getText();
                                            }
                                        }
                                    }
                                    font.drawText(c, desc, selectX + 5, selectY + 11, 0);
                                }
                                DrawUtil.drawIcon(c, item.def.icon, barX + 17 - ((item.count > 1) ? 8 : 0), barY + barW / 2, 0, 3);
                                if (item.count > 1) {
                                    Fonts.digits.drawText(c, new StringBuffer("x").append(item.count).toString(), barX + 34 - 15, barY + 6, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.drawScrollArrows(c);
    }
}
