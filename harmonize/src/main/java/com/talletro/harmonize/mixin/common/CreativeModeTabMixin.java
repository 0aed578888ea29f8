package com.talletro.harmonize.mixin.common;

import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify creative tab behavior.
 * 
 * Hides the vanilla inventory tab.
 */
@Mixin(CreativeModeTab.class)
public abstract class CreativeModeTabMixin {

    @Shadow private int column;

    /**
     * Only tabs in column 5 are aligned right.
     */
    @Overwrite
    public boolean isAlignedRight() {
        return column == 5;
    }

    /**
     * Hide the inventory tab from creative mode tab display.
     */
    @Inject(method = "shouldDisplay", at = @At("HEAD"), cancellable = true)
    private void harmonize$hideInventoryTab(CallbackInfoReturnable<Boolean> cir) {
        CreativeModeTab self = (CreativeModeTab) (Object) this;
        if (self.getType() == CreativeModeTab.Type.INVENTORY) {
            cir.setReturnValue(false);
        }
    }
}
