/*
 * Replaces how the target screen draws its background and moves its label coordinates to match.
 * The constructor tail injection swaps field_22785 and sets the label position. The cancelled head
 * injection then draws the grindstone texture 32 pixels lower than field_2800, an error sprite
 * under a slot condition, and a 32-pixel square backdrop to the left of the bottom edge.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3802;
import net.minecraft.class_3803;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3802.class)
public abstract class GrindstoneScreenMixin extends class_465<class_3803> {

    @Unique
    private static final class_2960 GRINDSTONE_LOCATION = class_2960.method_60656("textures/gui/container/grindstone.png");
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    /**
     * Exists only to satisfy the compiler's need for a superclass constructor call.
     */
    protected GrindstoneScreenMixin() {
        super(null, null, null);
    }

    /**
     * Runs at the tail so these assignments override whatever the target constructor set; the
     * label Y of 42 is 10 plus the same 32-pixel shift applied to the background below.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$changeTitle(class_3803 menu, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        this.field_22785 = class_1802.field_16311.method_63680();

        this.field_25267 = 8;
        this.field_25268 = 10 + 32;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int left = this.field_2776;
        int top = this.field_2800 + 32;
        // Copies a field_2792 by field_2779 region from the top-left corner of a 256 by 256
        // texture sheet.
        guiGraphics.method_25290(class_10799.field_56883, GRINDSTONE_LOCATION, left, top, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);

        // The error sprite appears when slot 0 or slot 1 passes method_7681 while slot 2 does not.
        if ((this.field_2797.method_7611(0).method_7681() || this.field_2797.method_7611(1).method_7681()) && !this.field_2797.method_7611(2).method_7681()) {
            guiGraphics.method_52706(class_10799.field_56883, class_2960.method_60656("container/grindstone/error"), this.field_2776 + 81, top + 32, 28, 21);
        }

        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();

        // Example: top 40 and height 166 give hotbarY 182 and bgY 174, so the backdrop spans y 174
        // to 206, ending at top plus height.
        int hotbarY = topPos + imageHeight - 24;

        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8;

        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);

        // Cancelling skips the target method's own drawing so only this background is shown.
        ci.cancel();
    }

}
