// Stand-in for Minecraft's AnvilScreen: the anvil's name box, sent on each change, its text field sprite, the error icon and the level cost.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundRenameItemPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    private static final Identifier TEXT_FIELD_SPRITE = Identifier.withDefaultNamespace("container/anvil/text_field");
    private static final Identifier TEXT_FIELD_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/anvil/text_field_disabled");
    private static final Identifier ERROR_SPRITE = Identifier.withDefaultNamespace("container/anvil/error");
    private static final Identifier ANVIL_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/anvil.png");
    private static final Component TOO_EXPENSIVE_TEXT = Component.translatable("container.repair.expensive");
    private final Player player;
    private EditBox name;

    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, ANVIL_LOCATION);
        this.player = inventory.player;
        this.titleLabelX = 60;
    }

    @Override
    protected void subInit() {
        // The box keeps EditBox's defaults here, so it has a border and can lose focus;
        // Minecraft's AnvilScreen draws it without a border, keeps focus on it and makes it the
        // first focus.
        this.name = new EditBox(this.font, this.leftPos + 62, this.topPos + 24, 103, 12, Component.translatable("container.repair"));
        this.name.setMaxLength(50);
        this.name.setResponder(this::onNameChanged);
        this.name.setEditable(this.menu.getSlot(0).hasItem());
        this.addRenderableWidget(this.name);
    }

    private void onNameChanged(String value) {
        Slot slot = this.menu.getSlot(0);
        if (slot.hasItem()) {
            String name = !slot.getItem().has(DataComponents.CUSTOM_NAME) && value.equals(slot.getItem().getHoverName().getString()) ? "" : value;
            if (this.menu.setItemName(name)) {
                this.minecraft.player.connection.send(new ServerboundRenameItemPacket(name));
            }
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // A key the box does not use goes on to the screen even while the box has focus;
        // Minecraft's AnvilScreen closes the container on Escape first and holds other keys back
        // while the box can take input.
        return this.name.keyPressed(event) || super.keyPressed(event);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.menu.getSlot(0).hasItem() ? TEXT_FIELD_SPRITE : TEXT_FIELD_DISABLED_SPRITE,
                this.leftPos + 59, this.topPos + 20, 110, 16);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        super.extractLabels(guiGraphics, mouseX, mouseY);
        int cost = this.menu.getCost();
        if (cost > 0) {
            int color = 0xFF80FF20;
            Component line = null;
            if (cost >= 40 && !this.player.hasInfiniteMaterials()) {
                line = TOO_EXPENSIVE_TEXT;
                color = 0xFFFF6060;
            } else if (this.menu.getSlot(2).hasItem()) {
                line = Component.translatable("container.repair.cost", cost);
                if (!this.menu.getSlot(2).mayPickup(this.player)) {
                    color = 0xFFFF6060;
                }
            }
            if (line != null) {
                int x = this.imageWidth - 8 - this.font.width(line) - 2;
                guiGraphics.fill(x - 2, 67, this.imageWidth - 8, 79, 0x4F000000);
                guiGraphics.text(this.font, line, x, 69, color);
            }
        }
    }

    @Override
    protected void extractErrorIcon(GuiGraphicsExtractor guiGraphics, int x, int y) {
        if ((this.menu.getSlot(0).hasItem() || this.menu.getSlot(1).hasItem()) && !this.menu.getSlot(this.menu.getResultSlot()).hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, ERROR_SPRITE, x + 99, y + 45, 28, 21);
        }
    }

    /** The name box shows the name of the item put in, and is editable only while there is one. */
    @Override
    public void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack) {
        if (slot == 0) {
            this.name.setValue(stack.isEmpty() ? "" : stack.getHoverName().getString());
            this.name.setEditable(!stack.isEmpty());
            this.name.setFocused(!stack.isEmpty());
        }
    }
}
