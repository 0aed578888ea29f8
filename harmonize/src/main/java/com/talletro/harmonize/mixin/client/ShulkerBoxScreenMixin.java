/*
 * Replaces the shulker box screen's background with a mod texture, adds a trash slot, and moves
 * the title label to suit that texture. init runs the normal setup first, then overrides the title
 * coordinates. The background hook calls the parent container screen's background code itself,
 * blits the custom texture at the screen's left and top, draws the trash slot, and cancels so the
 * shulker box screen's own background drawing is skipped.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ShulkerBoxMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShulkerBoxScreen.class)
public abstract class ShulkerBoxScreenMixin extends AbstractContainerScreen<ShulkerBoxMenu> {

    @Unique
    private static final Identifier CONTAINER_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/shulker_box.png");

    /**
     * Exists only to satisfy the Java superclass; mixin classes are never instantiated themselves.
     */
    protected ShulkerBoxScreenMixin(ShulkerBoxMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        // The parent setup runs first so the title position set below is applied on top of it.
        super.init();

        // Shulker textures have the title at different coords
        this.titleLabelX = 10;
        this.titleLabelY = 10;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Calls AbstractContainerScreen's background directly, bypassing ShulkerBoxScreen's own
        // version.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        
        int left = this.leftPos;
        int top = this.topPos;
        
        int guiYOffset = 0;
        
        // Copies an imageWidth by imageHeight region from the top-left of the texture, read as a
        // 256 by 256 sheet; guiYOffset is zero, so the image lines up with topPos.
        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            CONTAINER_TEXTURE,
            left,
            top + guiYOffset,
            0.0F,
            0.0F,
            this.imageWidth,
            this.imageHeight,
            256,
            256
        );

        // Drawn after the texture so the trash slot sits on top; mouse coordinates are forwarded
        // to the helper.
        TrashSlotHelper.renderTrashSlot(guiGraphics, menu, leftPos, topPos, mouseX, mouseY);
        
        // Cancelling skips ShulkerBoxScreen's original background, which would otherwise draw
        // after the custom texture.
        ci.cancel();
    }

}
