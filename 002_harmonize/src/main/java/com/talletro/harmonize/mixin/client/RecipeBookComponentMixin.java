/*
 * Replaces the placement math of class_507. Two HEAD injections return fixed formulas for
 * method_64367 and method_64366. A third makes method_2595 return a plain centred offset. A
 * redirect re-bases each method_48229 call in method_2606 onto the top that method_64366 now
 * returns.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_1729;
import net.minecraft.class_507;
import net.minecraft.class_512;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_507.class)
public abstract class RecipeBookComponentMixin<T extends class_1729> {
    
    @Shadow private int field_3101;
    @Shadow private int field_3100;
    @Shadow private int field_3102;
    @Shadow private boolean field_34001;

    @Shadow public abstract boolean method_2605();

    @Inject(method = "method_64367", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookLeft(CallbackInfoReturnable<Integer> cir) {
        // Setting a return value on this cancellable callback skips the original body; e.g.
        // field_3101 = 640 gives 493 / 2 - 165 = 246 - 165 = 81.
        cir.setReturnValue((this.field_3101 - 147) / 2 - 165);
    }

    @Inject(method = "method_64366", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookDown(CallbackInfoReturnable<Integer> cir) {
        int mainGuiTop = this.field_3100 - 16 - 234;
        cir.setReturnValue(mainGuiTop + 32);
    }

    @Inject(method = "method_2595", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventGuiShift(int screenWidth, int guiWidth, CallbackInfoReturnable<Integer> cir) {
        int centeredPosition = (screenWidth - guiWidth) / 2;
        cir.setReturnValue(centeredPosition);
    }

    @Redirect(method = "method_2606", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_512;method_48229(II)V"))
    private void harmonize$moveTabsLeft(class_512 button, int x, int y) {
        int mainGuiTop = this.field_3100 - 16 - 234;
        // Keeps each call's y distance from (field_3100 - 166) / 2 but adds it to field_3100 - 218
        // instead, and shifts x 79 left; e.g. field_3100 = 360 and y = 110 give 142 + (110 - 97) =
        // 155.
        button.method_48229(x - 79, (mainGuiTop + 32) + (y - (this.field_3100 - 166) / 2));
    }
}
