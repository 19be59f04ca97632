package unnamed;

import javax.microedition.lcdui.Image;
import main.AppCanvas;

/**
 * Side panel that slides horizontally. It draws a header, tabs and a body list chosen by mode2 and
 * tabIndex, plus a bottom bar showing both currencies. It also implements Touchable.
 */
public final class ActionHandler implements Renderable, Touchable
{
	public boolean active;
	public int panelX, panelWidth2, boxWidth;
	private int rowHeight;
	private static int colWidth;
	private int scrollOffset2, maxScroll;
	private int[] savedScroll;
	private int pendingScroll;
	public int counter;
	private int listScroll;
	public Toolbar detailView;
	public DataList combineItems = new DataList( "vItemCombine" );
	public int buyPrice;
	private boolean disabled;
	public boolean active2;
	private boolean combineSent;
	public String title2;
	public Dialog dialog;
	public int mode2, tabIndex, listX;
	private int[] cursorSlots;
	private String[][] tabNames;
	public String[][] tabLabels;
	public String[] descriptions, labels2;
	private static String[] cornerLabels;
	public String[][] descriptions2;
	private static String[][] labels;
	public String[][][] detailTexts;
	public int listWidth;
	public int rowCount;
	private int[] fireIndices;
	private static int[] tabBaseY;
	private static int[] linkX;
	private ChatMessage selectedItem;
	private TradeOffer selectedEntry;
	public DataList friendList, buyList, craftList;
	public Button actionMenu;
	public GameState activeRoom;
	public int originX, originY, panelWidth, panelHeight;
	public PopupBox infoPanel;
	private int messageTag;
	private int[] cachedIds;
	public int selectedIndex;
	public boolean inSubmenu;
	public boolean inClan;
	private int dragStartX;
	private boolean dragStarted;
	private int mouseY;
	private String field_draft;
	private Animator animator;
	private int[] indexBuffer;
	public String[] bannerTexts;
	public String[] actionLabels;
	private Image backdrop;
	private Image diamondImage;
	private static Image upImage, downImage;
	public static String lastAction;
	private int pointerX;
	private boolean exitRequested;
	private int animFrame;
	private GameState pendingEntry;

