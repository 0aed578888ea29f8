/*
 * Mixin into class_489 that moves its drawing down to suit a taller panel and adds a 32-by-32
 * texture beside the panel's lower left edge. It shifts the background draw by 14 pixels and
 * redraws the two progress sprites as 8-pixel elements at offset positions. It also returns a
 * fixed recipe-book button position and sets two offset fields after method_25426. Its method_2381
 * uses the container mixin's bounds test, so clicks on the added texture are not treated as
 * outside.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_1720;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_489;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_489.class)
public abstract class AbstractFurnaceScreenMixin extends class_465<class_1720> {
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final int GUI_Y_OFFSET = 14;
    @Unique
    private static final int ELEMENT_X_OFFSET = 6; // 2 + 4
    @Unique
    private static final int ELEMENT_Y_OFFSET = 23;
    @Unique
    private static final int FIRE_X_EXTRA = 4;
    @Unique
    private static final int FIRE_Y_EXTRA = -11;
    @Unique
    private static final int ARROW_X_EXTRA = -1;
    @Unique
    private static final int ARROW_Y_EXTRA = -9;

    /**
     * Placeholder constructor that lets this abstract mixin compile against class_465's
     * constructor.
     */
    protected AbstractFurnaceScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        this.field_25267 = 10;
        this.field_25268 = 24;
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V", ordinal = 0))
    private void harmonize$offsetGuiTexture(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        // Only the y coordinate changes; size and texture coordinates pass through unchanged.
        guiGraphics.method_25290(renderPipeline, texture, x, y + GUI_Y_OFFSET, u, v, width, height, texWidth, texHeight);
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_70846(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIIIIII)V", ordinal = 0))
    private void harmonize$offsetFireSprite(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 sprite, int spriteWidth, int spriteHeight, int uOffset, int vOffset, int x, int y, int width, int height) {
        int vanillaFlameBottom = y + height;
        // The vanilla height is rescaled from 14 to 8 and kept at least 1, so a height of 0 still
        // draws one row; 7 gives 4, which is drawn from v offset 4, the sprite's bottom half.
        int newHeight = Math.round(height * 8f / 14f);
        if (newHeight < 1) newHeight = 1;
        int newVOffset =  8 - newHeight;

        // The offsets add up to +20, so the flame's bottom sits 20 pixels below the vanilla bottom
        // and its x is shifted by 10.
        int myFlameBottom = vanillaFlameBottom + ELEMENT_Y_OFFSET + FIRE_Y_EXTRA + GUI_Y_OFFSET - 6;

        guiGraphics.method_70846(renderPipeline, sprite, 8, 8, 0, newVOffset, x + ELEMENT_X_OFFSET + FIRE_X_EXTRA, myFlameBottom - newHeight, 8, newHeight);
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_70846(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIIIIII)V", ordinal = 1))
    private void harmonize$offsetArrowSprite(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 sprite, int spriteWidth, int spriteHeight, int uOffset, int vOffset, int x, int y, int width, int height) {
        // Width is rescaled from 24 to 8, and a result of 0, as from a width of 1, skips drawing;
        // 12 gives 4. The arrow moves 5 right and 28 down.
        int newWidth = Math.round(width * 8f / 24f);

        if (newWidth > 0) {
            guiGraphics.method_70846(renderPipeline, sprite, 8, 8, 0, 0, x + ELEMENT_X_OFFSET + ARROW_X_EXTRA, y + ELEMENT_Y_OFFSET + ARROW_Y_EXTRA + GUI_Y_OFFSET, newWidth, 8);
        }
    }

    @Inject(method = "method_64509", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookButton(CallbackInfoReturnable<class_8029> cir) {
        // The result ignores the original method: x works out to field_2776 - 36, and with
        // field_22790 at 480, y is 230 + 166 = 396.
        int topPos = this.field_22790 - 16 - 234;
        int fixedY = topPos + 166;
        int originalX = this.field_2776 + 20;
        int newX = (originalX - 41) + 5;

        cir.setReturnValue(new class_8029(newX - 20, fixedY));
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void harmonize$renderOffhandBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The casts need class_489 to implement AbstractContainerScreenMixinAccessor at runtime.
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();
        int leftPos = this.field_2776;

        // The texture's top is 32 above the panel's bottom and its left 36 left of the panel, the
        // same area method_2381 below treats as inside.
        int hotbarY = topPos + imageHeight - 24;

        int bgX = leftPos - 36;
        int bgY = hotbarY - 8;

        guiGraphics.method_25290(
                class_10799.field_56883,
                OFFHAND_BG,
                bgX, bgY,
                0.0f, 0.0f,
                32, 32,
                32, 32
        );
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int x, int y) {
        boolean outside = mouseX < x || mouseY < y || mouseX >= x + this.field_2792 || mouseY >= y + this.field_2779;

        if (outside) {
            double mouseXRel = mouseX - x;
            double mouseYRel = mouseY - y;

            int offhandMinY = this.field_2779 - 32;
            int offhandMaxY = this.field_2779;

            if (mouseXRel >= -36 && mouseXRel <= -4 && mouseYRel >= offhandMinY && mouseYRel <= offhandMaxY) {
                return false;
            }
        }

        return outside;
    }
}
