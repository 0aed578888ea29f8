/*
 * Replaces the background drawing of the mount screen. It cancels the original method, draws the
 * transparent dimming layer, then a 176px-wide slice of a 256x512 texture chosen by mount and
 * riding state, then the trash slot.
 */
package com.talletro.harmonize.mixin.bridle;

import com.talletro.bridle.gui.BridleMountMenu;
import com.talletro.bridle.gui.BridleMountScreen;
import com.talletro.harmonize.util.MountGuiHelper;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BridleMountScreen.class)
public abstract class BridleMountScreenMixin extends AbstractContainerScreen<BridleMountMenu> {

    /**
     * Mixin constructors are not merged into the target; this one exists only so the class
     * compiles against AbstractContainerScreen.
     */
    protected BridleMountScreenMixin() {
        super(null, null, null);
    }

    /**
     * Replace the background with our 256x512 texture and draw the trash slot.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBridleBgCustom(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        extractTransparentBackground(guiGraphics);

        // With no client instance it passes a null player to the helper instead of dereferencing
        // minecraft.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.menu.mountEntity,
                this.minecraft != null ? this.minecraft.player : null);
        Identifier mountTexture = MountGuiHelper.getTextureLocation(this.menu.mountEntity, isMounted);

        // Copies from u = 0, v = 0 a 176 by imageHeight region, with 256x512 given as the texture
        // size so the UVs scale correctly.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, mountTexture, this.leftPos, this.topPos, 0.0f, 0.0f, 176, this.imageHeight, 256, 512);
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
        // Cancelling stops the original background from being drawn over this one.
        ci.cancel();
    }
}
