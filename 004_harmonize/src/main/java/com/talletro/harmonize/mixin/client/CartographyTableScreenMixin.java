package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3910;
import net.minecraft.class_3934;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3934.class)
public abstract class CartographyTableScreenMixin extends class_465<class_3910> {

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final class_2960 BG_LOCATION = class_2960.method_60656("textures/gui/container/cartography_table.png");

    private CartographyTableScreenMixin() { super(null, null, null); }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustTitle(class_3910 menu, class_1661 inv, class_2561 component, CallbackInfo ci) {
        this.field_25267 = 8;
        this.field_25268 = 6;
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V", ordinal = 0))
    private void harmonize$adjustBgPosition(class_332 guiGraphics, RenderPipeline renderPipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        guiGraphics.method_25290(renderPipeline, texture, x, y - 4, u, v, width, height + 4, texWidth, texHeight);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 0))
    private void harmonize$adjustScaledMapSprite(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 1))
    private void harmonize$adjustDuplicatedMapSprite1(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 2))
    private void harmonize$adjustDuplicatedMapSprite2(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 3))
    private void harmonize$adjustMapSprite1(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 4))
    private void harmonize$adjustLockedSprite(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V", ordinal = 5))
    private void harmonize$adjustMapSprite2(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        guiGraphics.method_52706(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 0), index = 3)
    private int harmonize$adjustRenderMap1X(int x) { return x - 12; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 0), index = 4)
    private int harmonize$adjustRenderMap1Y(int y) { return y + 11; }

    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 1), index = 3)
    private int harmonize$adjustRenderMap2X(int x) { return x - 12; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 1), index = 4)
    private int harmonize$adjustRenderMap2Y(int y) { return y + 11; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 1), index = 5)
    private float harmonize$adjustRenderMap2Scale(float scale) { return 0.34375f; }

    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 2), index = 3)
    private int harmonize$adjustRenderMap3X(int x) { return x - 12; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 2), index = 4)
    private int harmonize$adjustRenderMap3Y(int y) { return y + 11; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 2), index = 5)
    private float harmonize$adjustRenderMap3Scale(float scale) { return 0.34375f; }

    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 3), index = 3)
    private int harmonize$adjustRenderMap4X(int x) { return x - 12; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 3), index = 4)
    private int harmonize$adjustRenderMap4Y(int y) { return y + 11; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 3), index = 5)
    private float harmonize$adjustRenderMap4Scale(float scale) { return 0.453125f; }

    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 4), index = 3)
    private int harmonize$adjustRenderMap5X(int x) { return x - 12; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 4), index = 4)
    private int harmonize$adjustRenderMap5Y(int y) { return y + 11; }
    @ModifyArg(method = "method_17567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3934;method_17566(Lnet/minecraft/class_332;Lnet/minecraft/class_9209;Lnet/minecraft/class_22;IIF)V", ordinal = 4), index = 5)
    private float harmonize$adjustRenderMap5Scale(float scale) { return 0.453125f; }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void harmonize$renderOffhandBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();
        int hotbarY = topPos + imageHeight - 24;
        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8;
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0f, 0.0f, 32, 32, 32, 32);
    }
}
