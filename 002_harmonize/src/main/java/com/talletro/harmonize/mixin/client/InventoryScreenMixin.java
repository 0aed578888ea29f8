/*
 * Mixes into class_490 to make its panel taller and move what is drawn in it. A constructor-tail
 * injection sets the height and label positions, later hooks draw labels, move the first
 * background draw, the class_8029 and the rendered entity, and draw an offhand backdrop left of
 * the panel. The height 234 feeds the label y and the outside test, but the button hook repeats
 * 234 as a literal and the background hook uses 230, so all three change together.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_1309;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

	/**
	 * Exists so the abstract class compiles against the superclass constructor; Mixin does not run
	 * it on the target.
	 */
	protected InventoryScreenMixin() {
		super(null, null, null);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void harmonize$adjustDimensions(CallbackInfo info) {
		this.field_2779 = 234;
		this.field_25267 = 100;
		this.field_25268 = 6;
		this.field_25269 = 10;
		// Derived from the height just set, so it must come after it: 234 - 120 = 114.
		this.field_25270 = this.field_2779 - 120;
	}

	/**
	 * Runs after the target's method_2388, drawing a translated text at (10, 6) and field_29347 at
	 * (field_25269, field_25270).
	 */
	@Inject(method = "method_2388", at = @At("TAIL"))
	private void harmonize$drawLabels(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo info) {
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.harmonize.equipment"), 10, this.field_25268, 0xff404040, false);
		guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xff404040, false);
	}

	@Redirect(method = "method_64509", at = @At(value = "NEW", target = "(II)Lnet/minecraft/class_8029;"))
	private class_8029 harmonize$adjustRecipeBookButton(int x, int y) {
		// The incoming y is ignored and rebuilt from field_22790: with 480, 480 - 16 - 234 + 166 =
		// 396, while x moves 140 left.
		int topPos = ((class_437) ((Object) this)).field_22790 - 16 - 234;
		int fixedY = topPos + 166;
		return new class_8029(x - 140, fixedY);
	}

	/**
	 * Only the first method_25290 call in method_2389 (ordinal 0) is redirected, drawn 4 pixels
	 * higher and always 230 tall.
	 */
	@Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V", ordinal = 0))
	private void harmonize$adjustBgPosition(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
		guiGraphics.method_25290(renderPipeline, texture, x, y - 4, u, v, width, 230, texWidth, texHeight);
	}

	@Inject(method = "method_2389", at = @At("TAIL"))
	private void harmonize$renderOffhandBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo info) {
		// 36 left of field_2776 and 194 below field_2800, the same band method_2381 treats as
		// inside.
		int offhandX = this.field_2776 - 28 - 8;
		int offhandY = this.field_2800 + 202 - 8;
		class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
		guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, offhandX, offhandY, 0.0F, 0.0F, 32, 32, 32, 32);
	}

	@Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_490;method_2486(Lnet/minecraft/class_332;IIIIIFFFLnet/minecraft/class_1309;)V"))
	private void harmonize$adjustPlayerRendering(class_332 guiGraphics, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity) {
		// Widens and shifts the entity box; size, scale, mouse and entity pass through unchanged.
		class_490.method_2486(guiGraphics, x1 - 24, y1 - 10, x2 + 27, y2 + 38, size, scale, mouseX, mouseY, entity);
	}

	protected boolean method_2381(double mouseX, double mouseY, int x, int y) {
		boolean outside = mouseX < x || mouseY < y || mouseX >= x + this.field_2792 || mouseY >= y + this.field_2779;

		if (outside) {
			double relX = mouseX - x;
			double relY = mouseY - y;

			// The offhand background left of the panel counts as inside
			int offhandYStart = 202 - 8;
			int offhandYEnd = offhandYStart + 32;

			// Example with x = 100, y = 50 and mouse (70, 250): relX -30 and relY 200 fall in
			// range, so false is returned despite the point being off the panel.
			if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
				return false;
			}
		}

		return outside;
	}
}
