/*
 * Adjusts vanilla sign rendering: after translateSign returns it rescales the pose stack and
 * lowers every sign whose block is not a WallSignBlock, and it replaces the text-offset and
 * text-scale getters with fixed constants.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SignRenderer.class)
public abstract class SignRendererMixin {
    @Unique
    private static final float SCALE = 1.0F;
    @Unique
    private static final float STANDING_SIGN_EXTRA_Y = -0.125F;
    @Unique
    private static final Vec3 HARMONIZE_TEXT_OFFSET = new Vec3(0.0d, 0.3020833333333333, 0.0625d * SCALE);
    @Unique
    private static final float HARMONIZE_TEXT_SCALE = 0.9f * SCALE;

    /**
     * 在原版平移之后对牌子整体缩放，并把站立的牌子额外往下挪一点。
     */
    @Inject(method = "translateSign", at = @At("RETURN"))
    private void harmonize$scaleSignAfterTranslate(PoseStack poseStack, float yRot, BlockState state, CallbackInfo ci) {
        // Scaling happens before the translate, so the -0.125 standing-sign shift is multiplied by
        // SCALE; at 1.0 neither changes it.
        poseStack.scale(SCALE, SCALE, SCALE);
        if (!(state.getBlock() instanceof WallSignBlock)) { // 如果不是壁挂牌（是放在地上的竖牌）
            poseStack.translate(0.0F, STANDING_SIGN_EXTRA_Y, 0.0F); // 把它额外往下挪一点
        }
    }

    /**
     * 把木牌上的所有文字整体平移到自定义牌子模型正面的固定位置上（Z 轴向外凸出一点点）。
     */
    @Overwrite
    public Vec3 getTextOffset() {
        // Returns the same shared Vec3 on every call instead of computing one.
        return HARMONIZE_TEXT_OFFSET;
    }
    /**
     * 木牌文字的渲染缩放比例。
     */
    @Overwrite
    public float getSignTextRenderScale() {
        return HARMONIZE_TEXT_SCALE;
    }
}
