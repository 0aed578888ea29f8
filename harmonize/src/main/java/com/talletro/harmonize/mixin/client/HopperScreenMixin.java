/*
 * Replaces the hopper screen's look. A constructor injection relabels the screen with the hopper
 * item's name at (8, 10). The background injection draws the base container background, then a
 * 176x176 region of a harmonize texture, then a trash slot, cancelling the vanilla background on
 * every frame.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HopperScreen.class)
public abstract class HopperScreenMixin extends AbstractContainerScreen<HopperMenu> {

    @Unique
    private static final Identifier CONTAINER_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/hopper.png");

    /**
     * Forwards to the superclass so the class compiles; Mixin does not copy this constructor into
     * the target.
     */
    protected HopperScreenMixin(HopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustTitle(HopperMenu menu, Inventory inventory, Component title, CallbackInfo ci) {
        this.title = Component.translatable(Items.HOPPER.getDescriptionId());
        this.titleLabelX = 8;
        this.titleLabelY = 10;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgFull(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // The size is fixed at 176x176 rather than taken from imageWidth and imageHeight, and is
        // read from the top-left of a 256x256 texture.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, 176, 176, 256, 256);
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);  // harmonize: Trash slot after background
        // Without the cancel, HopperScreen's own background would draw over the new one.
        ci.cancel();
    }
}
