/*
 * Takes over the enchantment screen's background drawing and its click handling so the whole
 * window, and the three bars on it, sit 14 pixels lower, with the offhand image added at the lower
 * left. Drawing and clicking each use the same constants: offset 14, bar x 61, first bar 25 down
 * and a bar height of 18, so the clickable areas match the drawn bars. method_2378 moves the
 * target's own bar hover rectangles to the new rows, and method_2381 counts the offhand image as
 * inside the window. Both injections end their targets early, so the target's own bar drawing and
 * bar clicks never run.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_11876;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_486;
import net.minecraft.class_487;
import net.minecraft.class_5348;
import net.minecraft.class_557;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_486.class)
public abstract class EnchantmentScreenMixin extends class_465<class_1718> {
    /**
     * Indexed by bar, 0 to 2; the enabled sprite is used when the bar can be paid for, the
     * disabled one otherwise.
     */
    private static final class_2960[] ENABLED_LEVEL_SPRITES = new class_2960[]{
            class_2960.method_60656("container/enchanting_table/level_1"),
            class_2960.method_60656("container/enchanting_table/level_2"),
            class_2960.method_60656("container/enchanting_table/level_3")
    };
    private static final class_2960[] DISABLED_LEVEL_SPRITES = new class_2960[]{
            class_2960.method_60656("container/enchanting_table/level_1_disabled"),
            class_2960.method_60656("container/enchanting_table/level_2_disabled"),
            class_2960.method_60656("container/enchanting_table/level_3_disabled")
    };
    private static final class_2960 ENCHANTMENT_SLOT_DISABLED_SPRITE = class_2960.method_60656("container/enchanting_table/enchantment_slot_disabled");
    private static final class_2960 ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE = class_2960.method_60656("container/enchanting_table/enchantment_slot_highlighted");
    private static final class_2960 ENCHANTMENT_SLOT_SPRITE = class_2960.method_60656("container/enchanting_table/enchantment_slot");
    private static final class_2960 ENCHANTING_TABLE_LOCATION = class_2960.method_60656("textures/gui/container/enchanting_table.png");
    private static final class_2960 ENCHANTING_BOOK_LOCATION = class_2960.method_60656("textures/entity/enchanting_table_book.png");

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Shadow private class_557 field_2908;
    @Shadow public float field_2912;
    @Shadow public float field_2914;
    @Shadow public float field_2905;
    @Shadow public float field_2904;

    protected EnchantmentScreenMixin() { super(null, null, null); }

    /**
     * Runs after the constructor finishes, setting field_22785 from class_1802.field_8657 and
     * field_25267 and field_25268 to 12 and 24.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$changeTitle(class_1718 menu, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        this.field_22785 = class_1802.field_8657.method_63680();
        this.field_25267 = 12;
        this.field_25268 = 24;
    }

    /**
     * Shadowed so the injected background can call the target's method_52223, here at left - 8 and
     * 14 + 33 below top.
     */
    @Shadow
    protected abstract void method_52223(class_332 guiGraphics, int x, int y);

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int left = this.field_2776;
        int top = this.field_2800;

        // Every element here except the offhand image moves down 14; the click handler repeats 14,
        // 61, 25 and 18, so these values must change together.
        int guiYOffset = 14;

        guiGraphics.method_25290(class_10799.field_56883, ENCHANTING_TABLE_LOCATION, left, top + guiYOffset, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        method_52223(guiGraphics, left - 8, top + guiYOffset + 33);

        int bgX = left - 36 - 0;
        int bgY = top + this.field_2779 - 24 - 8;

        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0f, 0f, 32, 32, 32, 32);

        // Called once before the loop, so each bar's method_2479 call below uses the class_487
        // instance after it has received method_17413 from field_2797.
        class_487.method_2481().method_2480(this.field_2797.method_17413());

        // method_7638's count gates the bars: the bar at index needs at least index + 1.
        int goldCount = this.field_2797.method_7638();

        int barXOffset = 61;
        int barStartY = 25;
        int barHeight = 18;

        for (int index = 0; index < 3; index++) {
            int slotX = left + barXOffset;
            int textX = slotX + 20;
            int cost = this.field_2797.field_7808[index];
            // Bars start at top + 39 and step by 18, so indexes 0, 1 and 2 sit at top + 39, 57 and
            // 75.
            int barY = top + guiYOffset + barStartY + barHeight * index;

            // A cost of 0 shows an empty disabled bar with no text and no number.
            if (cost == 0) {
                guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_DISABLED_SPRITE, slotX, barY, 108, barHeight);
            } else {
                String levelText = "" + cost;
                // Reserves room for the cost number; a number 12 wide leaves 74 for the formatted
                // text.
                int maxWidth = 86 - this.field_22793.method_1727(levelText);
                class_5348 formattedText = class_487.method_2481().method_2479(this.field_22793, maxWidth);
                int textColor = -9937334;

                // && binds tighter than ||, so method_56992 on field_1724 alone enables the bar,
                // whatever the count and field_7520.
                if (goldCount >= index + 1 && this.field_22787.field_1724.field_7520 >= cost || this.field_22787.field_1724.method_56992()) {
                    int relX = mouseX - (left + barXOffset);
                    int relY = mouseY - barY;
                    // Hover uses the full 108 by 18 bar, half-open at the far edges, the same
                    // rectangle as the click handler.
                    if (relX >= 0 && relY >= 0 && relX < 108 && relY < barHeight) {
                        guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE, slotX, barY, 108, barHeight);
                        guiGraphics.method_74037(class_11876.field_62455);
                        textColor = -128;
                    } else {
                        guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_SPRITE, slotX, barY, 108, barHeight);
                    }

                    guiGraphics.method_52706(class_10799.field_56883, ENABLED_LEVEL_SPRITES[index], slotX + 1, barY + 1, 16, 16);
                    guiGraphics.method_51440(this.field_22793, formattedText, textX, barY + 3, maxWidth, textColor, false);
                    // From here on textColor only colours the cost number.
                    textColor = -8323296;
                } else {
                    guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_DISABLED_SPRITE, slotX, barY, 108, barHeight);
                    guiGraphics.method_52706(class_10799.field_56883, DISABLED_LEVEL_SPRITES[index], slotX + 1, barY + 1, 16, 16);
                    // The colour passed is textColor masked with 16711422, shifted right by one
                    // bit and given to method_61334.
                    guiGraphics.method_51440(this.field_22793, formattedText, textX, barY + 3, maxWidth, class_9848.method_61334((textColor & 16711422) >> 1), false);
                    textColor = -12550384;
                }

                // Right-aligned: x is textX + 86 minus the text width, so the number always ends
                // at textX + 86; a number 12 wide starts at textX + 74.
                guiGraphics.method_25303(this.field_22793, levelText, textX + 86 - this.field_22793.method_1727(levelText), barY + 5, textColor);
            }
        }

        ci.cancel();
    }

    /**
     * Applies the same offhand hit test as the other screens: inclusive x from leftPos - 36 to
     * leftPos - 4 over the last 32 rows of field_2779.
     */
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean isOutOfMainWindow = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.field_2792 || mouseY >= topPos + this.field_2779;
        if (isOutOfMainWindow) {
            // Clicks on the offhand background left of the window are not outside
            double offX = mouseX - leftPos;
            double offY = mouseY - topPos;
            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;

            if (offX >= -36.0 && offX <= -4.0 &&
                    offY >= offhandYStart && offY <= offhandYEnd) {
                return false;
            }
        }
        return isOutOfMainWindow;
    }

    /**
     * Only the three rectangles at x 60, width 108, height 17 and y 14, 33 or 52 are remapped; any
     * other call passes to super unchanged.
     */
    @Override
    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Moves the hover areas of the three enchantment bars to their shifted positions
        if (x == 60 && width == 108 && height == 17) {
            int barIndex = -1;
            if (y == 14) {
                barIndex = 0;
            } else if (y == 33) {
                barIndex = 1;
            } else if (y == 52) {
                barIndex = 2;
            }

            if (barIndex >= 0) {
                // The new rectangle starts at x 61 and y 40, 58 or 76, and is 16 high; for
                // example, y 33 gives barIndex 1 and adjustedY 58.
                int adjustedY = 40 + 18 * barIndex;
                return super.method_2378(61, adjustedY, 108, 16, mouseX, mouseY);
            }
        }
        return super.method_2378(x, y, width, height, mouseX, mouseY);
    }

    /**
     * Setting the return value on this cancellable callback ends the target early on both paths.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixMouseClicked(class_11909 mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        int left = this.field_2776;
        int top = this.field_2800;
        int guiYOffset = 14;
        int barXOffset = 61;
        int barStartY = 25;
        int barHeight = 18;

        // Bars are 18 high and 18 apart, so at most one can match, and each rectangle equals the
        // one drawn.
        for (int index = 0; index < 3; index++) {
            double relX = mouseButtonEvent.comp_4798() - (left + barXOffset);
            double relY = mouseButtonEvent.comp_4799() - (top + guiYOffset + barStartY + barHeight * index);
            // method_7604 must accept field_1724 for that index; if it refuses, the loop moves on
            // and the click falls through to super.
            if (relX >= 0 && relY >= 0 && relX < 108 && relY < barHeight && this.field_2797.method_7604(this.field_22787.field_1724, index)) {
                // Sends field_7763 and the bar index through field_1761's method_2900, and the
                // click is reported as handled.
                this.field_22787.field_1761.method_2900(this.field_2797.field_7763, index);
                cir.setReturnValue(true);
                return;
            }
        }

        // Past the original handler, whose bar areas are not where the bars are drawn
        cir.setReturnValue(super.method_25402(mouseButtonEvent, doubleClick));
    }
}
