package com.talletro.harmonize.mixin.client;

import net.minecraft.class_243;
import net.minecraft.class_2551;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_837;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_837.class)
public abstract class SignRendererMixin {
    @Unique
    private static final float SCALE = 1.0F;
    @Unique
    private static final float STANDING_SIGN_EXTRA_Y = -0.125F;
    @Unique
    private static final class_243 HARMONIZE_TEXT_OFFSET = new class_243(0.0d, 0.3020833333333333, 0.0625d * SCALE);
    @Unique
    private static final float HARMONIZE_TEXT_SCALE = 0.9f * SCALE;

    /**
     * 在原版平移之后对牌子整体缩放，并把站立的牌子额外往下挪一点。
     */
    @Inject(method = "method_65824", at = @At("RETURN"))
    private void harmonize$scaleSignAfterTranslate(class_4587 poseStack, float yRot, class_2680 state, CallbackInfo ci) {
        poseStack.method_22905(SCALE, SCALE, SCALE);
        if (!(state.method_26204() instanceof class_2551)) { // 如果不是壁挂牌（是放在地上的竖牌）
            poseStack.method_46416(0.0F, STANDING_SIGN_EXTRA_Y, 0.0F); // 把它额外往下挪一点
        }
    }

    /**
     * 把木牌上的所有文字整体平移到自定义牌子模型正面的固定位置上（Z 轴向外凸出一点点）。
     */
    @Overwrite
    public class_243 method_45790() {
        return HARMONIZE_TEXT_OFFSET;
    }
    /**
     * 木牌文字的渲染缩放比例。
     */
    @Overwrite
    public float method_51273() {
        return HARMONIZE_TEXT_SCALE;
    }
}
