/*
 * Replaces the mount inventory layout on the client. After construction, the image height becomes
 * 212 and the labels are repositioned. The background draw then paints the texture, the chest slot
 * strip, the saddle and armor slots, the mount model and the trash slot, and cancels the vanilla
 * body. The class-name test for Nautilus screens is repeated in three methods, and the 14-pixel
 * offset it yields is applied to the texture, slots, model and title but not to the inventory
 * label.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin for AbstractMountInventoryScreen.
 * <p>
 * Adds custom background rendering (full 176×212 texture) and label offsets
 * for the mount inventory. Screens whose class name contains "Nautilus"
 * are shifted down by 14 pixels.
 */
@Mixin(AbstractMountInventoryScreen.class)
public abstract class HorseInventoryScreenMixin extends AbstractContainerScreen<AbstractMountInventoryMenu> {

    /**
     * A column count of 0 or less skips the chest strip in the background draw.
     */
    @Shadow
    @Final
    protected int inventoryColumns;
    @Shadow
    protected LivingEntity mount;
    @Shadow
    protected float xMouse;
    @Shadow
    protected float yMouse;

    @Shadow
    protected abstract Identifier getBackgroundTextureLocation();
    @Shadow
    protected abstract Identifier getSlotSpriteLocation();
    @Shadow
    protected abstract Identifier getChestSlotsSpriteLocation();
    @Shadow
    protected abstract boolean shouldRenderSaddleSlot();
    @Shadow
    protected abstract boolean shouldRenderArmorSlot();

    /**
     * Added to every chest, saddle, armor and model Y position in the background draw.
     */
    @Unique
    private static final int EQUIP_RENDER_OFFSET = 8;
    @Unique
    private static final int TITLE_Y_OFFSET = 4;
    @Unique
    private static final int TITLE_X_OFFSET = 2;
    /**
     * Applied to the vanilla label formula: 212 - 94 - 18 = 100.
     */
    @Unique
    private static final int INV_LABEL_OFFSET = -18;

    protected HorseInventoryScreenMixin() {
        super(null, null, null);
    }

    /**
     * Adjusts image dimensions and label positions for the enhanced background.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        // getClass() returns the runtime subclass, so the test matches the concrete screen type
        // rather than the abstract target.
        boolean isNautilus = this.getClass().getSimpleName().contains("Nautilus");
        int nautilusOffset = isNautilus ? 14 : 0;

        // Set before inventoryLabelY because the label formula reads imageHeight.
        this.imageHeight = 212;
        this.titleLabelX = 10;
        // Gives 10, or 24 on Nautilus screens.
        this.titleLabelY = 10 + nautilusOffset;
        this.inventoryLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
    }

    /**
     * Replaces the background rendering with the full 176×212 texture (including Nautilus offset).
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgCustom(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        int x = this.leftPos;
        int y = this.topPos;

        boolean isNautilus = this.getClass().getSimpleName().contains("Nautilus");
        int nautilusOffset = isNautilus ? 14 : 0;

        // A 176 by 212 region, matching the new imageHeight, is taken from the texture's top-left
        // corner.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.getBackgroundTextureLocation(), x, y + nautilusOffset, 0.0f, 0.0f, 176, 212, 256, 256);

        // Skipped when there are no columns or the screen supplies no chest sprite.
        if (this.inventoryColumns > 0 && this.getChestSlotsSpriteLocation() != null) {
            int chestY = y + 17 + EQUIP_RENDER_OFFSET + nautilusOffset;
            // Each column is 18 pixels wide, so 5 columns give 90, the full sprite width. Fewer
            // columns show only the left part of the 90 by 54 sprite.
            int bgWidth = this.inventoryColumns * 18;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getChestSlotsSpriteLocation(), 90, 54, 0, 0, x + 79, chestY, bgWidth, 54);
        }

        if (this.shouldRenderSaddleSlot()) {
            // The saddle slot sits one slot above the armor slot, at y + 25 versus y + 43 without
            // the Nautilus shift.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getSlotSpriteLocation(), x + 7, y + 35 - 18 + EQUIP_RENDER_OFFSET + nautilusOffset, 18, 18);
        }

        if (this.shouldRenderArmorSlot()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.getSlotSpriteLocation(), x + 7, y + 35 + EQUIP_RENDER_OFFSET + nautilusOffset, 18, 18);
        }

        // The model box spans x+26 to x+78 and y+26 to y+78 before the Nautilus shift, at scale
        // 17, and follows the stored mouse position.
        InventoryScreen.extractEntityInInventoryFollowsMouse(guiGraphics, x + 26, y + 18 + EQUIP_RENDER_OFFSET + nautilusOffset, x + 78, y + 70 + EQUIP_RENDER_OFFSET + nautilusOffset, 17, 0.25F, this.xMouse, this.yMouse, this.mount);

        // Uses the unshifted topPos, so the trash slot does not follow the Nautilus offset.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
        ci.cancel();
    }

    /**
     * Draws the title and the inventory label at the positions for the enhanced background.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Determine if this is the Nautilus screen by its class name
        boolean isNautilus = this.getClass().getSimpleName().contains("Nautilus");
        int nautilusOffset = isNautilus ? 14 : 0;

        // Uses the title coordinates set by the constructor injection.
        guiGraphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, -12566464, false);

        // Recomputed rather than read from inventoryLabelY, so both formulas must change together;
        // it gives 100 for the 212 height.
        int adjustedInvLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, adjustedInvLabelY, -12566464, false);
    }
}
