/*
 * Replaces the enchanting screen's layout and input, shifting the panel 14 pixels down and turning
 * the three enchantment bars into a pick-then-confirm flow. A click on an affordable bar only
 * stores its index in selectedEnchantmentIndex and plays a sound. The check button created in init
 * sends that index to the server, and the per-tick hook clears the index when that bar's cost
 * drops to zero. Background rendering and mouse clicks are cancelled at their head and redone
 * here. The hover and outside-click checks are overridden so that hit boxes match the moved bars
 * and a strip left of the panel.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11876;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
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
     * Indexed by bar number 0 to 2, the same index used for the menu's cost array.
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
    @Unique
    private static final class_2960 ENCHANTMENT_SLOT_SELECTED_SPRITE =
            class_2960.method_60655("harmonize", "textures/gui/enchantment_slot_selected.png");

    @Shadow
    private class_557 field_2908;
    @Shadow
    public float field_2912;
    @Shadow
    public float field_2914;
    @Shadow
    public float field_2905;
    @Shadow
    public float field_2904;

    /**
     * -1 means no bar is chosen; 0 to 2 name a bar. It is reset on construction, on init and after
     * a confirmed press.
     */
    @Unique private int selectedEnchantmentIndex = -1;
    @Unique private BeaconCheckButton checkButton;

    @Shadow
    protected abstract void method_52223(class_332 guiGraphics, int i, int j);

    /**
     * Mixin does not run this constructor; it exists only so the class compiles against the
     * superclass constructor.
     */
    protected EnchantmentScreenMixin() { super(null, null, null); }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$changeTitle(class_1718 menu, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        this.field_22785 = class_1802.field_8657.method_63680();
        // Sets the inherited title coordinates to 12 and 24 to match the shifted layout.
        this.field_25267 = 12;
        this.field_25268 = 24;
        this.selectedEnchantmentIndex = -1;
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void harmonize$initCheckButton(CallbackInfo ci) {
        this.selectedEnchantmentIndex = -1;
        int buttonX = this.field_2776 + 8 - 1;
        // Works out to topPos + 75, with leftPos + 7 for x, just under the book area of the
        // shifted background.
        int buttonY = this.field_2800 + 58 + 14 + 18 - 15;
        EnchantmentScreenMixin self = this;
        this.checkButton = new BeaconCheckButton(buttonX, buttonY, 18, 18) {
            @Override
            protected void onPress() {
                // The local method_7604 check must pass before the same index is forwarded with
                // the menu's id through method_2900, so the client does not send a choice it
                // rejected itself.
                if (self.selectedEnchantmentIndex >= 0 && self.selectedEnchantmentIndex < 3
                        && self.field_2797.method_7604(self.field_22787.field_1724, self.selectedEnchantmentIndex)) {
                    self.field_22787.field_1761.method_2900(self.field_2797.field_7763, self.selectedEnchantmentIndex);
                    self.selectedEnchantmentIndex = -1;
                }
            }

            @Override
            public void updateStatus(int level) {
                // The level argument is ignored; the button is active only while a bar is selected
                // whose cost is above zero.
                this.field_22763 = self.selectedEnchantmentIndex >= 0 && self.selectedEnchantmentIndex < 3
                        && self.field_2797.field_7808[self.selectedEnchantmentIndex] > 0;
            }
        };
        this.method_37063(checkButton);
    }

    @Inject(method = "method_37432", at = @At("TAIL"))
    private void harmonize$updateCheckButton(CallbackInfo ci) {
        if (this.checkButton != null) {
            this.checkButton.updateStatus(0);
        }
        // Drops a selection whose bar no longer has a cost, so a stale index cannot stay selected
        // or be sent.
        if (this.selectedEnchantmentIndex >= 0 && this.selectedEnchantmentIndex < 3
                && this.field_2797.field_7808[this.selectedEnchantmentIndex] == 0) {
            this.selectedEnchantmentIndex = -1;
        }
    }

    /**
     * @reason Fix offset
     */
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int leftPos = this.field_2776;
        int topPos = this.field_2800;
        int guiYOffset = 14;

        // Every element is drawn with guiYOffset added, moving the whole panel 14 pixels below
        // where the screen positions it.
        guiGraphics.method_25290(class_10799.field_56883, ENCHANTING_TABLE_LOCATION, leftPos, topPos + guiYOffset, 0, 0f, this.field_2792, this.field_2779, 256, 256);
        this.method_52223(guiGraphics, leftPos + 37, topPos + guiYOffset + 21);

        // Draws a 32x32 background at leftPos - 36 and the bottom 32 rows of the panel height, the
        // same strip that method_2381 treats as inside.
        int bgX = leftPos - 36;
        int bgY = topPos + this.field_2779 - 24 - 8;
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0f, 0.0f, 32, 32, 32, 32);

        // Reseeds the shared name generator with the menu's seed each frame, so the three strings
        // drawn below come out the same from frame to frame.
        class_487.method_2481().method_2480(this.field_2797.method_17413());
        int goldCount = this.field_2797.method_7638();

        int barXOffset = 97;
        int barStartY = 25;
        int barHeight = 18;

        for (int i = 0; i < 3; i++) {
            int slotX = leftPos + barXOffset;
            int textX = slotX + 20;
            int cost = this.field_2797.field_7808[i];
            // Bars sit 18 pixels apart from topPos + 39; for example, bar 2 starts at topPos + 75.
            // The click handler uses the same formula.
            int barY = topPos + guiYOffset + barStartY + barHeight * i;

            if (cost == 0) {
                guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_DISABLED_SPRITE, slotX, barY, 72, barHeight);
            } else {
                String costText = cost + "";
                // Leaves room for the right-aligned cost number inside a 50-pixel text column.
                int maxWidth = 50 - this.field_22793.method_1727(costText);
                class_5348 formattedText = class_487.method_2481().method_2479(this.field_22793, maxWidth);
                int color = -9937334;

                // Affordable means at least i + 1 of the counted item and enough player levels, or
                // the player check method_56992 passes. The click handler repeats this test, so
                // the two must stay in sync.
                if ((goldCount >= i + 1 && this.field_22787.field_1724.field_7520 >= cost) || this.field_22787.field_1724.method_56992()) {
                    boolean isSelected = selectedEnchantmentIndex == i;
                    int relX = mouseX - (leftPos + barXOffset);
                    int relY = mouseY - (barY);

                    if (isSelected) {
                        guiGraphics.method_25290(class_10799.field_56883, ENCHANTMENT_SLOT_SELECTED_SPRITE, slotX, barY, 0.0f, (float)0, 72, barHeight, 72, 18);
                        // A selected bar takes the same text colour as a hovered one, but the
                        // hover sprite and cursor change are not drawn for it.
                        color = -128;
                    } else if (relX >= 0 && relY >= 0 && relX < 72 && relY < barHeight) {
                        guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE, slotX, barY, 72, barHeight);
                        guiGraphics.method_74037(class_11876.field_62455);
                        color = -128;
                    } else {
                        guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_SPRITE, slotX, barY, 72, barHeight);
                    }

                    guiGraphics.method_52706(class_10799.field_56883, ENABLED_LEVEL_SPRITES[i], slotX + 1, barY + 1, 16, 16);
                    guiGraphics.method_51440(this.field_22793, formattedText, textX - 2, barY + 5, maxWidth, color, false);
                    // From here, color holds the colour of the cost number drawn after the branch.
                    color = -8323296;
                } else {
                    guiGraphics.method_52706(class_10799.field_56883, ENCHANTMENT_SLOT_DISABLED_SPRITE, slotX, barY, 72, barHeight);
                    guiGraphics.method_52706(class_10799.field_56883, DISABLED_LEVEL_SPRITES[i], slotX + 1, barY + 1, 16, 16);
                    // Halves each RGB channel of the default text colour; masking with 0xfefefe
                    // clears each channel's low bit so the shift cannot carry a bit into the next
                    // channel.
                    guiGraphics.method_51440(this.field_22793, formattedText, textX - 2, barY + 5, maxWidth, class_9848.method_61334((color & 0xfefefe) >> 1), false);
                    color = -12550384;
                }

                // Right-aligns the cost so that it ends one pixel before textX + 50.
                guiGraphics.method_25303(this.field_22793, costText, textX + 50 - this.field_22793.method_1727(costText) - 1, barY + 5, color);
            }
        }

        // Cancelling skips the target's own background drawing, which would otherwise draw a
        // second, unshifted layout.
        ci.cancel();
    }

    /**
     * @reason Allow clicks on offhand slot
     */
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        // The panel rectangle is half-open: the right and bottom edges count as outside.
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.field_2792 || mouseY >= topPos + this.field_2779;
        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;
            // A click from 36 to 4 pixels left of the panel and within its bottom 32 rows is
            // reported as inside, so it is not handled as a click outside the window.
            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }
        return outside;
    }

    /**
     * @reason Fix hitboxes
     */
    @Override
    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Only the three original bar boxes (x 60, width 108, height 17, y 14, 33 or 52) are
        // remapped; any other box is checked unchanged.
        if (x == 60 && width == 108 && height == 17) {
            int barIndex = -1;
            if (y == 14) barIndex = 0;
            else if (y == 33) barIndex = 1;
            else if (y == 52) barIndex = 2;

            if (barIndex >= 0) {
                // For example, y 33 gives bar 1 and a 72x16 box at (97, 58), one row below where
                // the bar is drawn.
                int adjustedY = 40 + 18 * barIndex;
                return super.method_2378(97, adjustedY, 72, 16, mouseX, mouseY);
            }
        }
        return super.method_2378(x, y, width, height, mouseX, mouseY);
    }

    /**
     * @reason New click logic
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixMouseClicked(class_11909 mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        int leftPos = this.field_2776;
        int topPos = this.field_2800;
        int guiYOffset = 14;
        int barXOffset = 97;
        int barStartY = 25;
        int barHeight = 18;
        int goldCount = this.field_2797.method_7638();

        for (int i = 0; i < 3; i++) {
            double dx = mouseButtonEvent.comp_4798() - (leftPos + barXOffset);
            double dy = mouseButtonEvent.comp_4799() - (topPos + guiYOffset + barStartY + barHeight * i);
            // Uses the same rectangles as rendering. A click on a bar that is unaffordable or has
            // no cost falls through to the checks below.
            if (dx >= 0.0 && dy >= 0.0 && dx < 72.0 && dy < barHeight) {
                int cost = this.field_2797.field_7808[i];
                if (cost > 0 && ((goldCount >= i + 1 && this.field_22787.field_1724.field_7520 >= cost) || this.field_22787.field_1724.method_56992())) {
                    // Clicking the bar that is already selected still consumes the click but does
                    // not replay the sound.
                    if (this.selectedEnchantmentIndex != i) {
                        this.selectedEnchantmentIndex = i;
                        this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
                    }
                    cir.setReturnValue(true);
                    return;
                }
            }
        }

        // Centres the panel without guiYOffset, for example (400 - 176) / 2 = 112, to find the bar
        // boxes the target screen would have used.
        int vanillaLeft = (this.field_22789 - this.field_2792) / 2;
        int vanillaTop = (this.field_22790 - this.field_2779) / 2;
        for (int i = 0; i < 3; i++) {
            double dx = mouseButtonEvent.comp_4798() - (vanillaLeft + 60);
            double dy = mouseButtonEvent.comp_4799() - (vanillaTop + 14 + 19 * i);
            if (dx >= 0.0 && dy >= 0.0 && dx < 108.0 && dy < 19.0) {
                // super is resolved against the parent container screen, so the target's own click
                // handling never runs: every path here sets the return value and skips its body.
                cir.setReturnValue(super.method_25402(mouseButtonEvent, doubleClick));
                return;
            }
        }

        cir.setReturnValue(super.method_25402(mouseButtonEvent, doubleClick));
    }
}
