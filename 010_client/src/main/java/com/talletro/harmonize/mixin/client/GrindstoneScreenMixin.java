/*
 * Moves the grindstone artwork 32 pixels down and draws it in place of the original background,
 * adding the error mark and a trash slot. The title is renamed after the item and placed to match
 * the shifted art. The constructor injection sets the label once; the background injection cancels
 * the original drawing each frame.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GrindstoneScreen.class)
public abstract class GrindstoneScreenMixin extends AbstractContainerScreen<GrindstoneMenu> {

    @Unique private static final Identifier GRINDSTONE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/grindstone.png");

    /**
     * Only satisfies the compiler; it is not copied into GrindstoneScreen.
     */
    protected GrindstoneScreenMixin() { super(null, null, null); }

    /**
     * Runs at the tail of the constructor, after the original has set the title, so these values
     * replace it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$changeTitle(GrindstoneMenu menu, Inventory inventory, Component title, CallbackInfo ci) {
        this.title = Component.translatable(Items.GRINDSTONE.getDescriptionId());
        this.titleLabelX = 8;
        // 42 is the 32-pixel shift plus 10, so the label stays level with the moved art.
        this.titleLabelY = 42;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        int x = this.leftPos;
        // Everything drawn from y sits 32 pixels lower; for example, topPos 40 gives y = 72.
        int y = this.topPos + 32;

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, GRINDSTONE_LOCATION, x, y, 0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);

        // The error mark shows when slot 0 or 1 holds an item but slot 2 is empty. Example: topPos
        // 40 puts it at y = 72 + 34 = 106.
        if ((this.menu.getSlot(0).hasItem() || this.menu.getSlot(1).hasItem()) && !this.menu.getSlot(2).hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("container/grindstone/error"), this.leftPos + 79, y + 34, 18, 18);
        }

        // The trash slot gets the unshifted topPos, unlike the artwork above.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        // Cancelling stops the original background code from drawing the unshifted artwork.
        ci.cancel();
    }

}
