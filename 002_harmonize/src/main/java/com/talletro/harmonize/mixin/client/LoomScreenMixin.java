/*
 * Replaces most of class_494's drawing and mouse handling so a two-column, three-row pattern grid
 * and its scroll track sit at fixed offsets, with the background drawn 14 pixels lower and an
 * offhand backdrop left of the panel. Drawing, clicking, dragging and wheel scrolling share
 * shadowed state: field_2965 gates the grid, field_2968 holds the scroll fraction from 0 to 1,
 * field_39190 the first visible row, and field_2958 whether a press landed on the track. A press
 * sets field_2958 before a drag reads it, and drag and wheel both recompute the first row from the
 * fraction, so the next drawn frame follows.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.class_10377;
import net.minecraft.class_1058;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11876;
import net.minecraft.class_11909;
import net.minecraft.class_1726;
import net.minecraft.class_1735;
import net.minecraft.class_1746;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2582;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_4722;
import net.minecraft.class_494;
import net.minecraft.class_6880;
import net.minecraft.class_9307;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_494.class)
public abstract class LoomScreenMixin extends class_465<class_1726> {
	@Unique
	private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
	@Unique
	private static final class_2960 BG_LOCATION = class_2960.method_60656("textures/gui/container/loom.png");
	@Unique
	private static final class_2960 PATTERN_SPRITE = class_2960.method_60656("container/stonecutter/recipe");
	@Unique
	private static final class_2960 PATTERN_HIGHLIGHTED_SPRITE = class_2960.method_60656("container/stonecutter/recipe_highlighted");
	@Unique
	private static final class_2960 PATTERN_SELECTED_SPRITE = class_2960.method_60656("container/stonecutter/recipe_selected");
	@Unique
	private static final class_2960 SCROLLER_SPRITE = class_2960.method_60656("container/stonecutter/scroller");
	@Unique
	private static final class_2960 SCROLLER_DISABLED_SPRITE = class_2960.method_60656("container/stonecutter/scroller_disabled");
	@Unique
	private static final class_2960 ERROR_SPRITE = class_2960.method_60656("container/loom/error");
	@Unique
	private static final int PATTERN_COLUMNS = 2;
	@Unique
	private static final int PATTERN_ROWS = 3;
	/**
	 * Must equal PATTERN_COLUMNS times PATTERN_ROWS; the loops page by this count while
	 * getOffscreenRows counts by PATTERN_ROWS.
	 */
	@Unique
	private static final int PATTERNS_PER_PAGE = 6;
	@Unique
	private static final int SLOT_SIZE = 18;
	@Unique
	private static final int GRID_X_OFFSET = 79;
	/**
	 * Measured from field_2800 itself, whereas the background and scroll track add 14 first.
	 */
	@Unique
	private static final int GRID_Y_OFFSET = 39;
	@Unique
	private static final int SCROLL_X_OFFSET = 124;
	@Unique
	private static final int SCROLL_Y_OFFSET = 26;
	/**
	 * The scroller can travel 52 - 16 = 36 pixels along the track.
	 */
	@Unique
	private static final int SCROLL_TRACK_HEIGHT = 52;
	@Unique
	private static final int SCROLLER_WIDTH = 8;
	@Unique
	private static final int SCROLLER_HEIGHT = 16;

	/**
	 * Shadow fields bind to the target's own fields, so writes here change the state the target's
	 * other code reads.
	 */
	@Shadow
	private class_10377 field_21694;
	@Shadow
	private class_9307 field_21841;
	@Shadow
	private class_1799 field_2955;
	@Shadow
	private class_1799 field_2954;
	@Shadow
	private class_1799 field_2967;
	@Shadow
	private boolean field_2965;
	@Shadow
	private boolean field_2961;
	@Shadow
	private float field_2968;
	@Shadow
	private boolean field_2958;
	@Shadow
	private int field_39190;

	protected LoomScreenMixin() {
		super(null, null, null);
	}

	/**
	 * Runs after the target's method_25426, so these values replace whatever it set.
	 */
	@Inject(method = "method_25426", at = @At("TAIL"))
	private void harmonize$adjustTitle(CallbackInfo info) {
		this.field_25267 = 10;
		this.field_25268 = 24;
	}

	@Unique
	private int totalRowCount() {
		return class_3532.method_38788(this.field_2797.method_43706().size(), PATTERN_COLUMNS);
	}

	@Unique
	private int getOffscreenRows() {
		// Never negative; zero means every row fits, which disables drag and wheel scrolling and
		// picks the disabled scroller sprite. Example: 5 rows give 2.
		return Math.max(0, this.totalRowCount() - PATTERN_ROWS);
	}

	/**
	 * The whole target body is replaced. Order: background, scroller, banner or error, grid, then
	 * the backdrop last so it sits on top.
	 */
	@Overwrite
	public void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
		int left = this.field_2776;
		int top = this.field_2800 + 14;

		guiGraphics.method_25290(class_10799.field_56883, BG_LOCATION, left, top, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);

		int scrollX = left + SCROLL_X_OFFSET;
		int scrollY = top + SCROLL_Y_OFFSET;
		boolean isScrollable = this.field_2965 && this.getOffscreenRows() > 0;

		if (this.field_2965) {
			int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
			// Truncated to an int; field_2968 = 0.5 puts the scroller 18 below the track top.
			int scrollProgress = (int) (scrollMaxTravel * this.field_2968);
			class_2960 scrollerSprite = isScrollable ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE;
			int finalScrollY = scrollY + scrollProgress;
			guiGraphics.method_52706(class_10799.field_56883, scrollerSprite, scrollX, finalScrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);

			// Cursor feedback only while the pointer is over the scroller sprite, with a different
			// value while a track press is active.
			if (mouseX >= scrollX && mouseX < scrollX + SCROLLER_WIDTH && mouseY >= finalScrollY && mouseY < finalScrollY + SCROLLER_HEIGHT) {
				guiGraphics.method_74037(this.field_2958 ? class_11876.field_62456 : class_11876.field_62455);
			}
		} else {
			guiGraphics.method_52706(class_10799.field_56883, SCROLLER_DISABLED_SPRITE, scrollX, scrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);
		}

		class_1735 resultSlot = this.field_2797.method_17431();
		if (this.field_21841 != null && !this.field_2961) {
			// The colour comes from the result slot's item cast to class_1746; the 20 by 40 box
			// starts at (51, 32) inside the shifted background.
			class_1767 dyeColor = ((class_1746) resultSlot.method_7677().method_7909()).method_7706();
			int bannerX = left + 51;
			int bannerY = top + 32;
			guiGraphics.method_70855(this.field_21694, dyeColor, this.field_21841, bannerX, bannerY, bannerX + 20, bannerY + 40);
		} else if (this.field_2961) {
			// A 26-pixel square drawn 5 up and left of the result slot's position.
			guiGraphics.method_52706(class_10799.field_56883, ERROR_SPRITE, left + resultSlot.field_7873 - 5, top + resultSlot.field_7872 - 5, 26, 26);
		}

		if (this.field_2965) {
			int gridX = this.field_2776 + GRID_X_OFFSET;
			int gridY = this.field_2800 + GRID_Y_OFFSET;

			List<class_6880<class_2582>> patterns = this.field_2797.method_43706();
			// field_39190 counts rows, so row 2 shows patterns 4 to 9, fewer if the list ends
			// sooner.
			int startIndex = this.field_39190 * PATTERN_COLUMNS;
			int maxIndex = startIndex + PATTERNS_PER_PAGE;

			for(int i = startIndex; i < maxIndex && i < patterns.size(); ++i) {
				int slotIndex = i - startIndex;
				int col = slotIndex % PATTERN_COLUMNS;
				// Slot 3 on a page is column 1, row 1, so it sits 18 right and 18 down from the
				// grid origin.
				int row = slotIndex / PATTERN_COLUMNS;
				int slotX = gridX + col * SLOT_SIZE;
				int slotY = gridY + row * SLOT_SIZE;

				class_6880<class_2582> holder = patterns.get(i);
				boolean isHovered = mouseX >= slotX && mouseY >= slotY && mouseX < slotX + SLOT_SIZE && mouseY < slotY + SLOT_SIZE;

				class_2960 sprite;
				// Selection wins over hover, so hovering the selected pattern shows no tooltip.
				if (i == this.field_2797.method_7647()) {
					sprite = PATTERN_SELECTED_SPRITE;
				} else if (isHovered) {
					sprite = PATTERN_HIGHLIGHTED_SPRITE;
					class_1767 dyeColor = ((class_1769)this.field_2954.method_7909()).method_7802();
					// The key joins the pattern's comp_2457 with the colour name from the item in
					// field_2954, cast to class_1769.
					guiGraphics.method_71276(class_2561.method_43471(holder.comp_349().comp_2457() + "." + dyeColor.method_7792()), mouseX, mouseY);
					guiGraphics.method_74037(class_11876.field_62455);
				} else {
					sprite = PATTERN_SPRITE;
				}

				guiGraphics.method_52706(class_10799.field_56883, sprite, slotX, slotY, SLOT_SIZE, SLOT_SIZE);
				class_1058 textureSprite = guiGraphics.method_72741(class_4722.method_33081(holder));
				this.method_22692(guiGraphics, slotX, slotY, textureSprite);
			}
		}

		class_310.method_1551().field_1773.method_71114().method_71034(class_308.class_11274.field_60027);

		int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
		int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();
		// bgY works out to getTopPos() + getImageHeight() - 32, so the 32-tall texture ends at
		// that sum; unlike the background it gets no +14.
		int hotbarY = topPos + imageHeight - 24;
		int bgX = this.field_2776 - 36;
		int bgY = hotbarY - 8;
		guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0, 0, 32, 32, 32, 32);
	}

	/**
	 * Draws a 5 by 10 cut of the pattern sprite, 6 right and 4 down from the slot corner, over a
	 * solid class_1767.field_7944 fill. The UVs are fractions of the sprite's atlas bounds: the
	 * left 21/64 across, and 40/64 down after skipping 1/64. pushMatrix and popMatrix keep the
	 * translate from reaching later draws.
	 */
	@Overwrite
	private void method_22692(class_332 guiGraphics, int x, int y, class_1058 sprite) {
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x + 6, y + 4);

		float minU = sprite.method_4594();
		float maxU = minU + (sprite.method_4577() - sprite.method_4594()) * 21.0F / 64.0F;
		float vSpan = sprite.method_4575() - sprite.method_4593();
		float minV = sprite.method_4593() + vSpan / 64.0F;
		float maxV = minV + vSpan * 40.0F / 64.0F;

		guiGraphics.method_25294(0, 0, 5, 10, class_1767.field_7944.method_7787());
		guiGraphics.method_70845(sprite.method_45852(), 0, 0, 5, 10, minU, maxU, minV, maxV);
		guiGraphics.method_51448().popMatrix();
	}

	@Override
	@Overwrite
	public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
		// Cleared on every press, so a drag only scrolls if this press landed on the track.
		this.field_2958 = false;
		if (this.field_2965) {
			int gridX = this.field_2776 + GRID_X_OFFSET;
			int gridY = this.field_2800 + GRID_Y_OFFSET;

			List<class_6880<class_2582>> patterns = this.field_2797.method_43706();
			int startIndex = this.field_39190 * PATTERN_COLUMNS;
			int maxIndex = startIndex + PATTERNS_PER_PAGE;

			for(int i = startIndex; i < maxIndex && i < patterns.size(); ++i) {
				int slotIndex = i - startIndex;
				int col = slotIndex % PATTERN_COLUMNS;
				int row = slotIndex / PATTERN_COLUMNS;
				int slotX = gridX + col * SLOT_SIZE;
				int slotY = gridY + row * SLOT_SIZE;

				double relX = mouseButtonEvent.comp_4798() - slotX;
				double relY = mouseButtonEvent.comp_4799() - slotY;

				// Half-open ranges, so a point on a shared edge belongs only to the lower-right
				// slot; only a pattern method_7604 accepts plays the sound and sends its index
				// through method_2900, skipping super.
				if (relX >= 0.0 && relY >= 0.0 && relX < SLOT_SIZE && relY < SLOT_SIZE && this.field_2797.method_7604(this.field_22787.field_1724, i)) {
					class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_14920, 1.0F));
					this.field_22787.field_1761.method_2900(this.field_2797.field_7763, i);
					return true;
				}
			}

			int scrollX = this.field_2776 + SCROLL_X_OFFSET;
			int scrollY = this.field_2800 + 14 + SCROLL_Y_OFFSET;

			// Covers the whole 52-pixel track, not just the scroller, using the same +14 shift as
			// the drawn sprite.
			if (mouseButtonEvent.comp_4798() >= scrollX && mouseButtonEvent.comp_4798() < scrollX + SCROLLER_WIDTH &&
					mouseButtonEvent.comp_4799() >= scrollY && mouseButtonEvent.comp_4799() < scrollY + SCROLL_TRACK_HEIGHT) {
				this.field_2958 = true;
			}
		}

		// Reached for every press that picked no pattern, including one that armed the track.
		return super.method_25402(mouseButtonEvent, doubleClick);
	}

	@Override
	@Overwrite
	public boolean method_25403(class_11909 mouseButtonEvent, double dragX, double dragY) {
		int offscreenRows = this.getOffscreenRows();
		if (this.field_2958 && this.field_2965 && offscreenRows > 0) {
			int scrollY = this.field_2800 + 14 + SCROLL_Y_OFFSET;
			int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
			// Subtracting 8, half of SCROLLER_HEIGHT, puts the pointer at the scroller's middle.
			// Example: track top 100, pointer 126, 4 offscreen rows: (126 - 100 - 8) / 36 = 0.5,
			// and the row becomes (int)(0.5 * 4 + 0.5) = 2.
			this.field_2968 = ((float)mouseButtonEvent.comp_4799() - scrollY - 8.0F) / scrollMaxTravel;
			this.field_2968 = class_3532.method_15363(this.field_2968, 0.0F, 1.0F);
			this.field_39190 = Math.max((int)(this.field_2968 * offscreenRows + 0.5F), 0);
			return true;
		} else {
			return super.method_25403(mouseButtonEvent, dragX, dragY);
		}
	}

	@Override
	@Overwrite
	public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Super gets the event first; only if it declines does the wheel move the grid.
		if (super.method_25401(mouseX, mouseY, scrollX, scrollY)) {
			return true;
		} else {
			int offscreenRows = this.getOffscreenRows();
			if (this.field_2965 && offscreenRows > 0) {
				// One wheel unit moves one row's share of the fraction: with 4 offscreen rows and
				// scrollY 1, 0.5 becomes 0.25 and the first row (int)(0.25 * 4 + 0.5) = 1.
				float scrollAmount = (float)scrollY / offscreenRows;
				this.field_2968 = class_3532.method_15363(this.field_2968 - scrollAmount, 0.0F, 1.0F);
				this.field_39190 = Math.max((int)(this.field_2968 * offscreenRows + 0.5F), 0);
			}

			// Returns true even when nothing scrolled, so the event is always consumed.
			return true;
		}
	}
}