	public final void paint( GraphicsCanvas g )
	{
		// Undo any translation left by earlier painting, then shift left by counter and right by
		// panelX. All later header coordinates depend on starting from this absolute origin.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		g.translate( -this.counter, 0 );
		g.translate( this.panelX, 0 );

		PanelFrame.drawPanel( this.panelX, 0, this.panelWidth2, this.boxWidth, g ); // draw window
		// Clip to the header strip above originY so header text cannot spill into the list area.
		g.setClip( this.panelX + 1, 0, this.panelWidth2 - 2, this.originY - 2 );
		g.setColor( 9993045 );
		g.fillRect( this.panelX, 0, this.panelWidth2 - 2, 50 );

		// Header content per mode. Modes 5, 6 and any unlisted value draw no header here.
		switch ( this.mode2 ) // draw the highlighted tab info
		{
			case 0:
				if ( this.tabIndex == 0 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
					this.drawStatsPanel( g );
				}
				if ( this.tabIndex == 1 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
					this.drawPlayerTotals( g );
				}
				if ( this.tabIndex == 2 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
					FontSet.large.drawString( g, GameState.current().name , this.panelX + 45 + ( this.panelWidth2 - 50 ) / 2, 2, 2 );
					FontSet.small.drawString( g, Strings.profileCaption, this.panelX + 45 + ( this.panelWidth2 - 50 ) / 2, 14, 2 );
					// During ticks 11..19 of every 20, the amount jitters by ticks % 4 / 2, which
					// is 0 or 1 pixel. For example, tick 14 gives 2 / 2 = 1 and tick 13 gives 1 /
					// 2 = 0.
					FontSet.large.drawString( g, "" + Button.format( GameState.current().primaryAmount ) ,
									this.panelX + ( AppCanvas.ticks % 20 > 10 ? AppCanvas.ticks % 4 / 2 : 0 ) + 45 + ( this.panelWidth2 - 50 ) / 2, 26, 2 );
					FontSet.small.drawString( g, Strings.secondaryAmountLabel + ": " + Button.format( GameState.current().secondaryAmount ) ,
									this.panelX + ( AppCanvas.ticks % 20 > 10 ? AppCanvas.ticks % 4 / 2 : 0 ) + 45 + ( this.panelWidth2 - 50 ) / 2, 38, 2 );
				}
				if ( this.tabIndex == 3 )
				{
					// The offer header only appears with exactly five tab labels. Any other count
					// shows the version text instead.
					if ( this.tabLabels.length == 5 )
					{
						if ( GameState.current().currentOffer == null )
						{
							ImageDrawer.draw( g, GameState.current().getIconId(), 25, 51, 0, 33 );
							FontSet.title.drawString( g, Strings.noOfferText, ( this.panelWidth - 50 ) / 2 + 50, 20, 2 );
						}
						else
							if ( !this.inClan )
							{
								TradeOffer offer;
								if ( ( offer = GameState.current().currentOffer ) != null )
								{
									ImageDrawer.draw( g, GameState.current().getIconId(), 25, 51, 0, 33 );
									FontSet.title.drawOutlined( g, offer.title, 60, 4, 0, FontSet.titleOutline );
									FontSet.small.drawOutlined( g, Strings.offerPriceLabel + ": " + offer.price, 60, 16, 0, FontSet.smallOutline );
									FontSet.small.drawOutlined( g, Strings.levelLabel + ": " + 0, 60, 27, 0, FontSet.smallOutline );
									TextWrapper.drawWrapped( g, offer.description, 60, 38, this.panelWidth - 70, this.rowHeight, FontSet.small );
								}
							}
							else
							{
								// Falls back to the current offer, which is non-null in this
								// branch, so selected is never null here.
								TradeOffer selected = this.selectedEntry != null ? this.selectedEntry : GameState.current().currentOffer;
								ImageDrawer.draw( g, GameState.current().getIconId(), 25, 51, 0, 33 );
								FontSet.title.drawOutlined( g, selected.title, 60, 4, 0, FontSet.titleOutline );
								FontSet.small.drawOutlined( g, Strings.progressLabel + ": " + selected.progress + "/" + selected.progressMax, 60, 16, 0, FontSet.smallOutline );
								FontSet.small.drawOutlined( g, Strings.offerCountLabel + ": " + selected.count, 60, 27, 0, FontSet.smallOutline );
								TextWrapper.drawWrapped( g, selected.description, 60, 38, this.panelWidth - 70, this.rowHeight, FontSet.small );
							}
					}
					else
					{
						ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
						drawVersion( g );
					}
				}
				if ( this.tabIndex == 4 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
					drawVersion( g );
				}
				break;

			case 1:
				// The last tab without a side panel shows the player's own stats. Every other tab
				// shows the selected message's item.
				if ( this.tabIndex == this.tabNames.length - 1 && AppCanvas.sidePanel == null )
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, 33 );
				else
					ImageDrawer.draw( g, GameState.current().profile.iconId, this.panelX + 25, 49, 0, 33 );

				if ( this.tabIndex == this.tabNames.length - 1 && AppCanvas.sidePanel == null )
				{
					this.drawStatsPanel( g );
				}
				else
					if ( this.selectedIndex < 0 )
					{
						FontSet.large.drawString( g, Strings.noSelectionText, this.panelX + 60, 14, 0 );
						FontSet.large.drawString( g, lastAction, this.panelX + 60, 26, 0 );
					}
					else
					{
						// Both indices are range-checked before indexing messages, and empty
						// message slots are skipped, so stale selections draw nothing.
						if ( this.tabIndex >= 0 && this.tabIndex <= GameState.current().messages.length - 1 )
							if ( this.selectedIndex >= 0 && this.selectedIndex <= GameState.current().messages[this.tabIndex].length - 1 )
							{
								ChatMessage message;
								if ( ( message = GameState.current().messages[this.tabIndex][this.selectedIndex] ) != null )
								{
									FontSet.title.drawString( g, message.item.name, this.panelX + 55, 24, 0 );
									String description = Strings.priceLabel + " " + PriceFormat.format( message.item.price );
									// Items the player cannot afford use the small font.
									// Affordable items use the highlight font.
									if ( message.item.price > GameState.current().funds )
									{
										FontSet.small.drawString( g, description, this.panelX + 55, 35, 0 );
									}
									else
									{
										FontSet.highlight.drawString( g, description, this.panelX + 55, 35, 0 );
									}
								}
							}
					}

				break;

			case 2:
				if ( this.tabIndex == 0 )
				{
					ImageDrawer.draw( g, 526, this.panelX + 25, 49, 0, 33 );
					String description = Strings.capacityLabel + ": " + this.listWidth + "/" + GameState.current().slots.length + " " + Strings.capacityUnit;
					FontSet.title.drawString( g, Strings.capacityTitle, 60, 4, 0 );
					FontSet.small.drawString( g, description, 60, 16, 0 );
				}
				if ( this.tabIndex == 1 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, 33 );
					this.drawPlayerTotals( g );
				}

