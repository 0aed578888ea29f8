package com.talletro.harmonize.mixin.client;

import net.minecraft.class_822;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_822.class)
public class BeaconRendererMixin {

    /**
     * Modifies the inner beam radius constant from 0.2F.
     */
    @ModifyConstant(method = "method_3543(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;FFIII)V", constant = @Constant(floatValue = 0.2F))
    private static float harmonize$modifyInnerBeamRadius(float original) {
        return 0.26516503F;
    }

    /**
     * Modifies the outer beam radius constant from 0.25F.
     */
    @ModifyConstant(method = "method_3543(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;FFIII)V", constant = @Constant(floatValue = 0.25F))
    private static float harmonize$modifyOuterBeamRadius(float original) {
        return 0.26516503F;
    }

    /**
     * Modifies the vertical scale of the beacon beam.
     */
    @ModifyConstant(method = "method_3543(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;FFIII)V", constant = @Constant(floatValue = 1.0F))
    private static float harmonize$modifyBeamVerticalScale(float original) {
        return 0.09375F;
    }
}
