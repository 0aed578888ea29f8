/*
 * Cancels method_7346 on class_746 at its start while the screen held in field_1755 is a class_466
 * and BeaconCheckButton.pressing is set, so the call has no effect for as long as that static flag
 * stays true.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;

import net.minecraft.class_310;
import net.minecraft.class_466;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class LocalPlayerMixin {
    // Keep the container open when the beacon screen's check button is pressed
    @Inject(method = "method_7346", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventBeaconClose(CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        // Both checks are needed, because the static flag alone would also block the call while
        // any other screen is open.
        if (minecraft.field_1755 instanceof class_466 && BeaconCheckButton.pressing) {
            ci.cancel();
        }
    }
}
