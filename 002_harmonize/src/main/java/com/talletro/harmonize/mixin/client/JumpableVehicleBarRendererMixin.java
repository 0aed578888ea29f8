/*
 * Replaces the body of class_11225's method_70865 with its own drawing, through a Mixin injection
 * at the method head that cancels the original. Positions come from the graphics object's
 * method_51421 and method_51443 plus fixed offsets. The two shadowed fields supply the cooldown
 * check and the progress value.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_11225;
import net.minecraft.class_1316;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11225.class)
public abstract class JumpableVehicleBarRendererMixin {

	@Shadow @Final
	private class_310 field_59847;

	@Shadow @Final
	private class_1316 field_59848;

	@Unique
	private static final int HUD_OFFSET = -16; // Move UP by 16 pixels

	@Unique
	private static final int HOTBAR_ADDITIONAL_OFFSET = -12; // Move UP by 12 additional pixels

	@Unique
	private static final class_2960 JUMP_BAR_BACKGROUND_SPRITE = class_2960.method_60656("hud/jump_bar_background");

	@Unique
	private static final class_2960 JUMP_BAR_COOLDOWN_SPRITE = class_2960.method_60656("hud/jump_bar_cooldown");

	@Unique
	private static final class_2960 JUMP_BAR_PROGRESS_SPRITE = class_2960.method_60656("hud/jump_bar_progress");

	@Unique
	private static final class_2960 BAR_BACKGROUND = class_2960.method_60655("harmonize", "textures/gui/bar_background.png");

	@Unique
	private static final int NEW_BAR_WIDTH = 162;

	@Unique
	private static final int BACKGROUND_WIDTH = 176;

	@Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
	private void harmonize$renderBackgroundCustom(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
		int centerX = guiGraphics.method_51421() / 2;

		// Bar top: bottom - 32 + 3, raised by HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET
		int left = centerX - NEW_BAR_WIDTH / 2;
		// For example, if method_51443 returns 240, then top is 240 - 32 + 3 - 16 - 12 = 183.
		int top = guiGraphics.method_51443() - 32 + 3 + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;

		guiGraphics.method_52706(class_10799.field_56883, JUMP_BAR_BACKGROUND_SPRITE, left, top, NEW_BAR_WIDTH, 5);

		// While method_45327 is positive, the full-width cooldown sprite is drawn and no progress
		// is shown.
		if (this.field_59848.method_45327() > 0) {
			guiGraphics.method_52706(class_10799.field_56883, JUMP_BAR_COOLDOWN_SPRITE, left, top, NEW_BAR_WIDTH, 5);
		} else {
			// The result of method_53063 is used directly as the progress sprite's pixel width.
			int progressWidth = class_3532.method_53063(this.field_59847.field_1724.method_3151(), 0, NEW_BAR_WIDTH);
			// A zero width skips the draw call entirely.
			if (progressWidth > 0) {
				guiGraphics.method_70846(class_10799.field_56883, JUMP_BAR_PROGRESS_SPRITE, NEW_BAR_WIDTH, 5, 0, 0, left, top, progressWidth, 5);
			}
		}

		// The 176-wide strip starts 88 left of centre, while the bar starts 81 left, so it
		// overhangs the bar by 7 pixels on each side.
		int bgX = centerX - BACKGROUND_WIDTH / 2;
		guiGraphics.method_25290(class_10799.field_56883, BAR_BACKGROUND, bgX, top, 0, 0, BACKGROUND_WIDTH, 5, BACKGROUND_WIDTH, 5);

		// Cancelling stops the original method body from also drawing its own bar.
		ci.cancel();
	}
}
