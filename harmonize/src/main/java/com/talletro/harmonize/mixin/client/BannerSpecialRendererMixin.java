/*
 * Turns each banner drawn by the special banner renderer about the vertical axis. The turn is
 * applied at the start of submit, so every part that call draws uses the turned pose.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.BannerSpecialRenderer;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BannerSpecialRenderer.class)
public class BannerSpecialRendererMixin {
    @Inject(
        method = "submit",
        at = @At("HEAD")
    )
    private void harmonize$rotateBannerItem(@Nullable BannerPatternLayers bannerPatternLayers, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, int packedOverlay, boolean hasFoil, int outlineColor, CallbackInfo ci) {
        // Moving to (0.5, 0, 0.5), rotating, then moving back makes the turn pivot on the model's
        // centre column instead of its corner, so these three steps must stay in this order.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // -20 + 360 gives 340 degrees, which faces the same way as -20 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(-20F + 360F));
        poseStack.translate(-0.5D, 0.0D, -0.5D);
    }
}
