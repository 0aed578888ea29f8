// Stand-in for Minecraft's EnchantmentScreen: the book, three offers with their runes and costs; a click on an offer takes it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Shows three offer slots whose costs come from the menu and opens a book while slot 0 holds an
 * item. A click on an offer goes to the menu and to the server.
 */
public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    private static final Identifier ENCHANTMENT_SLOT_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_disabled");
    private static final Identifier ENCHANTMENT_SLOT_SPRITE = Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot");
    private static final Identifier ENCHANTING_TABLE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/enchanting_table.png");
    private static final Identifier ENCHANTING_BOOK_LOCATION = Identifier.withDefaultNamespace("textures/entity/enchanting_table_book.png");
    private BookModel bookModel;
    public float flip;
    public float oFlip;
    public float open;
    public float oOpen;

    public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        this.bookModel = new BookModel();
    }

    /** The book opens while an item lies on the table and closes when it is taken. */
    @Override
    protected void containerTick() {
        this.oOpen = this.open;
        this.oFlip = this.flip;
        this.open = Math.max(0.0F, Math.min(1.0F, this.open + (this.menu.getSlot(0).hasItem() ? 0.2F : -0.2F)));
        this.flip += this.open * 0.1F;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, ENCHANTING_TABLE_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        this.extractBook(guiGraphics, this.leftPos, this.topPos);
        for (int i = 0; i < 3; i++) {
            int cost = this.menu.costs[i];
            int y = this.topPos + 14 + 19 * i;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, cost == 0 ? ENCHANTMENT_SLOT_DISABLED_SPRITE : ENCHANTMENT_SLOT_SPRITE, this.leftPos + 60, y, 108, 19);
            if (cost > 0) {
                // In this stub only the level cost is drawn, always in green. Minecraft also draws
                // the rune text and changes the colours for an offer the player cannot afford.
                guiGraphics.text(this.font, String.valueOf(cost), this.leftPos + 60 + 104 - this.font.width(String.valueOf(cost)), y + 8, 0xFF80FF20);
            }
        }
    }

    protected void extractBook(GuiGraphicsExtractor guiGraphics, int x, int y) {
        // Records a labelled placeholder here, while Minecraft draws the animated book model.
        guiGraphics.record("book", ENCHANTING_BOOK_LOCATION + " open " + this.open, x, y, 38, 31);
    }

    /** A clue of the enchantment the hovered offer gives. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        for (int i = 0; i < 3; i++) {
            int clue = this.menu.enchantClue[i];
            if (this.isHovering(60, 14 + 19 * i, 108, 17, mouseX, mouseY) && this.menu.costs[i] > 0 && clue >= 0 && clue < Enchantments.ALL.size()) {
                Enchantment enchantment = Enchantments.ALL.get(clue);
                guiGraphics.setTooltipForNextFrame(this.font,
                        Component.translatable("container.enchant.clue", Enchantment.getFullname(enchantment, this.menu.levelClue[i])), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (int i = 0; i < 3; i++) {
            double x = event.x() - (this.leftPos + 60);
            double y = event.y() - (this.topPos + 14 + 19 * i);
            if (x >= 0.0 && y >= 0.0 && x < 108.0 && y < 19.0 && this.menu.clickMenuButton(this.minecraft.player, i)) {
                this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }
}
