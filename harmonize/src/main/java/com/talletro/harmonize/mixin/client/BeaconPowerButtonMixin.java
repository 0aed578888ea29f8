package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.BeaconScreen$BeaconPowerButton")
public abstract class BeaconPowerButtonMixin {

    @Shadow protected Identifier sprite;

    /**
     * Centra el icono del botón de poder forzando a ocupar todo el espacio de 18x18 (mismo tamaño del slot sin borde).
     */
    @Inject(method = "extractIcon", at = @At("HEAD"), cancellable = true)
    private void harmonize$centerIcon(GuiGraphicsExtractor guiGraphics, CallbackInfo ci) {
        // 'sprite' es el campo que guarda el recurso del icono del efecto.
        int buttonX = ((AbstractWidget)(Object)this).getX();
        int buttonY = ((AbstractWidget)(Object)this).getY();
        
        if (this.sprite != null) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprite, buttonX, buttonY, 18, 18);
        }
        
        ci.cancel();
    }
}
