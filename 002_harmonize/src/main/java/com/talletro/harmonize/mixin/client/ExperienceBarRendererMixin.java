/*
 * Replaces the body of method_70865 on class_11224 with its own drawing and then cancels, so the
 * original code never runs. It draws a 162-wide bar from the vanilla experience background and
 * progress sprites, then a 176-wide harmonize texture on the same row. Both are 5 pixels tall and
 * raised by the offsets GuiMixin also uses.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_11224;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11224.class)
public abstract class ExperienceBarRendererMixin {
    @Shadow
    @Final
    private class_310 field_59843;

    /**
     * HUD_OFFSET plus HOTBAR_ADDITIONAL_OFFSET is -28. GuiMixin keeps the same pair, so both files
     * must change together to keep this bar aligned with the rest of the HUD.
     */
    @Unique
    private static final int HUD_OFFSET = -16;
    @Unique
    private static final int HOTBAR_ADDITIONAL_OFFSET = -12;

    @Unique
    private static final class_2960 EXPERIENCE_BAR_BACKGROUND_SPRITE = class_2960.method_60656("hud/experience_bar_background");
    @Unique
    private static final class_2960 EXPERIENCE_BAR_PROGRESS_SPRITE = class_2960.method_60656("hud/experience_bar_progress");
    @Unique
    private static final class_2960 BAR_BACKGROUND = class_2960.method_60655("harmonize", "textures/gui/bar_background.png");

    @Unique
    private static final int NEW_BAR_WIDTH = 162;
    @Unique
    private static final int BACKGROUND_WIDTH = 176;

    @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBackgroundCustom(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_746 localPlayer = field_59843.field_1724;
        int centerX = guiGraphics.method_51421() / 2;
        // 81 is NEW_BAR_WIDTH / 2, so the 162-wide bar is centered on centerX.
        int left = centerX - 81; // центр для прогресса
        // For example, if method_51443 returns 240, then top = 240 - 32 + 3 - 16 - 12 = 183.
        int top = guiGraphics.method_51443() - 32 + 3 + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;

        int xpNeeded = localPlayer.method_7349();
        // The vanilla sprites are drawn only when method_7349 is positive, while the harmonize
        // background below is drawn in every case.
        if (xpNeeded > 0) {
            // field_7510 is scaled by 163, so a value near 1 can give 163, which the Math.min
            // below clamps to 162. For example, 0.5 gives 81 pixels.
            int progressWidth = (int) (localPlayer.field_7510 * (NEW_BAR_WIDTH + 1.0F));
            guiGraphics.method_52706(class_10799.field_56883, EXPERIENCE_BAR_BACKGROUND_SPRITE, left, top, NEW_BAR_WIDTH, 5);
            if (progressWidth > 0) {
                guiGraphics.method_70846(class_10799.field_56883, EXPERIENCE_BAR_PROGRESS_SPRITE, NEW_BAR_WIDTH, 5, 0, 0, left, top, Math.min(progressWidth, NEW_BAR_WIDTH), 5);
            }
        }

        // Рендерим фон шириной 176 (отдельно центрировано относительно центра экрана)
        int bgX = centerX - BACKGROUND_WIDTH / 2;
        guiGraphics.method_25290(class_10799.field_56883, BAR_BACKGROUND, bgX, top, 0.0F, 0.0F, BACKGROUND_WIDTH, 5, BACKGROUND_WIDTH, 5);

        // Cancelling at HEAD skips the target's own drawing for this call.
        ci.cancel();
    }
}
