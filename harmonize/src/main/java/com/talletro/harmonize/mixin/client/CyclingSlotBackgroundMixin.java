/*
 * Swaps the sprite that a cycling slot background draws for its icon. Vanilla slot sprites under
 * container/slot/ are redirected to sprites with the same path in the harmonize namespace, and
 * every other sprite passes through unchanged.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(CyclingSlotBackground.class)
public abstract class CyclingSlotBackgroundMixin {

    @Redirect(
            method = "extractIcon",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIII)V")
    )
    private void harmonize$redirectCyclingSlotIcon(
            GuiGraphicsExtractor guiGraphics,
            RenderPipeline renderPipeline,
            Identifier sprite,
            int x,
            int y,
            int width,
            int height,
            int color
    ) {
        // Only the path is matched, so the sprite's original namespace plays no part in the check.
        String path = sprite.getPath();

        if (path.startsWith("container/slot/")) {
            // One name is remapped: nautilus_armor_inventory becomes
            // container/slot/nautilus_armor, so the harmonize namespace needs no separate sprite
            // for it.
            if (path.equals("container/slot/nautilus_armor_inventory")) {
                path = "container/slot/nautilus_armor";
            }

            sprite = Identifier.fromNamespaceAndPath("harmonize", path);
        }

        guiGraphics.blitSprite(renderPipeline, sprite, x, y, width, height, color);
    }
}
