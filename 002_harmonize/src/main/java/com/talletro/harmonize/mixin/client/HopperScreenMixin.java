/*
 * Gives the target screen a fixed 176 by 176 background, a 32-pixel backdrop left of its bottom
 * edge, and a matching hit area for that backdrop. The cancelled head injection draws both images
 * in place of the original drawing. method_2381 exempts the backdrop rectangle from its outside
 * test, so a point on the backdrop is not reported as outside.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1722;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_488;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_488.class)
public abstract class HopperScreenMixin extends class_465<class_1722> {

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final class_2960 CONTAINER_LOCATION = class_2960.method_60656("textures/gui/container/hopper.png");

    protected HopperScreenMixin(class_1722 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    /**
     * Tail injection so these values replace the constructor's; the label stays at 8, 10 because
     * this background is drawn at the unshifted top.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustTitle(class_1722 menu, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        this.field_22785 = class_1802.field_8239.method_63680();
        this.field_25267 = 8;
        this.field_25268 = 10;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgFull(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Always copies 176 by 176, regardless of field_2792 and field_2779.
        guiGraphics.method_25290(class_10799.field_56883, CONTAINER_LOCATION, this.field_2776, this.field_2800, 0.0F, 0.0F, 176, 176, 256, 256);

        // Subtracting 24 and then 8 puts the 32-pixel backdrop's bottom exactly at field_2800 plus
        // field_2779, the same span method_2381 tests.
        int hotbarY = this.field_2800 + this.field_2779 - 24;

        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8;
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0f, 0f, 32, 32, 32, 32);

        // Without cancelling, the target method would also draw its own background.
        ci.cancel();
    }

    /**
     * Returns true only when the point lies outside the field_2792 by field_2779 rectangle at
     * leftPos, topPos and also outside the backdrop rectangle.
     */
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean outside = mouseX < leftPos
                || mouseY < topPos
                || mouseX >= leftPos + this.field_2792
                || mouseY >= topPos + this.field_2779;

        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;

            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;

            // Both bounds are inclusive, one pixel wider than the image. Example: field_2779 of
            // 133 and a point at relX -20, relY 110 falls in 101 to 133, so false is returned.
            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }

        return outside;
    }
}
