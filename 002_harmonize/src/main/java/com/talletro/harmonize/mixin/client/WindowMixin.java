/*
 * Caps the integer scale used by class_1041 so that field_5196 divided by the scale stays at least
 * 282. The cap is applied at two points: the first int argument of method_15997 is clamped on
 * entry, and the result of method_4476 is lowered after it returns. Both use one shared helper,
 * which never yields less than 1.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_1041;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1041.class)
public abstract class WindowMixin {

    @Shadow private int field_5196;

    // Pixels the scaled GUI must fit into; caps the GUI scale
    private static final int MIN_GUI_HEIGHT = 282;

    private int getHarmonizeMaxScale() {
        // Integer division rounds down, so a field_5196 of 1080 gives 1080 / 282 = 3; any value
        // below 282 gives 0, which the next line raises to 1.
        int maxScale = this.field_5196 / MIN_GUI_HEIGHT;
        return Math.max(1, maxScale);
    }

    @ModifyVariable(method = "method_15997", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private int harmonize$limitGuiScale(int originalScale) {
        return Math.min(originalScale, getHarmonizeMaxScale());
    }

    @Inject(method = "method_4476", at = @At("RETURN"), cancellable = true)
    private void harmonize$limitCalculateScale(int guiScale, boolean forceUnicode, CallbackInfoReturnable<Integer> cir) {
        int harmonizeMax = getHarmonizeMaxScale();
        int vanillaResult = cir.getReturnValue();
        if (vanillaResult > harmonizeMax) {
            cir.setReturnValue(harmonizeMax);
        }
    }
}
