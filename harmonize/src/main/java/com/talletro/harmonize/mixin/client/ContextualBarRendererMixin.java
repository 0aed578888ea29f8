/*
 * Cancels ContextualBar's static extractExperienceLevel at its start, so the vanilla level number
 * is never drawn while this mixin is applied.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ContextualBar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents ContextualBar from drawing the vanilla XP level text over our overlay.
 */
@Mixin(ContextualBar.class)
public class ContextualBarRendererMixin {

    @Inject(method = "extractExperienceLevel", at = @At("HEAD"), cancellable = true)
    private static void harmonize$cancelExperienceLevel(GuiGraphicsExtractor guiGraphics, Font font, int level, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole body, so the level argument passed in is never used.
        ci.cancel();
    }
}
