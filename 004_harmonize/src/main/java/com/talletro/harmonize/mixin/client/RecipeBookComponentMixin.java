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

    // Place the 147px wide recipe book 4px left of the centered 176px wide main GUI
    @Inject(method = "method_64367", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookLeft(CallbackInfoReturnable<Integer> cir) {
        int mainGuiWidth = 176;
        // Example: field_3101 = 480 gives mainGuiLeft 152 and a return of 152 - 147 - 4 = 1.
        // Integer division drops the half pixel on odd widths.
        int mainGuiLeft = (this.field_3101 - mainGuiWidth) / 2;
        cir.setReturnValue(mainGuiLeft - 147 - 4);
    }

    // Place the recipe book top 32px below the main GUI top (field_3100 - 16 - 234)
    @Inject(method = "method_64366", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookDown(CallbackInfoReturnable<Integer> cir) {
        // Example: field_3100 = 300 gives mainGuiTop 50 and a recipe book top of 82.
        int mainGuiTop = this.field_3100 - 16 - 234;
        cir.setReturnValue(mainGuiTop + 32);
    }

    // Prevent GUI from shifting when recipe book opens
    @Inject(method = "method_2595", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventGuiShift(int screenWidth, int guiWidth, CallbackInfoReturnable<Integer> cir) {
        // Always returns the plain centered position, whatever the recipe book state, so the main
        // GUI never moves.
        int centeredPosition = (screenWidth - guiWidth) / 2;
        cir.setReturnValue(centeredPosition);
    }

    // Intercept button.setPosition() to move tabs 79px left and along with the repositioned recipe book
    @Redirect(
        method = "method_2606",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_512;method_48229(II)V"
        )
    )
    private void harmonize$moveTabsLeft(class_512 button, int x, int y) {
        // Top of the main GUI
        int mainGuiTop = this.field_3100 - 16 - 234;

        // Top of the repositioned recipe book
        int recipeBookTop = mainGuiTop + 32;

        // Top of the vanilla recipe book the tabs were placed against
        int originalRecipeBookTop = (this.field_3100 - 166) / 2;
        // Example: field_3100 = 300 puts recipeBookTop at 82 and the original top at 67, so the
        // tabs move 15px down.
        int recipeBookOffset = recipeBookTop - originalRecipeBookTop;

        // 16 + 63 is the 79px left shift. The vertical offset keeps the tabs beside the moved
        // book.
        button.method_48229(x - 16 - 63, y + recipeBookOffset);
    }
}
