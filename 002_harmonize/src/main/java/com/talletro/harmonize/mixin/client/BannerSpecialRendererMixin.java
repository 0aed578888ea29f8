/*
 * Injects at the head of class_10498's method_65693 and turns the given pose stack before the
 * original body runs. No push or pop surrounds the change, so everything that method then submits
 * inherits the rotation.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10498;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_9307;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10498.class)
public class BannerSpecialRendererMixin {
    @Inject(method = "method_65693", at = @At("HEAD"))
    private void harmonize$rotateBannerItem(
        @Nullable class_9307 bannerPatternLayers,
        class_811 itemDisplayContext,
        class_4587 poseStack,
        class_11659 submitNodeCollector,
        int packedLight,
        int packedOverlay,
        boolean hasFoil,
        int outlineColor,
        CallbackInfo ci
    ) {
        // Shifting out, rotating, then shifting back pivots the turn about (0.5, 0, 0.5) instead
        // of the origin; 340 degrees equals a turn of -20.
        poseStack.method_22904(0.5, 0.0d, 0.5d);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(340.0F));
        poseStack.method_22904(-0.5, 0.0d, -0.5d);
    }
}
