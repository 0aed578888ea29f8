/*
 * Reshapes class_12349 to a 212-tall panel. A constructor-tail injection sets height and label
 * positions; replacement method_2389 and method_2388 draw the background 14 pixels down,
 * conditional slot sprites, an entity preview, labels and an offhand backdrop left of the panel.
 * method_2381 counts that backdrop as inside. The label y is computed both in the constructor hook
 * and in method_2388 from one formula, so the two change together.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_12344;
import net.minecraft.class_12348;
import net.minecraft.class_12349;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12349.class)
public abstract class NautilusInventoryScreenMixin extends class_12348<class_12344> {
	@Unique
	private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
	@Unique
	private static final class_2960 NAUTILUS_TEXTURE = class_2960.method_60656("textures/gui/container/nautilus.png");
	@Unique
	private static final class_2960 SLOT_SPRITE = class_2960.method_60656("container/slot");
	@Unique
	private static final int EQUIP_RENDER_OFFSET = 22;
	@Unique
	private static final int TITLE_Y_OFFSET = 18;
	@Unique
	private static final int TITLE_X_OFFSET = 2;
	@Unique
	private static final int INV_LABEL_OFFSET = -18; // Move inventory label UP by 18

	/**
	 * Exists so the abstract class compiles against the superclass constructor; Mixin does not run
	 * it on the target.
	 */
	protected NautilusInventoryScreenMixin() {
		super(null, null, null, 0, null);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void harmonize$adjustDimensions(CallbackInfo info) {
		// Height 212
		this.field_2779 = 212;

		// Title position
		this.field_25267 = 10;
		// The label y below works out to 212 - 94 - 18 = 100.
		this.field_25268 = 24;

		// Inventory Label: imageHeight - 94, raised by INV_LABEL_OFFSET
		this.field_25270 = this.field_2779 - 94 + INV_LABEL_OFFSET;
	}

	/**
	 * Its body replaces the target's method_2389; the two slot sprites land at top + 39 and top +
	 * 57, each only when its method_76626 or method_76627 check is true.
	 */
	protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
		int left = this.field_2776;
		int top = this.field_2800;

		guiGraphics.method_25290(class_10799.field_56883, NAUTILUS_TEXTURE, left, top + 14, 0.0F, 0.0F, 176, 212, 256, 256);

		if (this.method_76626()) {
			guiGraphics.method_52706(class_10799.field_56883, SLOT_SPRITE, left + 7, top + 35 - 18 + EQUIP_RENDER_OFFSET, 18, 18);
		}

		if (this.method_76627()) {
			guiGraphics.method_52706(class_10799.field_56883, SLOT_SPRITE, left + 7, top + 35 + EQUIP_RENDER_OFFSET, 18, 18);
		}

		// The preview box runs from (26, 40) to (78, 92) relative to the panel corner.
		class_490.method_2486(guiGraphics, left + 26, top + 18 + EQUIP_RENDER_OFFSET, left + 78, top + 70 + EQUIP_RENDER_OFFSET, 17, 0.25F, this.field_64545, this.field_64546, this.field_64547);

		int hotbarY = top + this.field_2779 - 24;
		int bgX = this.field_2776 - 36;
		// Ends at top + field_2779, matching the band method_2381 treats as inside.
		int bgY = hotbarY - 8;
		guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0, 0, 32, 32, 32, 32);
	}

	protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
		// Draw Title at (10, 24)
		guiGraphics.method_51439(this.field_22793, this.field_22785, 10, 24, -12566464, false);

		// Draw Inventory Label at raised position
		int adjustedInvLabelY = this.field_2779 - 94 + INV_LABEL_OFFSET;
		// Recomputes the y instead of reading field_25270; both come to 100.
		guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, adjustedInvLabelY, -12566464, false);
	}

	protected boolean method_2381(double mouseX, double mouseY, int x, int y) {
		boolean outside = mouseX < x || mouseY < y || mouseX >= x + this.field_2792 || mouseY >= y + this.field_2779;

		if (outside) {
			double relX = mouseX - x;
			double relY = mouseY - y;

			// The offhand background left of the panel counts as inside
			int offhandYStart = this.field_2779 - 32;
			int offhandYEnd = this.field_2779;

			// Tied to field_2779: with 212, relX -20 and relY 190 fall within -36..-4 and
			// 180..212, so the point counts as inside.
			if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
				return false;
			}
		}

		return outside;
	}
}
