/*
 * Replaces the villager trading screen's layout, drawing and scrolling with a taller panel
 * anchored near the bottom of the window. The panel shows four trade rows, each with its own
 * button and cost-icon textures, a tier icon, a generated name and a remaining-stock count, plus a
 * combined experience and willingness bar. The constructor and init hooks fix the panel size and
 * place the buttons. Each frame, extractContents first syncs button visibility and activity with
 * the offer list, then draws every layer. The scroll, click and drag overrides share the shadowed
 * scrollOff and isDragging fields, and each change to scrollOff is followed by a button-state
 * refresh.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.talletro.harmonize.util.HarmonizeMerchantMenu;
import com.talletro.harmonize.util.TradeNames;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> {
    /**
     * Index of the selected offer in the menu's offer list; -1 means nothing is selected, and
     * every reader checks the range 0..size-1 before use.
     */
    @Shadow private int shopItem;
    /**
     * Index of the offer shown in the top row; rows 0..3 show offers scrollOff..scrollOff+3.
     */
    @Shadow private int scrollOff;
    /**
     * Set by mouseClicked when a press lands in the scroller column, read by mouseDragged to move
     * the list and by the scroller drawing to pick the cursor.
     */
    @Shadow private boolean isDragging;
    
    /**
     * Sprite ids in the harmonize namespace, drawn with blitSprite in place of the shadowed
     * vanilla sprites below.
     */
    @Unique private static final Identifier HARMONIZE_SCROLLER_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/scroller");
    @Unique private static final Identifier HARMONIZE_SCROLLER_DISABLED_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/scroller_disabled");
    @Unique private static final Identifier HARMONIZE_OUT_OF_STOCK_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/out_of_stock");
    @Unique private static final Identifier HARMONIZE_TRADE_ARROW_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/trade_arrow");
    @Unique private static final Identifier HARMONIZE_TRADE_ARROW_OUT_OF_STOCK_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/trade_arrow_out_of_stock");
    @Unique private static final Identifier HARMONIZE_DISCOUNT_STRIKETHROUGH_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/discount_strikethrough");
    @Unique private static final Identifier HARMONIZE_EXPERIENCE_BAR_BACKGROUND_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/experience_bar_background");
    @Unique private static final Identifier HARMONIZE_EXPERIENCE_BAR_CURRENT_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/experience_bar_current");
    @Unique private static final Identifier HARMONIZE_EXPERIENCE_BAR_RESULT_SPRITE =
        Identifier.fromNamespaceAndPath("harmonize", "container/villager/experience_bar_result");
    
    @Shadow @Final private static Identifier SCROLLER_SPRITE;
    @Shadow @Final private static Identifier SCROLLER_DISABLED_SPRITE;
    @Shadow @Final private static Identifier OUT_OF_STOCK_SPRITE;
    @Shadow @Final private static Identifier TRADE_ARROW_SPRITE;
    @Shadow @Final private static Identifier TRADE_ARROW_OUT_OF_STOCK_SPRITE;
    @Shadow @Final private static Identifier DISCOUNT_STRIKETHRUOGH_SPRITE;
    @Shadow @Final private static Identifier EXPERIENCE_BAR_BACKGROUND_SPRITE;
    @Shadow @Final private static Identifier EXPERIENCE_BAR_CURRENT_SPRITE;
    @Shadow @Final private static Identifier EXPERIENCE_BAR_RESULT_SPRITE;
    /**
     * Tooltip shown when the pointer is over the out-of-stock marker of a selected offer and the
     * merchant can restock.
     */
    @Shadow @Final private static Component DEPRECATED_TOOLTIP;
    
    /**
     * Panel texture, drawn 176 pixels wide and imageHeight tall from a 256x512 sheet.
     */
    @Unique private static final Identifier VILLAGER_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/villager.png");

    /**
     * Whole 144x18 images drawn under each trade row; the state is chosen per frame in
     * extractContents.
     */
    @Unique private static final Identifier BUTTON_NORMAL = Identifier.parse("harmonize:textures/gui/villager/button.png");
    @Unique private static final Identifier BUTTON_DISABLED = Identifier.parse("harmonize:textures/gui/villager/button_disabled.png");
    @Unique private static final Identifier BUTTON_HIGHLIGHTED = Identifier.parse("harmonize:textures/gui/villager/button_highlighted.png");
    @Unique private static final Identifier BUTTON_SELECTED = Identifier.parse("harmonize:textures/gui/villager/button_selected.png");

    /**
     * Overlays drawn over the row button in the same 144x18 area, picked by the same state rules
     * as the button texture.
     */
    @Unique private static final Identifier ICON_SINGLE_NORMAL = Identifier.parse("harmonize:textures/gui/villager/single_cost/icon.png");
    @Unique private static final Identifier ICON_SINGLE_HIGHLIGHTED = Identifier.parse("harmonize:textures/gui/villager/single_cost/icon_highlighted.png");
    @Unique private static final Identifier ICON_SINGLE_SELECTED = Identifier.parse("harmonize:textures/gui/villager/single_cost/icon_selected.png");
    @Unique private static final Identifier ICON_SINGLE_DISABLED = Identifier.parse("harmonize:textures/gui/villager/single_cost/icon_disabled.png");

    /**
     * Used instead of the single-cost overlays when the offer has a non-empty second cost.
     */
    @Unique private static final Identifier ICON_DUAL_NORMAL = Identifier.parse("harmonize:textures/gui/villager/dual_cost/icon.png");
    @Unique private static final Identifier ICON_DUAL_HIGHLIGHTED = Identifier.parse("harmonize:textures/gui/villager/dual_cost/icon_highlighted.png");
    @Unique private static final Identifier ICON_DUAL_SELECTED = Identifier.parse("harmonize:textures/gui/villager/dual_cost/icon_selected.png");
    @Unique private static final Identifier ICON_DUAL_DISABLED = Identifier.parse("harmonize:textures/gui/villager/dual_cost/icon_disabled.png");

    /**
     * 16x16 tier icons, used for each trade row and centred on the experience bar.
     */
    @Unique private static final Identifier LEVEL_NOVICE = Identifier.parse("harmonize:textures/gui/villager/profession_level/novice.png");
    @Unique private static final Identifier LEVEL_APPRENTICE = Identifier.parse("harmonize:textures/gui/villager/profession_level/apprentice.png");
    @Unique private static final Identifier LEVEL_JOURNEYMAN = Identifier.parse("harmonize:textures/gui/villager/profession_level/journeyman.png");
    @Unique private static final Identifier LEVEL_EXPERT = Identifier.parse("harmonize:textures/gui/villager/profession_level/expert.png");
    @Unique private static final Identifier LEVEL_MASTER = Identifier.parse("harmonize:textures/gui/villager/profession_level/master.png");

    /**
     * Fill textures for the experience bar by trader level; the master one is drawn at full width
     * once level 5 is reached.
     */
    @Unique private static final Identifier PROGRESS_NOVICE = Identifier.parse("harmonize:textures/gui/villager/experience_bar_progress/novice.png");
    @Unique private static final Identifier PROGRESS_APPRENTICE = Identifier.parse("harmonize:textures/gui/villager/experience_bar_progress/apprentice.png");
    @Unique private static final Identifier PROGRESS_JOURNEYMAN = Identifier.parse("harmonize:textures/gui/villager/experience_bar_progress/journeyman.png");
    @Unique private static final Identifier PROGRESS_EXPERT = Identifier.parse("harmonize:textures/gui/villager/experience_bar_progress/expert.png");
    @Unique private static final Identifier PROGRESS_MASTER = Identifier.parse("harmonize:textures/gui/villager/experience_bar_progress/master.png");

    /**
     * Drawn over the experience bar, either as a food-based fill or as a full-width disabled strip
     * during breeding cooldown.
     */
    @Unique private static final Identifier WILLINGNESS_BAR_PROGRESS = Identifier.parse("harmonize:textures/gui/villager/willingness_bar_progress.png");
    @Unique private static final Identifier WILLINGNESS_BAR_DISABLED = Identifier.parse("harmonize:textures/gui/villager/willingness_bar_disabled.png");

    /**
     * Only the first four buttons are placed and drawn; any further ones are hidden and parked at
     * 0,0 in harmonize$resetButtons.
     */
    @Shadow private MerchantScreen.TradeOfferButton[] tradeOfferButtons;
    @Shadow protected abstract boolean canScroll(int i);

    protected MerchantScreenMixin(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Runs after the vanilla constructor, so its values override whatever vanilla set there.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustImageHeight(MerchantMenu merchantMenu, Inventory inventory, Component component, CallbackInfo ci) {
        this.imageHeight = 266;
        // Starting with -1 leaves no offer selected until the player clicks one, so no
        // out-of-stock marker or tooltip appears on open.
        this.shopItem = -1;
    }

    /**
     * Width is set before the vanilla init body runs, so that the superclass init call inside it
     * sees 276.
     */
    @Inject(method = "init", at = @At("HEAD"))
    private void harmonize$resetImageWidth(CallbackInfo ci) {
        this.imageWidth = 276;
    }

    /**
     * Runs right after the superclass init has computed its own position, so the width and
     * position set here replace it for the rest of the vanilla init.
     */
    @Inject(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;init()V", shift = At.Shift.AFTER))
    private void harmonize$fixedPositioning(CallbackInfo ci) {
        this.imageWidth = 176;
        this.leftPos = (this.width - this.imageWidth) / 2;
        // Anchors the panel 22 pixels above the window bottom instead of centring it; for a window
        // 480 tall, topPos = 480 - 266 - 22 = 192.
        this.topPos = this.height - this.imageHeight - 22;
    }

    /**
     * Runs after vanilla has built the buttons and lays the first four out as 144x18 rows starting
     * 61 pixels below the panel top.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$resetButtons(CallbackInfo ci) {
        int startY = this.topPos + 61;
        
        int availableTrades = this.menu.getOffers().size();
        
        for (int i = 0; i < this.tradeOfferButtons.length; i++) {
            MerchantScreen.TradeOfferButton button = this.tradeOfferButtons[i];
            
            if (i < 4) {
                int tradeIndex = i + this.scrollOff;
                // For example, with 3 offers and scrollOff 0, row 3 has no trade and is hidden;
                // stock is not checked here, since harmonize$updateButtonStates refines activity
                // every frame.
                boolean hasValidTrade = tradeIndex < availableTrades;
                
                button.setX(this.leftPos + 7);
                button.setY(startY + i * 18);
                button.setWidth(144);
                button.setHeight(18);
                button.visible = hasValidTrade;
                button.active = hasValidTrade;
            } else {
                button.visible = false;
                button.active = false;
                button.setX(0);
                button.setY(0);
            }
        }
    }
    /**
     * Draws the panel, then the trash slot, then an out-of-stock marker for the selected offer at
     * left + 97, top + 25. This is the same box that extractContents hit-tests for the restock
     * tooltip.
     */
    @Overwrite
    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        int left = this.leftPos;
        int top = this.topPos;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, VILLAGER_LOCATION, left, top, 0.0f, 0.0f, 176, this.imageHeight, 256, 512);

        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        MerchantOffers merchantOffers = this.menu.getOffers();
        if (!merchantOffers.isEmpty()) {
            int selectedIndex = this.shopItem;
            // shopItem may be -1 or stale after the offer list changes, so it is range-checked
            // before the lookup.
            if (selectedIndex >= 0 && selectedIndex < merchantOffers.size()) {
                MerchantOffer merchantOffer = merchantOffers.get(selectedIndex);

                if (merchantOffer.isOutOfStock()) {
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_OUT_OF_STOCK_SPRITE, left + 83 + 99 - 85, top + 35 - 10, 18, 18);
                }
            }
        }
    }

    /**
     * Title text gets the level suffix only for levels 1..5, and only when the menu shows the
     * progress bar. The inventory label is moved 97 left and 82 down from its default position to
     * fit the taller panel.
     */
    @Overwrite
    public void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int traderLevel = this.menu.getTraderLevel();
        if (traderLevel > 0 && traderLevel <= 5 && this.menu.showProgressBar()) {
            Component component = Component.translatable("merchant.title", this.title, Component.translatable("merchant.level." + traderLevel));
            guiGraphics.text(this.font, component, 10, 10, -12566464, false);
        } else {
            guiGraphics.text(this.font, this.title, 10, 10, -12566464, false);
        }
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX - 97, this.inventoryLabelY + 82, -12566464, false);
    }

    /**
     * Draws the superclass contents first, then the trade rows in layers: button textures, cost
     * overlays, item icons, the experience bar, the restock tooltip, and finally tier icons, names
     * and stock counts. The slot tooltip is drawn last.
     */
    @Overwrite
    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractContents(guiGraphics, mouseX, mouseY, partialTick);
        // Must run before the loop below reads button.visible and button.active, so that a list
        // changed by the server or by scrolling is reflected in the same frame.
        harmonize$updateButtonStates();
        
        MerchantOffers merchantOffers = this.menu.getOffers();
        if (!merchantOffers.isEmpty()) {
            int left = this.leftPos;
            int top = this.topPos;
            int listTop = top + 57; 
            int listLeft = left + 50;
            harmonize$renderScroller(guiGraphics, left, top, mouseX, mouseY, merchantOffers);

            for (int btnIdx = 0; btnIdx < 4 && btnIdx < this.tradeOfferButtons.length; btnIdx++) {
                MerchantScreen.TradeOfferButton button = this.tradeOfferButtons[btnIdx];
                
                if (button.visible) {
                    int offerIndex = btnIdx + this.scrollOff;
                    MerchantOffer currentOffer = null;
                    boolean isDualCost = false;
                    boolean isOutOfStock = false;
                    
                    if (offerIndex < merchantOffers.size()) {
                        currentOffer = merchantOffers.get(offerIndex);
                        isDualCost = !currentOffer.getCostB().isEmpty();
                        isOutOfStock = currentOffer.isOutOfStock();
                    }

                    Identifier buttonTexture;
                    // Priority is disabled first (no offer or out of stock), then selected, then
                    // hovered, then normal, so a selected row keeps its look while hovered.
                    if (offerIndex >= merchantOffers.size() || isOutOfStock) {
                        buttonTexture = BUTTON_DISABLED;
                    } else if (this.shopItem == offerIndex) {
                        buttonTexture = BUTTON_SELECTED;
                    } else if (button.active && button.isHovered()) {
                        buttonTexture = BUTTON_HIGHLIGHTED;
                    } else {
                        buttonTexture = BUTTON_NORMAL;
                    }
                    
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, buttonTexture, button.getX(), button.getY(), 0.0f, 0.0f, 144, 18, 144, 18);

                    Identifier overlayIcon;
                    // Same priority as the button texture, except that a row with no offer falls
                    // through to the normal overlay.
                    if (isOutOfStock) {
                        overlayIcon = isDualCost ? ICON_DUAL_DISABLED : ICON_SINGLE_DISABLED;
                    } else if (this.shopItem == offerIndex) {
                        overlayIcon = isDualCost ? ICON_DUAL_SELECTED : ICON_SINGLE_SELECTED;
                    } else if (button.active && button.isHovered()) {
                        overlayIcon = isDualCost ? ICON_DUAL_HIGHLIGHTED : ICON_SINGLE_HIGHLIGHTED;
                    } else {
                        overlayIcon = isDualCost ? ICON_DUAL_NORMAL : ICON_SINGLE_NORMAL;
                    }
                    
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, overlayIcon, button.getX(), button.getY(), 0.0f, 0.0f, 144, 18, 144, 18);
                }
            }

            int offerNumber = 0;
            int visibleItemIdx = 0;
            // Walks the whole list but draws only offers inside the window scrollOff..scrollOff+3;
            // visibleItemIdx counts the drawn rows. For example, with 7 offers and scrollOff 2,
            // offers 2..5 land on rows 0..3.
            for (MerchantOffer merchantOffer : merchantOffers) {
                if (offerNumber < this.scrollOff || offerNumber >= 4 + this.scrollOff) {
                    offerNumber++;
                    continue;
                }
                ItemStack baseCostA = merchantOffer.getBaseCostA();
                ItemStack costA = merchantOffer.getCostA();
                ItemStack costB = merchantOffer.getCostB();
                ItemStack result = merchantOffer.getResult();
                int buttonX = left + 25; 
                // Item row y is top + 62 + row * 18. Cost A sits at left + 44, cost B at left + 80
                // and the result at left + 116.
                int itemY = top + 57 + visibleItemIdx * 18 + 5; 
                this.harmonize$renderAndDecorateCostA(guiGraphics, costA, baseCostA, buttonX + 19, itemY);
                if (!costB.isEmpty()) {
                    guiGraphics.fakeItem(costB, buttonX + 55, itemY); 
                    guiGraphics.itemDecorations(this.font, costB, buttonX + 55, itemY);
                }
                guiGraphics.fakeItem(result, buttonX + 91, itemY); 
                guiGraphics.itemDecorations(this.font, result, buttonX + 91, itemY);
                visibleItemIdx++;
                offerNumber++;
            }
            if (this.menu.showProgressBar()) {
                int selectedIndex = this.shopItem;
                MerchantOffer selectedOffer = (selectedIndex >= 0 && selectedIndex < merchantOffers.size()) 
                    ? merchantOffers.get(selectedIndex) : null;
                harmonize$renderProgressBar(guiGraphics, left, top, selectedOffer);
            }
            int selectedIndex = this.shopItem;
            if (selectedIndex >= 0 && selectedIndex < merchantOffers.size()) {
                MerchantOffer selectedOffer = merchantOffers.get(selectedIndex);
                // The hit box matches the marker drawn in extractBackground at left + 97, top +
                // 25, 18x18.
                if (selectedOffer.isOutOfStock() && this.isHovering(83 + 99 - 85, 35 - 10, 18, 18, mouseX, mouseY) && this.menu.canRestock()) {
                    guiGraphics.setTooltipForNextFrame(this.font, DEPRECATED_TOOLTIP, mouseX, mouseY);
                }
            }
            // Number of rows with an offer; with 6 offers and scrollOff 2 this is min(4, 4) = 4,
            // and a negative value skips the loop.
            int visibleCount = Math.min(4, merchantOffers.size() - this.scrollOff);
            for (int btnIdx = 0; btnIdx < visibleCount; btnIdx++) {
                int offerIdx = btnIdx + this.scrollOff;
                if (offerIdx < 0 || offerIdx >= merchantOffers.size()) continue;
                int iconX = left + 25 + 1 - 18; 
                int iconY = top + 57 + btnIdx * 18 + 4 + 1; 
                
                // Tier icon follows the offer's position in the list, two offers per level
                Identifier levelIcon;
                // For example, offer index 4 gets the journeyman icon, and index 8 or higher gets
                // master.
                if (offerIdx <= 1) levelIcon = LEVEL_NOVICE;
                else if (offerIdx <= 3) levelIcon = LEVEL_APPRENTICE;
                else if (offerIdx <= 5) levelIcon = LEVEL_JOURNEYMAN;
                else if (offerIdx <= 7) levelIcon = LEVEL_EXPERT;
                else levelIcon = LEVEL_MASTER;
                
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, levelIcon, iconX, iconY, 0.0f, 0.0f, 16, 16, 16, 16);
                // Seeds the name generator from the offer index offset by 1000 before each name is
                // requested, so each row's request is tied to its offer index.
                TradeNames.getInstance().initSeed(offerIdx + 1000);
                
                int sgaX = left + 7 + 18;
                int sgaY = top + 57 + btnIdx * 18 + 4 + 5;
                int sgaMaxWidth = 16;
                // The name is placed at left + 25, one pixel below the row items, and wrapped to a
                // 16-pixel width.
                FormattedText sgaText = TradeNames.getInstance().getRandomName(this.font, sgaMaxWidth);
                
                MerchantScreen.TradeOfferButton button = this.tradeOfferButtons[btnIdx];
                MerchantOffer offer = merchantOffers.get(offerIdx);
                boolean isDisabled = offer.isOutOfStock();
                boolean isSelected = this.shopItem == offerIdx;
                boolean isHovered = button.active && button.isHovered();
                
                int sgaColor;
                int baseColor = -9937334; 
                
                if (isDisabled) {
                    // Masking with 0xfefefe clears the low bit of each channel so the right shift
                    // halves red, green and blue without bits spilling into the next channel;
                    // ARGB.opaque then restores full alpha.
                    sgaColor = ARGB.opaque((baseColor & 0xfefefe) >> 1);
                    guiGraphics.textWithWordWrap(this.font, sgaText, sgaX, sgaY, sgaMaxWidth, sgaColor, false);
                } else if (isSelected || isHovered) {
                    sgaColor = -128;
                    guiGraphics.textWithWordWrap(this.font, sgaText, sgaX, sgaY, sgaMaxWidth, sgaColor, false);
                } else {
                    guiGraphics.textWithWordWrap(this.font, sgaText, sgaX, sgaY, sgaMaxWidth, baseColor, false);
                }
                
                // Remaining uses of the offer, shown as a number in the cell after the result
                // item.
                int remainingStock = offer.getMaxUses() - offer.getUses();
                String stockText = String.valueOf(remainingStock);

                int textWidth = this.font.width(stockText);
                // Centred in an 18-pixel cell at left + 133; for example, text 5 wide gives an
                // offset of (18 - 5) / 2 = 6, so x = left + 139.
                int stockTextX = left + 25 + (18 - textWidth) / 2 + 108; 
                int stockTextY = top + 57 + btnIdx * 18 + (18 - this.font.lineHeight) / 2 + 5; 

                int stockColor;
                // Follows the same colour rules as the row's name text: halved when out of stock,
                // the highlight colour when selected or hovered, otherwise the base colour.
                if (isDisabled) {
                    stockColor = ARGB.opaque((baseColor & 0xfefefe) >> 1);
                } else if (isSelected || isHovered) {
                    stockColor = -128;
                } else {
                    stockColor = baseColor;
                }
                
                guiGraphics.text(this.font, stockText, stockTextX, stockTextY, stockColor, false);
            }
        }
        this.extractTooltip(guiGraphics, mouseX, mouseY);
    }

    /**
     * scrollSteps - 1 equals offers - 4, so the movable thumb is drawn only with more than four
     * offers, matching mouseScrolled and mouseClicked. The thumb moves over 54 pixels; for
     * example, 8 offers with scrollOff 2 give 2 * 54 / 4 = 27, so y = top + 89. Hovering the thumb
     * asks for a pointing cursor, or a vertical-resize cursor while dragging.
     */
    @Unique
    private void harmonize$renderScroller(GuiGraphicsExtractor guiGraphics, int left, int top, int mouseX, int mouseY, MerchantOffers merchantOffers) {
        int scrollSteps = merchantOffers.size() + 1 - 4;
        if (scrollSteps > 1) {
            int maxScroll = scrollSteps - 1;
            int range = 54;
            int scrollerOffset = (int) ((float) this.scrollOff * (float) range / (float) maxScroll);
            int scrollerX = left + 160;
            int scrollerY = top + 62 + scrollerOffset;
            
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_SCROLLER_SPRITE, scrollerX, scrollerY, 8, 16);

            if (mouseX >= scrollerX && mouseX < left + 160 + 8 && mouseY >= scrollerY && mouseY <= scrollerY + 16) {
                guiGraphics.requestCursor(this.isDragging ? CursorTypes.RESIZE_NS : CursorTypes.POINTING_HAND);
            }
        } else {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_SCROLLER_DISABLED_SPRITE, left + 160, top + 62, 8, 16);
        }
    }

    /**
     * Draws nothing above level 5; the offer argument is not read. At level 5 the master fill
     * covers the bar. Below that, the fill is proportional to experience between the level's
     * minimum and maximum. The willingness overlay and the centred tier icon are then drawn on
     * top, in that order.
     */
    @Unique
    private void harmonize$renderProgressBar(GuiGraphicsExtractor guiGraphics, int left, int top, MerchantOffer merchantOffer) {
        int traderLevel = this.menu.getTraderLevel();
        int traderXp = this.menu.getTraderXp();

        if (traderLevel <= 5) {
            int barX = left + 8;
            int barY = top + 48;
            
            int barWidth = 160;
            int barHeight = 12;

            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_EXPERIENCE_BAR_BACKGROUND_SPRITE, barX, barY, barWidth, barHeight);
            if (traderLevel >= 5) {
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, PROGRESS_MASTER, barX, barY, 0.0f, 0.0f, barWidth, barHeight, barWidth, barHeight);
            } else {
                int minXp = VillagerData.getMinXpPerLevel(traderLevel);
                if (traderXp >= minXp && VillagerData.canLevelUp(traderLevel)) {
                    // Pixels per experience point; for example, a level range of 10 to 70 gives
                    // 160 / 60 ≈ 2.67, so 40 experience fills floor(2.67 * 30) = 80 pixels.
                    float xpScale = barWidth / (float) (VillagerData.getMaxXpPerLevel(traderLevel) - minXp);
                    int progressWidth = Math.min(Mth.floor(xpScale * (traderXp - minXp)), barWidth);

                    Identifier progressTexture;
                    if (traderLevel == 1) {
                        progressTexture = PROGRESS_NOVICE;
                    } else if (traderLevel == 2) {
                        progressTexture = PROGRESS_APPRENTICE;
                    } else if (traderLevel == 3) {
                        progressTexture = PROGRESS_JOURNEYMAN;
                    } else {
                        progressTexture = PROGRESS_EXPERT;
                    }
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, progressTexture, barX, barY, 0.0f, 0.0f, progressWidth, barHeight, barWidth, barHeight);

                    int futureXp = this.menu.getFutureTraderXp();
                    if (futureXp > 0) {

                        // The pending experience segment starts where the current fill ends and is
                        // clamped to the space left in the bar.
                        int resultWidth = Math.min(Mth.floor(futureXp * xpScale), barWidth - progressWidth);
                        // The source offset progressWidth picks the slice of the 160x12 result
                        // sprite that lines up with the segment's screen position.
                        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_EXPERIENCE_BAR_RESULT_SPRITE, barWidth, barHeight, progressWidth, 0, barX + progressWidth, barY, resultWidth, barHeight);
                    }
                }
            }

            // Willingness data is only available when the menu implements HarmonizeMerchantMenu;
            // otherwise the bar shows experience alone.
            if (this.menu instanceof HarmonizeMerchantMenu harmonizeMenu) {
                if (harmonizeMenu.harmonize$isVillagerInBreedingCooldown()) {
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, WILLINGNESS_BAR_DISABLED, barX, barY, 0.0f, 0.0f, barWidth, barHeight, barWidth, barHeight);
                } else {
                    int foodPoints = harmonizeMenu.harmonize$getVillagerFoodPoints();
                    if (foodPoints > 0) {

                        // Twelve food points fill the bar; for example, 6 points give floor(0.5 *
                        // 160) = 80 pixels, and higher counts are capped at the bar width.
                        int willingnessWidth = Math.min(barWidth, Mth.floor((foodPoints / 12.0f) * barWidth));
                        if (willingnessWidth > 0) {
                            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, WILLINGNESS_BAR_PROGRESS, barX, barY, 0.0f, 0.0f, willingnessWidth, barHeight, barWidth, barHeight);
                        }
                    }
                }
            }

            int iconX = barX + (barWidth - 16) / 2;
            // (12 - 16) / 2 = -2, so the 16-pixel icon overhangs the 12-pixel bar by 2 pixels
            // above and below, centred at barX + 72.
            int iconY = barY + (barHeight - 16) / 2;
            
            Identifier levelIcon;
            // Levels 1 to 4 map to their own icon; any other level that reaches here gets the
            // master icon.
            if (traderLevel == 1) {
                levelIcon = LEVEL_NOVICE;
            } else if (traderLevel == 2) {
                levelIcon = LEVEL_APPRENTICE;
            } else if (traderLevel == 3) {
                levelIcon = LEVEL_JOURNEYMAN;
            } else if (traderLevel == 4) {
                levelIcon = LEVEL_EXPERT;
            } else {
                levelIcon = LEVEL_MASTER;
            }
            
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, levelIcon, iconX, iconY, 0.0f, 0.0f, 16, 16, 16, 16);
        }
    }

    /**
     * Draws the trade arrow 60 pixels right and 3 down from the given point, using the
     * out-of-stock variant when the offer has no uses left.
     */
    @Unique
    private void harmonize$renderButtonArrows(GuiGraphicsExtractor guiGraphics, MerchantOffer merchantOffer, int x, int y) {
        if (merchantOffer.isOutOfStock()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_TRADE_ARROW_OUT_OF_STOCK_SPRITE, x + 5 + 35 + 20, y + 3, 10, 9);
        } else {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_TRADE_ARROW_SPRITE, x + 5 + 35 + 20, y + 3, 10, 9);
        }
    }

    /**
     * With no discount, cost A is drawn with its normal count. When the current count differs from
     * the base count, the base count is drawn and the current count is drawn 14 pixels to the
     * right, with a strikethrough sprite between them. Passing "1" makes a count of one visible,
     * while null keeps the default count text.
     */
    @Unique
    private void harmonize$renderAndDecorateCostA(GuiGraphicsExtractor guiGraphics, ItemStack costA, ItemStack baseCostA, int x, int y) {
        guiGraphics.fakeItem(costA, x, y);
        if (baseCostA.getCount() == costA.getCount()) {
            guiGraphics.itemDecorations(this.font, costA, x, y);
        } else {
            guiGraphics.itemDecorations(this.font, baseCostA, x, y, baseCostA.getCount() == 1 ? "1" : null);
            guiGraphics.itemDecorations(this.font, costA, x + 14, y, costA.getCount() == 1 ? "1" : null);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HARMONIZE_DISCOUNT_STRIKETHROUGH_SPRITE, x + 7, y + 12, 9, 2);
        }
    }

    /**
     * Only scrolls with more than four offers, otherwise returns false so the event can go
     * elsewhere. The cast truncates toward zero; for example, scrollOff 3 with scrollY 1.0 gives
     * 2, clamped to 0..offers-4.
     */
    @Overwrite
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int offerCount = this.menu.getOffers().size();
        if (offerCount > 4) {
            int maxOffset = offerCount - 4;
            this.scrollOff = Mth.clamp((int)((double)this.scrollOff - scrollY), 0, maxOffset);
            harmonize$updateButtonStates();
            return true;
        }
        return false;
    }
    /**
     * Clears any old drag, then starts one when the press falls strictly between left + 160 and
     * left + 168 horizontally and within top + 62 to top + 133 vertically. The event always goes
     * on to the superclass, so button and slot clicks still work.
     */
    @Overwrite
    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        this.isDragging = false;
        int offerCount = this.menu.getOffers().size();
        if (offerCount > 4 && mouseButtonEvent.x() > (double)(this.leftPos + 160) && mouseButtonEvent.x() < (double)(this.leftPos + 160 + 8) && mouseButtonEvent.y() > (double)(this.topPos + 62) && mouseButtonEvent.y() <= (double)(this.topPos + 62 + 70 + 1)) {
            this.isDragging = true;
        }
        return super.mouseClicked(mouseButtonEvent, doubleClick);
    }

    /**
     * Maps pointer height to an offset. Subtracting 8, half the 16-pixel thumb, keeps the thumb
     * centred on the pointer, and adding 0.5 before the cast rounds to the nearest step. For
     * example, with 8 offers and the pointer 35 below top + 62: (35 - 8) / 54 = 0.5, then 0.5 * 4
     * + 0.5 = 2.5, giving scrollOff 2.
     */
    @Overwrite
    @Override
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double dragX, double dragY) {
        int offerCount = this.menu.getOffers().size();
        if (this.isDragging) {
            int top = this.topPos + 62;
            int maxOffset = offerCount - 4;
            float scrollFraction = ((float)mouseButtonEvent.y() - top - 8.0f) / 54.0f;
            scrollFraction = scrollFraction * maxOffset + 0.5f;
            this.scrollOff = Mth.clamp((int)scrollFraction, 0, maxOffset);
            harmonize$updateButtonStates();
            return true;
        }
        return super.mouseDragged(mouseButtonEvent, dragX, dragY);
    }

    /**
     * A row is visible when an offer exists at scrollOff + row, and active only when that offer is
     * also in stock. Out-of-stock rows are therefore drawn but ignore clicks and never take the
     * hover look. Called every frame and after each scroll change.
     */
    @Unique
    private void harmonize$updateButtonStates() {
        MerchantOffers offers = this.menu.getOffers();
        int availableTrades = offers.size();
        
        for (int i = 0; i < 4 && i < this.tradeOfferButtons.length; i++) {
            int tradeIndex = i + this.scrollOff;
            boolean hasValidTrade = tradeIndex < availableTrades;
            boolean isOutOfStock = false;
            
            if (hasValidTrade) {
                isOutOfStock = offers.get(tradeIndex).isOutOfStock();
            }
            
            this.tradeOfferButtons[i].visible = hasValidTrade;
            this.tradeOfferButtons[i].active = hasValidTrade && !isOutOfStock;
        }
    }
}
