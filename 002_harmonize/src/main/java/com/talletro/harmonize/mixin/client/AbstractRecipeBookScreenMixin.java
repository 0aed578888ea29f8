/*
 * Runs in place of method_64512 in class_10260: it adds a 32x32 class_344 button at the position
 * from method_64509, registers field_54474, and cancels the original body. The button's action
 * updates field_54474 and field_2776, then moves the button.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10260;
import net.minecraft.class_1661;
import net.minecraft.class_1729;
import net.minecraft.class_2561;
import net.minecraft.class_344;
import net.minecraft.class_465;
import net.minecraft.class_507;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10260.class)
public abstract class AbstractRecipeBookScreenMixin<T extends class_1729> extends class_465<T> {

    @Shadow private class_507<?> field_54474;

    /**
     * Exists only so this class compiles as a subclass of class_465; Mixin does not merge it into
     * the target.
     */
    protected AbstractRecipeBookScreenMixin(T menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Shadow
    protected abstract class_8029 method_64509();

    /**
     * Replaces the recipe book button with a 32x32 one.
     */
    @Inject(method = "method_64512", at = @At("HEAD"), cancellable = true)
    private void harmonize$initButton32x32(CallbackInfo ci) {
        class_8029 screenPosition = method_64509();
        this.method_37063(new class_344(
                screenPosition.comp_1193(), screenPosition.comp_1194(),
                32, 32,
                class_507.field_45550,
                button -> {
                    this.field_54474.method_2591();
                    this.field_2776 = this.field_54474.method_2595(this.field_22789, this.field_2792);
                    // The position is read again only after field_2776 has been reassigned.
                    class_8029 newPos = method_64509();
                    button.method_48229(newPos.comp_1193(), newPos.comp_1194());
                }
        ));
        this.method_25429(this.field_54474);
        // Cancelling at HEAD skips the original body, so only this button and listener get added.
        ci.cancel();
    }
}
