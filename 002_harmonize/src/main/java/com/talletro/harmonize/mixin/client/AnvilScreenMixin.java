/*
 * Rearranges the class_471 screen through Mixin hooks. A HEAD injection into method_25445 sets the
 * size, vertical origin and label positions first, so the redirected class_342 constructor later
 * in that same method already reads the new field_2800. Redirects in method_2389, method_2388 and
 * method_48467 discard or shift the coordinates the target computed and substitute fixed offsets,
 * mostly from field_2776 and field_2800. A 32 by 32 square is drawn left of the panel, and
 * method_2381 treats clicks on that square as inside rather than outside.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_1706;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_471;
import net.minecraft.class_4894;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_471.class)
public abstract class AnvilScreenMixin extends class_4894<class_1706> {

    @Shadow
    private class_342 field_2821;

    /**
     * Drawn whole and unscaled by the TAIL hook of method_2389, at the same spot that method_2381
     * exempts from outside clicks.
     */
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    /**
     * Only lets the mixin class compile against the superclass constructor, hence the null
     * arguments; the target keeps its own constructor.
     */
    protected AnvilScreenMixin() {
        super(null, null, null, null);
    }

    @Inject(method = "method_25445", at = @At("HEAD"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        // Runs before the target body, so everything method_25445 computes afterwards sees these
        // values. Example: with field_22790 at 300, field_2800 becomes 300 - 16 - 212 = 72, and
        // field_2800 + field_2779 then equals field_22790 - 16.
        this.field_2779 = 212;
        this.field_2800 = this.field_22790 - 16 - this.field_2779;

        this.field_25267 = 10;
        this.field_25268 = 10;

        // Overwritten on every call of method_25445 with the component from method_63680 on
        // class_1802.field_8782.
        this.field_22785 = class_1802.field_8782.method_63680();

        // Read back at the TAIL of method_2388 as the position where field_29347 is drawn.
        this.field_25269 = 10;
        this.field_25270 = 100;
    }

    @Redirect(
            method = "method_25445",
            at = @At(
                    value = "NEW",
                    target = "(Lnet/minecraft/class_327;IIIILnet/minecraft/class_2561;)Lnet/minecraft/class_342;"
            )
    )
    private class_342 harmonize$adjustEditBoxPosition(class_327 font, int x, int y, int width, int height, class_2561 component) {
        // All five original coordinates are ignored. Example: field_2776 = 100 and field_2800 = 72
        // give a 148 by 12 box at (112, 138).
        return new class_342(font, this.field_2776 + 12, this.field_2800 + 66, 148, 12, component);
    }

    @Redirect(
            method = "method_2389",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
            )
    )
    private void harmonize$adjustTextFieldSpriteRender(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 sprite, int x, int y, int width, int height) {
        // No ordinal is given, so every matching sprite call in method_2389 takes this rectangle.
        // It starts 5 pixels left of and above the edit box (12 - 7, 66 - 61) and is 14 wider and
        // 6 taller than the 148 by 12 box.
        guiGraphics.method_52706(renderPipeline, sprite, this.field_2776 + 7, this.field_2800 + 61, 162, 18);
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void harmonize$renderOffhandBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The square spans columns -36 to -4 and rows 180 to 212 relative to field_2776 and
        // field_2800, the same bounds method_2381 exempts.
        int bgX = this.field_2776 - 36;
        int bgY = this.field_2800 + 188 - 8;

        guiGraphics.method_25290(
                class_10799.field_56883,
                OFFHAND_BG,
                bgX,
                bgY,
                0.0F,
                0.0F,
                32,
                32,
                32,
                32
        );
    }

    @Redirect(
            method = "method_2388",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_25294(IIIII)V"
            )
    )
    private void harmonize$adjustCostLabelBackground(class_332 guiGraphics, int x1, int y1, int x2, int y2, int color) {
        // All four corners become 0, so the fill has zero width and height and covers nothing,
        // whatever the colour; this holds for every method_25294 call in method_2388.
        guiGraphics.method_25294(0, 0, 0, 0, color);
    }

    @Redirect(
            method = "method_2388",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_27535(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;III)V"
            )
    )
    private void harmonize$adjustCostLabelText(class_332 guiGraphics, class_327 font, class_2561 text, int x, int y, int color) {
        // Centres the text in a 114-wide span starting at 28, plus 2, using fixed numbers not
        // offset by field_2776. Example: a 40-wide text gives 2 + 28 + (114 - 40) / 2 = 67. Odd
        // remainders lose half a pixel, and text wider than 114 makes the term negative, so it
        // starts left of 30.
        int textWidth = font.method_27525(text);
        int editBoxX = 28;
        int editBoxWidth = 114;
        int newX = 2 + editBoxX + (editBoxWidth - textWidth) / 2;
        int newY = 48;
        guiGraphics.method_27535(font, text, newX, newY, color);
    }

    @Inject(method = "method_2388", at = @At("TAIL"))
    private void harmonize$renderInventoryLabel(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Runs after the target body, using the 10 and 100 set by the HEAD hook; the 0xFF alpha
        // byte makes the colour opaque.
        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040, false);
    }

    @Redirect(
            method = "method_48467",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
            )
    )
    private void harmonize$adjustErrorSprite(
            class_332 guiGraphics,
            RenderPipeline renderPipeline,
            class_2960 sprite,
            int x,
            int y,
            int width,
            int height
    ) {
        // Keeps the original x, width and height, and only raises the sprite by 22 pixels.
        guiGraphics.method_52706(renderPipeline, sprite, x, y - 22, width, height);
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        // Left and top edges are inclusive and right and bottom edges exclusive, with field_2792
        // as width and field_2779 (212 after the HEAD hook) as height.
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.field_2792 || mouseY >= topPos + this.field_2779;
        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            int offhandYStart = 180;
            int offhandYEnd = 212;
            // Both ranges are inclusive, so the exempt area is 33 by 33. Example: a click at
            // leftPos - 20, topPos + 190 gives relX -20 and relY 190 and returns false.
            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }
        return outside;
    }
}
