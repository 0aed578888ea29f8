// Stand-in for Minecraft's AbstractMountInventoryScreen: a mount's screen; its background, equipment and chest
// slot sprites and the mount come from its subclass; the mount turns towards the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;

public abstract class AbstractMountInventoryScreen<T extends AbstractMountInventoryMenu> extends AbstractContainerScreen<T> {
    protected final int inventoryColumns;
    protected LivingEntity mount;
    protected float xMouse;
    protected float yMouse;

    protected AbstractMountInventoryScreen(T menu, Inventory inventory, Component title, int inventoryColumns, LivingEntity mount) {
        super(menu, inventory, title);
        this.inventoryColumns = inventoryColumns;
        this.mount = mount;
    }

    protected abstract Identifier getBackgroundTextureLocation();

    protected abstract Identifier getSlotSpriteLocation();

    protected abstract Identifier getChestSlotsSpriteLocation();

    protected abstract boolean shouldRenderSaddleSlot();

    protected abstract boolean shouldRenderArmorSlot();

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.xMouse = mouseX;
        this.yMouse = mouseY;
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.getBackgroundTextureLocation(), this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
        if (this.inventoryColumns > 0) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getChestSlotsSpriteLocation(), this.leftPos + 79, this.topPos + 17,
                    this.inventoryColumns * 18, 54);
        }
        if (this.shouldRenderSaddleSlot()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getSlotSpriteLocation(), this.leftPos + 7, this.topPos + 17, 18, 18);
        }
        if (this.shouldRenderArmorSlot()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getSlotSpriteLocation(), this.leftPos + 7, this.topPos + 35, 18, 18);
        }
        InventoryScreen.extractEntityInInventoryFollowsMouse(guiGraphics, this.leftPos + 26, this.topPos + 18, this.leftPos + 78,
                this.topPos + 70, 17, 0.25F, this.xMouse, this.yMouse, this.mount);
    }
}
