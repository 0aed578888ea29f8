/*
 * Caps the GUI scale so the scaled screen stays at least 300 pixels tall. The same cap applies
 * both to scales passed into setGuiScale and to the value calculateScale returns. Both hooks read
 * the current framebuffer height on each call.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.platform.Window;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Limit GUI scale for small screens
@Mixin(Window.class)
public abstract class WindowMixin {

    /**
     * Framebuffer height in pixels, the only input to the cap.
     */
    @Shadow private int framebufferHeight;

    // Compute maximum GUI scale based on current display size
    private int getHarmonizeMaxScale() {
        int minGuiHeight = 300;
        // Integer division floors, so 1080 gives 3 and 720 gives 2.
        int maxScale = framebufferHeight / minGuiHeight;
        // Heights under 300 would give 0, and the floor of 1 keeps the scale usable.
        return Math.max(1, maxScale);
    }

    // Clamp scales computed or requested for GUI scaling
    @ModifyVariable(method = "setGuiScale", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private int harmonize$limitGuiScale(int originalScale) {
        // Smaller requests pass unchanged, while a request of 4 on a 720-pixel height becomes 2.
        return Math.min(originalScale, getHarmonizeMaxScale());
    }

    @Inject(method = "calculateScale", at = @At("RETURN"), cancellable = true)
    private void harmonize$limitCalculateScale(int guiScale, boolean forceUnicode, CallbackInfoReturnable<Integer> cir) {
        int harmonizeMax = getHarmonizeMaxScale();
        int vanillaResult = cir.getReturnValue();
        // The result is only ever lowered, never raised.
        if (vanillaResult > harmonizeMax) {
            cir.setReturnValue(harmonizeMax);
        }
    }
}
