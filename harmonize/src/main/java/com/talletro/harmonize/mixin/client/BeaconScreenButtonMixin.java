package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.BeaconScreen$BeaconScreenButton")
public abstract class BeaconScreenButtonMixin {

    /**
     * Sustituye el sprite de fondo de los botones de la baliza por el sprite
     * del mismo nombre en 'container/beacon' de harmonize.
     */
    @Redirect(
        method = "extractContents",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"
        )
    )
    private void harmonize$redirectBeaconButtonBackground(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier sprite, int x, int y, int width, int height) {
        String path = sprite.getPath();
        // Only the file name of the sprite path is kept
        String spriteName = path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : path;
        Identifier harmonizeSprite = Identifier.fromNamespaceAndPath("harmonize", "container/beacon/" + spriteName);
        guiGraphics.blitSprite(renderPipeline, harmonizeSprite, x, y, width, height);
    }
}
