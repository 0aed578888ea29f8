// Stand-in for Minecraft's MerchantScreen: the merchant's offers as a scrolling column of buttons beside the payment
// and result slots; choosing one fills the payment slots and tells the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Keeps seven offer buttons, each mapped to offer scrollOff plus its index, and draws the visible
 * offers and a scroller. A button press stores the chosen offer, asks the menu to move the payment
 * items and sends the choice to the server.
 */
public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private static final Identifier VILLAGER_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/villager.png");
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/villager/scroller");
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/villager/scroller_disabled");
    private static final Identifier OUT_OF_STOCK_SPRITE = Identifier.withDefaultNamespace("container/villager/out_of_stock");
    private static final Identifier TRADE_ARROW_SPRITE = Identifier.withDefaultNamespace("container/villager/trade_arrow");
    private static final Identifier TRADE_ARROW_OUT_OF_STOCK_SPRITE = Identifier.withDefaultNamespace("container/villager/trade_arrow_out_of_stock");
    private static final Identifier DISCOUNT_STRIKETHRUOGH_SPRITE = Identifier.withDefaultNamespace("container/villager/discount_strikethrough");
    private static final Identifier EXPERIENCE_BAR_BACKGROUND_SPRITE = Identifier.withDefaultNamespace("container/villager/experience_bar_background");
    private static final Identifier EXPERIENCE_BAR_CURRENT_SPRITE = Identifier.withDefaultNamespace("container/villager/experience_bar_current");
    private static final Identifier EXPERIENCE_BAR_RESULT_SPRITE = Identifier.withDefaultNamespace("container/villager/experience_bar_result");
    private static final Component DEPRECATED_TOOLTIP = Component.translatable("merchant.deprecated");
    private static final int NUMBER_OF_OFFER_BUTTONS = 7;

    private int shopItem;
    private final TradeOfferButton[] tradeOfferButtons = new TradeOfferButton[NUMBER_OF_OFFER_BUTTONS];
    private int scrollOff;
    private boolean isDragging;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 276;
        this.inventoryLabelX = 107;
    }

    private void postButtonClick() {
        this.menu.setSelectionHint(this.shopItem);
        this.menu.tryMoveItems(this.shopItem);
        this.minecraft.getConnection().send(new ServerboundSelectTradePacket(this.shopItem));
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < NUMBER_OF_OFFER_BUTTONS; i++) {
            this.tradeOfferButtons[i] = this.addRenderableWidget(new TradeOfferButton(this.leftPos + 5, this.topPos + 18 + i * 20, i, button -> {
                if (button instanceof TradeOfferButton offerButton) {
                    this.shopItem = offerButton.getIndex() + this.scrollOff;
                    this.postButtonClick();
                }
            }));
        }
    }

    private boolean canScroll(int offerCount) {
        return offerCount > NUMBER_OF_OFFER_BUTTONS;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, VILLAGER_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 512, 256);
        MerchantOffers offers = this.menu.getOffers();
        if (this.shopItem >= 0 && this.shopItem < offers.size() && offers.get(this.shopItem).isOutOfStock()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, OUT_OF_STOCK_SPRITE, this.leftPos + 83 + 99, this.topPos + 35, 28, 21);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The title here never carries the trader's level, which Minecraft appends while the
        // progress bar is shown.
        guiGraphics.text(this.font, this.title, 49 + this.imageWidth / 2 - this.font.width(this.title) / 2, 6, 0xFF404040, false);
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFF404040, false);
        Component trades = Component.translatable("merchant.trades");
        guiGraphics.text(this.font, trades, 5 - this.font.width(trades) / 2 + 48, 6, 0xFF404040, false);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractContents(guiGraphics, mouseX, mouseY, partialTick);
        MerchantOffers offers = this.menu.getOffers();
        int top = this.topPos + 18;
        for (int i = 0; i < NUMBER_OF_OFFER_BUTTONS; i++) {
            this.tradeOfferButtons[i].visible = i + this.scrollOff < offers.size();
        }
        for (int i = this.scrollOff; i < offers.size() && i < this.scrollOff + NUMBER_OF_OFFER_BUTTONS; i++, top += 20) {
            MerchantOffer offer = offers.get(i);
            guiGraphics.fakeItem(offer.getCostA(), this.leftPos + 10, top);
            guiGraphics.itemDecorations(this.font, offer.getCostA(), this.leftPos + 10, top);
            if (offer.getCostA().getCount() != offer.getBaseCostA().getCount()) {
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, DISCOUNT_STRIKETHRUOGH_SPRITE, this.leftPos + 17, top + 12, 9, 2);
            }
            guiGraphics.fakeItem(offer.getCostB(), this.leftPos + 40, top);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, offer.isOutOfStock() ? TRADE_ARROW_OUT_OF_STOCK_SPRITE : TRADE_ARROW_SPRITE,
                    this.leftPos + 65, top + 3, 10, 9);
            guiGraphics.fakeItem(offer.getResult(), this.leftPos + 73, top);
            guiGraphics.itemDecorations(this.font, offer.getResult(), this.leftPos + 73, top);
        }
        int steps = offers.size() - NUMBER_OF_OFFER_BUTTONS;
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.canScroll(offers.size()) ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE,
                this.leftPos + 94, this.topPos + 18 + (steps > 0 ? 113 * this.scrollOff / steps : 0), 6, 27);
        if (this.menu.showProgressBar()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, EXPERIENCE_BAR_BACKGROUND_SPRITE, this.leftPos + 136, this.topPos + 16, 102, 5);
            // In this stub the current and result bars are always drawn at the full 102-pixel
            // width. Minecraft scales them by the trader's xp toward the next level.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, EXPERIENCE_BAR_CURRENT_SPRITE, this.leftPos + 136, this.topPos + 16, 102, 5);
            if (this.menu.getFutureTraderXp() > 0) {
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, EXPERIENCE_BAR_RESULT_SPRITE, this.leftPos + 136, this.topPos + 16, 102, 5);
            }
        }
        if (this.shopItem >= 0 && this.shopItem < offers.size() && offers.get(this.shopItem).isOutOfStock() && this.menu.canRestock()
                && this.isHovering(186, 35, 22, 21, mouseX, mouseY)) {
            guiGraphics.setTooltipForNextFrame(this.font, DEPRECATED_TOOLTIP, mouseX, mouseY);
        }
        this.extractTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int offerCount = this.menu.getOffers().size();
        if (this.canScroll(offerCount)) {
            this.scrollOff = Mth.clamp((int) (this.scrollOff - scrollY), 0, offerCount - NUMBER_OF_OFFER_BUTTONS);
        }
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        this.isDragging = this.canScroll(this.menu.getOffers().size()) && event.x() > this.leftPos + 94 && event.x() < this.leftPos + 100
                && event.y() > this.topPos + 18 && event.y() <= this.topPos + 158;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        int steps = this.menu.getOffers().size() - NUMBER_OF_OFFER_BUTTONS;
        if (this.isDragging && steps > 0) {
            float fraction = ((float) event.y() - this.topPos - 18 - 13.5F) / 113.0F;
            this.scrollOff = Mth.clamp((int) (fraction * steps + 0.5F), 0, steps);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    /**
     * Unlike Minecraft's offer button, this one shows no tooltips for the hovered cost or result
     * items.
     */
    public class TradeOfferButton extends Button {
        final int index;

        public TradeOfferButton(int x, int y, int index, Button.OnPress onPress) {
            super(x, y, 88, 20, CommonComponents.EMPTY, onPress);
            this.index = index;
            this.visible = false;
        }

        public int getIndex() {
            return this.index;
        }
    }
}
