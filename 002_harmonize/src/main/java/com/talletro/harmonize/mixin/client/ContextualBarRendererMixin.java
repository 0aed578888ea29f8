/*
 * Redirects two integer reads inside the target interface, one on a class_1041 instance and one on
 * a class_332 instance, so each call site gets the original result minus 16.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_1041;
import net.minecraft.class_11223;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_11223.class)
public interface ContextualBarRendererMixin {

    @Redirect(method = "method_70867", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1041;method_4502()I"))
    default int harmonize$moveBarUp(class_1041 window) {
        // For example, a result of 240 reaches the caller as 224.
        return window.method_4502() - 16;
    }

    @Redirect(method = "method_70866", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_51443()I"))
    static int harmonize$moveExpLevelUp(class_332 guiGraphics) {
        return guiGraphics.method_51443() - 16;
    }
}
