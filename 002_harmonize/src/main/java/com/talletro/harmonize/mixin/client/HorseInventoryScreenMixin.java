/*
 * Changes the layout of class_12348. A constructor hook sets field_2779 to 212 and moves the title
 * and inventory labels. The method_2389 hook draws the 176x212 background, the optional sprites,
 * the class_490.method_2486 call and a harmonize texture beside the panel, then cancels. The
 * overridden method_2388 places the labels with the same INV_LABEL_OFFSET formula as the
 * constructor. The overridden method_2381 keeps the area under that side texture from counting as
 * outside the panel.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_12343;
import net.minecraft.class_12348;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12348.class)
public abstract class HorseInventoryScreenMixin extends class_465<class_12343> {
    @Shadow
    @Final
    protected int field_64544;
    @Shadow
    protected class_1309 field_64547;
    @Shadow
    protected float field_64545;
    @Shadow
    protected float field_64546;


    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Unique
    private static final int EQUIP_RENDER_OFFSET = 8;

    @Unique
    private static final int TITLE_Y_OFFSET = 4;

    @Unique
    private static final int TITLE_X_OFFSET = 2;

    @Unique
    private static final int INV_LABEL_OFFSET = -18;

    @Shadow
    protected abstract class_2960 method_76623();

    @Shadow
    protected abstract class_2960 method_76624();

    @Shadow
    protected abstract class_2960 method_76625();

    @Shadow
    protected abstract boolean method_76626();

    @Shadow
    protected abstract boolean method_76627();

    /**
     * Mixin does not apply this constructor; super(null, null, null) only satisfies the compiler.
     */
    protected HorseInventoryScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {

        // 224 - 12 = 212, which matches the 212 rows drawn in method_2389. field_25270 is computed
        // after this line, so it uses the new height: 212 - 94 - 18 = 100.
        this.field_2779 = 224 - 12;

        this.field_25267 = 8 + TITLE_X_OFFSET;
        this.field_25268 = 6 + TITLE_Y_OFFSET;

        this.field_25270 = this.field_2779 - 94 + INV_LABEL_OFFSET;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgCustom(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int left = this.field_2776;
        int top = this.field_2800;

        guiGraphics.method_25290(class_10799.field_56883, method_76623(), left, top, 0.0F, 0.0F, 176, 212, 256, 256);

        // Copies field_64544 columns of 18 pixels from a 90x54 sprite, so 3 gives a width of 54.
        // Nothing is drawn when the value is zero or the sprite is null.
        if (this.field_64544 > 0 && method_76625() != null) {
            guiGraphics.method_70846(class_10799.field_56883, method_76625(), 90, 54, 0, 0, left + 79, top + 17 + EQUIP_RENDER_OFFSET, this.field_64544 * 18, 54);
        }

        if (this.method_76626()) {
            guiGraphics.method_52706(class_10799.field_56883, this.method_76624(), left + 7, top + 35 - 18 + EQUIP_RENDER_OFFSET, 18, 18);
        }

        if (this.method_76627()) {
            guiGraphics.method_52706(class_10799.field_56883, this.method_76624(), left + 7, top + 35 + EQUIP_RENDER_OFFSET, 18, 18);
        }

        class_490.method_2486(guiGraphics, left + 26, top + 18 + EQUIP_RENDER_OFFSET, left + 78, top + 70 + EQUIP_RENDER_OFFSET, 17, 0.25F, this.field_64545, this.field_64546, this.field_64547);

        // With field_2779 at 212, the 32x32 texture spans rows top + 180 to top + 212 and columns
        // left - 36 to left - 4.
        int hotbarY = top + this.field_2779 - 24;

        int bgX = left - 36;
        int bgY = hotbarY - 8;
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0f, 0f, 32, 32, 32, 32);

        ci.cancel();
    }

    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, -12566464, false);

        int adjustedInvLabelY = this.field_2779 - 94 + INV_LABEL_OFFSET;

        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, adjustedInvLabelY, -12566464, false);
    }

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

            // These bounds match the texture drawn in method_2389, inclusive on both ends, so a
            // point on it is not reported as outside.
            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }

        return outside;
    }
}
