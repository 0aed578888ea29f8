/*
 * Injects into method_25306 of the target nested class so that, on reaching the method_7346 call,
 * the method returns early and that call and everything after it are skipped.
 */
package com.talletro.harmonize.mixin.client;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/class_466$class_468")
public class BeaconConfirmButtonMixin {

    /**
     * Cancels the press right before the GUI would be closed.
     */
    @Inject(method = "method_25306", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_7346()V", shift = At.Shift.BEFORE), cancellable = true)
    private void harmonize$preventClose(CallbackInfo ci) {
        // Cancelling returns at once, so anything before this point still runs.
        ci.cancel();
    }
}