				break;

			case 3:
				ImageDrawer.draw( g, 561, this.panelX + 25, 49, 0, 33 );
				FontSet.title.drawOutlined( g, Strings.itemInfoPrefix + " " + ItemInfo.level, 60, 4, 0, FontSet.titleOutline );
				FontSet.small.drawOutlined( g, ItemInfo.description, 60, 16, 0, FontSet.smallOutline );
				FontSet.small.drawOutlined( g, Strings.rankLabel + ": " + Strings.rankNames[GameState.current().rankIndex], 60, 27, 0, FontSet.smallOutline );
				FontSet.title.drawString( g, ItemInfo.level + "", 25, 27, 2 );
				break;

			case 4:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, 33 );
				drawStatusText( g );
				break;

			case 7:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
				this.drawStatsPanel( g );
				break;

			case 8:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
				this.drawStatsPanel( g );
				break;

			case 9:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
				this.drawStatsPanel( g );
				break;

			case 10:
				if ( this.activeRoom != null )
				{
					ImageDrawer.draw( g, this.activeRoom.getIconId(), this.panelX + 25, 51, 0, 33 );
					this.drawPlayerStats( g, this.activeRoom );
				}
				break;

			case 11:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
				this.drawStatsPanel( g );
				break;

			case 12:
				if ( this.tabIndex == 0 )
				{
					ImageDrawer.draw( g, 1410, this.panelX + 25, 51, 0, 33 );
					if ( this.actionLabels != null )
					{
						for ( int i = 0; i < this.actionLabels.length; i++ )
						{
							FontSet.large.drawString( g, this.actionLabels[i], this.panelX + 45 + ( this.panelWidth2 - 50 ) / 2, 5 + i * 14, 2 );
						}
					}
				}
				if ( this.tabIndex == 1 )
				{
					ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
					this.drawStatsPanel( g );
				}
				break;

			case 13:
				if ( this.tabIndex == 0 || this.tabIndex == 1 )
				{
					if ( this.equals( AppCanvas.mainPanel ) )
					{
						ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
						FontSet.small.drawOutlined( g, Strings.helpTitle, 60, 4, 0, FontSet.smallOutline );
						FontSet.small.drawOutlined( g, Strings.helpFirstLine, 60, 16, 0, FontSet.smallOutline );
						FontSet.small.drawOutlined( g, Strings.helpSecondLine, 60, 27, 0, FontSet.smallOutline );
						FontSet.small.drawOutlined( g, Strings.helpThirdLine, 60, 38, 0, FontSet.smallOutline );
					}
					if ( this.equals( AppCanvas.sidePanel ) && this.activeRoom != null )
					{
						ImageDrawer.draw( g, this.activeRoom.getIconId(), this.panelX + 25, 51, 0, 33 );
						this.drawPlayerStats( g, this.activeRoom );
					}
				}
				if ( this.tabIndex == 2 && this.activeRoom != null )
				{
					ImageDrawer.draw( g, this.activeRoom.getIconId(), this.panelX + 25, 51, 0, 33 );
					this.drawPlayerStats( g, this.activeRoom );
				}
				break;

			case 14:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 49, 0, 33 );
				drawStatusText( g );
				break;

			case 15:
				ImageDrawer.draw( g, GameState.current().getIconId(), this.panelX + 25, 51, 0, 33 );
				this.drawStatsPanel( g );
				break;
		}

		// The bottom bar is hidden only in mode 13 when showing tab 2 or when this is the side
		// panel.
		if ( this.mode2 != 13 || ( this.tabIndex != 2 && !this.equals( AppCanvas.sidePanel ) ) )
		{
			// Widen the clip to the whole screen, otherwise the header clip would hide the bottom
			// bar.
			g.setClip( 0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight ); // bottom bar with the two counters
			g.setColor( 11837316 );
			g.fillRect( this.panelX + 1, this.boxWidth - 15, this.panelWidth2 - 2, 14 );
			g.setColor( 13524492 );
			g.fillRect( this.panelX + 1, this.boxWidth - 15, this.panelWidth2 - 2, 1 );
			g.drawImage( this.backdrop, this.panelX + 21, this.boxWidth - 7, 3 );
			g.drawImage( this.diamondImage, this.panelX + 100, this.boxWidth - 8, 3 );
			FontSet.small.drawOutlined( g, "" + GameState.current().primaryCurrency, this.panelX + 34, this.boxWidth - 13, 0, FontSet.smallOutline );
			FontSet.small.drawOutlined( g, GameState.current().secondaryCurrency + "", this.panelX + 110, this.boxWidth - 13, 0, FontSet.smallOutline );
		}

		// Tabs are painted after the header and before the body list, which sits below them.
		this.paintTabs( g );
		// Body list per mode. Modes 5, 6 and unlisted values draw nothing.
		switch ( this.mode2 )
		{
			case 0:
				if ( this.tabIndex == 0 )
				{
					this.drawDetailList( g );
				}
				if ( this.tabIndex == 1 )
				{
					this.drawItemList( g );
				}
				if ( this.tabIndex == 2 )
				{
					this.paintDetailList( g );
				}
				if ( this.tabIndex == 3 )
					if ( this.tabLabels.length == 4 )
					{
						this.paintItemList( g );
					}
					else
					{
						this.paintTabbedPanel( g );
					}

				if ( this.tabIndex == 4 )
				{
					this.paintItemList( g );
				}
				break;

			case 1:
				this.paintTabItems( g );
				break;

			case 2:
				if ( this.tabIndex == 0 )
				{
					this.paintItemList2( g );
				}

				if ( this.tabIndex == 1 )
				{
					this.drawItemList( g );
				}
				break;

			case 3:
				this.paintCraftSlots( g );
				break;

			case 4:
				this.drawSlotMap( g );
				break;

			case 7:
				this.drawItemList( g );
				break;

			case 8:
				this.paintEquipList( g );
				break;

			case 9:
				this.paintStatusList( g );
				break;

			case 10:
				this.paintMessageList( g );
				break;

			case 11:
				this.paintInventoryList( g );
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
					if ( this.equals( AppCanvas.mainPanel ) )
					{
						this.drawItemList( g );
					}
					else
					{
						this.drawMemberList( g, false );
					}
				}
				if ( this.tabIndex == 1 )
				{
					this.drawMemberList( g, true );
				}
				if ( this.tabIndex == 2 )
				{
					this.drawMemberList( g, false );
				}
				break;

			case 14:
				this.paintStringList( g );
				break;

			default:
				break;

			case 15:
				this.drawCraftEntries( g );
				break;
		}

		ScreenFrame.reset( g );
		if ( this.infoPanel != null && this.infoPanel.content != null )
		{
			this.infoPanel.paint( g );
			int x = this.infoPanel.x + 13;
			int y = this.infoPanel.y + 11;
			// In mode 0 tab 3 the figure anchor moves: 5 pixels left in a submenu, or to (x+21,
			// y+40) when a figure will be drawn.
			if ( this.mode2 == 0 && this.tabIndex == 3 )
			{
				if ( this.inSubmenu )
				{
					x -= 5;
				}
				else
					if ( this.cachedIds != null || this.pendingEntry != null )
					{
						x = this.infoPanel.x + 21;
						y = this.infoPanel.y + 40;
					}

			}
			// At most one figure source is drawn, in priority order: cached part ids, then
			// pendingEntry, then messageTag. A messageTag of -1 means nothing to draw.
			if ( this.cachedIds != null )
			{
				// cachedIds needs at least three entries, each a valid slotGroups index.
				// partOffsets[0][n] supplies the frame index, the x offset and a y offset that is
				// subtracted.
				SlotGroup p = ScreenFrame.slotGroups[this.cachedIds[0]];
				SlotGroup s = ScreenFrame.slotGroups[this.cachedIds[1]];
				SlotGroup t = ScreenFrame.slotGroups[this.cachedIds[2]];
				ImageDrawer.draw( g, p.frames[GameState.partOffsets[0][0][0]].imageId,
								x + GameState.partOffsets[0][0][1] + p.frames[GameState.partOffsets[0][0][0]].offsetX,
								y - GameState.partOffsets[0][0][2] + p.frames[GameState.partOffsets[0][0][0]].offsetY, 0, 0 );
				ImageDrawer.draw( g, s.frames[GameState.partOffsets[0][1][0]].imageId,
								x + GameState.partOffsets[0][1][1] + s.frames[GameState.partOffsets[0][1][0]].offsetX,
								y - GameState.partOffsets[0][1][2] + s.frames[GameState.partOffsets[0][1][0]].offsetY, 0, 0 );
				ImageDrawer.draw( g, t.frames[GameState.partOffsets[0][2][0]].imageId,
								x + GameState.partOffsets[0][2][1] + t.frames[GameState.partOffsets[0][2][0]].offsetX,
								y - GameState.partOffsets[0][2][2] + t.frames[GameState.partOffsets[0][2][0]].offsetY, 0, 0 );
			}
			else
				if ( this.pendingEntry != null )
				{
					this.pendingEntry.drawFigure( g, x + 5, y + 25, 1, 0, true );
				}
				else
					if ( this.messageTag != -1 )
					{
						ImageDrawer.draw( g, this.messageTag, x, y, 0, 3 );
					}
			// Items of kind 5 never show a value change. A change of exactly -1 also draws no
			// arrow.
			if ( this.selectedItem != null && this.selectedItem.item.kind != 5 ) // show value change
			{
				if ( this.selectedItem.change > 0 )
				{
					g.drawImage( upImage, x - 7, y + 13, 3 );
					FontSet.positive.drawString( g, "" + PriceFormat.formatChange( this.selectedItem.change ), x + 1, y + 8, 0 );
				}
				else
					if ( this.selectedItem.change < 0 && this.selectedItem.change != -1 )
					{
						g.drawImage( downImage, x - 7, y + 13, 3 );
						FontSet.negative.drawString( g, "" + PriceFormat.formatChange( this.selectedItem.change ), x + 1, y + 8, 0 );
					}
			}
		}
		// The action menu only appears once counter has reached pendingScroll.
		if ( this.counter == this.pendingScroll )
		{
			this.actionMenu.paint( g );
		}
		// Painted last so the detail view covers everything else.
		if ( this.detailView != null && this.detailView.visible )
		{
			this.detailView.paint( g );
		}
	}

	private void paintScrollArrows( GraphicsCanvas g )
	{
		// Reset translation so the arrows stay fixed instead of moving with the scrolled list.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		// The up arrow needs more than 24 pixels of scroll, not just any scroll. Neither arrow
		// shows when rowCount is zero or negative.
		if ( this.scrollOffset2 > 24 && this.rowCount > 0 )
		{
			g.drawRegion( ScrollSprites.arrows, 0, 0, 9, 6, 1, this.originX + this.panelWidth - 12, this.originY + 3, 0 );
		}
		if ( this.scrollOffset2 < this.maxScroll && this.rowCount > 0 )
		{
			g.drawRegion( ScrollSprites.arrows, 0, 0, 9, 6, 0, this.originX + this.panelWidth - 12, this.originY + this.panelHeight - 8, 0 );
		}
	}

	private void paintItemList( GraphicsCanvas g )
	{
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		// Rows are laid out at unscrolled positions, and this translation scrolls them.
		g.translate( 0, -this.scrollOffset2 );
		for ( int i = 0; i < cornerLabels.length; i++ )
		{
			int k = this.originX;
			int l = this.originY + i * this.rowHeight;
			int w = this.panelWidth;
			int h = this.rowHeight;
			// Only rows at least partly inside the panel are drawn. For example, with originY 50,
			// rowHeight 20 and scroll 40, row 1 (y 70, shown at 30) is drawn, while row 0 (shown
			// at 10) is skipped.
			if ( l - this.scrollOffset2 <= this.originY + this.panelHeight && l - this.scrollOffset2 >= this.originY - this.rowHeight )
			{
				g.setColor( i == this.selectedIndex ? 16383818 : 15196114 ); // row color
				// Width and height minus one leave a 1-pixel gap between rows.
				g.fillRect( k, l, w - 1, h - 1 );
				FontSet.titleOutline.drawString( g, cornerLabels[i], this.originX + this.panelWidth / 2, l + 6, 2 );
			}
		}
		this.paintScrollArrows( g );
	}

	private void paintDetailList( GraphicsCanvas g )
	{
		g.setColor( 0xff0000 );
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		g.translate( 0, -this.scrollOffset2 );
		// Five fixed upgrade rows come first, then one row per catalog item, so item rows index
		// the catalog with j2 - 5.
		int l2 = GameState.current().catalog.items.length;
		for ( int j2 = 0; j2 < l2 + 5; j2++ )
		{
			int k = this.originX + 30;
			int l = this.originY + j2 * this.rowHeight;
			int w = this.panelWidth - 30;
			int h = this.rowHeight;
			int j = this.originX;
			int k2 = this.originY + j2 * this.rowHeight;
			if ( l - this.scrollOffset2 <= this.originY + this.panelHeight && l - this.scrollOffset2 >= this.originY - this.rowHeight )
			{
				g.setColor( j2 == this.selectedIndex ? 16383818 : 15196114 ); // draw the menu rows
				g.fillRect( k, l, w, h - 1 );
				g.drawImage( ScreenFrame.rowIcon, j, k2, 0 );
				if ( j2 == 0 )
				{
					ImageDrawer.draw( g, 567, j + 4, k2 + 4, 0, 0 );
					String description = Strings.firstUpgradeName + " " + Strings.levelValueLabel + ": " + Button.format( (long) GameState.current().firstUpgradeLevel );
					FontSet.bold.drawString( g, description, k + 5, l + 3, 0 );
					// Costs for the first two upgrades are level + 1000. For example, level 250
					// gives 1250.
					FontSet.detail.drawString( g, Button.format( (long) ( GameState.current().firstUpgradeLevel + 1000 ) ) + " " + Strings.costUnit + ": " + Strings.requirementLabel + " " + GameState.current().firstUpgradeRequirement, k + 5,
									l + 15, 0 );
				}
				if ( j2 == 1 )
				{
					ImageDrawer.draw( g, 569, j + 4, k2 + 4, 0, 0 );
					String description = Strings.secondUpgradeName + " " + Strings.levelValueLabel + ": " + Button.format( (long) GameState.current().secondUpgradeLevel );
					FontSet.bold.drawString( g, description, k + 5, l + 3, 0 );
					FontSet.detail.drawString( g, Button.format( (long) ( GameState.current().secondUpgradeLevel + 1000 ) ) + " " + Strings.costUnit + ": " + Strings.requirementLabel + " " + GameState.current().secondUpgradeRequirement, k + 5,
									l + 15, 0 );
				}
				if ( j2 == 2 )
				{
					ImageDrawer.draw( g, 568, j + 4, k2 + 4, 0, 0 );
					String description = Strings.thirdUpgradeName + " " + Strings.levelValueLabel + ": " + Button.format( (long) GameState.current().thirdUpgradeLevel );
					FontSet.bold.drawString( g, description, k + 5, l + 3, 0 );
					// The third upgrade costs level * 100. For example, level 7 gives 700.
					FontSet.detail.drawString( g, Button.format( (long) ( GameState.current().thirdUpgradeLevel * 100 ) ) + " " + Strings.costUnit + ": " + Strings.requirementLabel + " " + GameState.current().thirdUpgradeRequirement, k + 5,
									l + 15, 0 );
				}
				if ( j2 == 3 )
				{
					ImageDrawer.draw( g, 721, j + 4, k2 + 4, 0, 0 );
					String description = Strings.fourthUpgradeName + " " + Strings.levelValueLabel + ": " + Button.format( (long) GameState.current().fourthUpgradeLevel );
					FontSet.bold.drawString( g, description, k + 5, l + 3, 0 );
					// The fourth upgrade costs 500000 plus 100000 per level. For example, level 3
					// gives 800000.
					FontSet.detail.drawString( g, Button.format( (long) ( 500000 + GameState.current().fourthUpgradeLevel * 100000 ) ) + " " + Strings.costUnit + ": " + Strings.requirementLabel + " " + GameState.current().fourthUpgradeRequirement, k + 5,
									l + 15, 0 );
				}
				if ( j2 == 4 )
				{
					ImageDrawer.draw( g, 719, j + 4, k2 + 4, 0, 0 );
					String description = Strings.bonusName + " " + Strings.levelValueLabel + ": " + GameState.current().bonusPercent + "%";
					// cost grows fivefold per bonus step
					long l1 = 50000000L;
					// bonusPercent 2 gives 50000000 * 25 = 1250000000. The value fits in a long
					// only up to bonusPercent 16. From 17 on it wraps around.
					for ( int i2 = 0; i2 < GameState.current().bonusPercent; i2++ )
					{
						l1 *= 5L;
					}
					FontSet.bold.drawString( g, description, k + 5, l + 3, 0 );
					FontSet.detail.drawString( g, Button.format( l1 ) + " " + Strings.costUnit + ": " + Strings.requirementLabel + " " + GameState.current().bonusRequirement, k + 5, l + 15, 0 );
				}
				if ( j2 >= 5 )
				{
					ItemDef item = GameState.current().catalog.items[j2 - 5];
					ImageDrawer.draw( g, item.iconId, j + 4, k2 + 4, 0, 0 );
					UpgradeLevel upgrade;
					if ( ( upgrade = GameState.current().findUpgrade( item ) ) != null )
					{
						FontSet.bold.drawString( g, item.name, k + 5, l + 3, 0 );
						FontSet.label.drawString( g, Strings.levelLabel + ": " + upgrade.level, k + w - 5, l + 3, 1 );
						// The max-level check comes first, so the next-level lookup never indexes
						// past the last level.
						if ( upgrade.level == item.maxLevel )
						{
							FontSet.detail.drawString( g, Strings.maxLevelText, k + 5, l + 15, 0 );
						}
						else
						{
							// levels[level] is the entry after the current level, so levels must
							// hold at least maxLevel entries.
							UpgradeLevel next = item.levels[upgrade.level];
							FontSet.detail.drawString( g, Strings.levelLabel + " " + ( upgrade.level + 1 ) + " " + Strings.upgradeCostLabel + " " + next.cost + " " + Strings.costUnit, k + 5, l + 15, 0 );
						}
					}
					else
					{
						// For items the player does not own yet, the first level's cost is shown
						// as the purchase price.
						upgrade = item.levels[0];
						FontSet.positive.drawString( g, item.name, k + 5, l + 3, 0 );
						FontSet.detail.drawString( g, Strings.buyPrefix + " " + PriceFormat.format( upgrade.cost ) + " " + Strings.buySuffix, k + 5, l + 15, 0 );
					}
				}
			}
		}

		this.paintScrollArrows( g );
	}

	private void paintStringList( GraphicsCanvas g )
	{
		g.setColor( 0xff0000 );
		g.setClip( this.originX, this.originY, this.panelWidth, this.panelHeight );
		g.translate( 0, -this.scrollOffset2 );
		// descriptions and labels2 are parallel arrays. labels2 must be at least as long as
		// descriptions.
		for ( int i = 0; i < this.descriptions.length; i++ )
		{
			int l = this.originY + i * this.rowHeight;
			int h = this.rowHeight;
			if ( l - this.scrollOffset2 <= this.originY + this.panelHeight && l - this.scrollOffset2 >= this.originY - this.rowHeight )
			{
				g.setColor( i == this.selectedIndex ? 16383818 : 15196114 );
				g.fillRect( this.originX, l, this.panelWidth, h - 1 );
				FontSet.bold.drawString( g, this.descriptions[i], 5, l + 1, 0 );
				FontSet.smallOutline.drawString( g, this.labels2[i], 5, l + 11, 0 );
			}
		}
		this.paintScrollArrows( g );
	}

}
