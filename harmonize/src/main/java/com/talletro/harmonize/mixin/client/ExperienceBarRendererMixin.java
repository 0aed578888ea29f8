/*
 * Removes the vanilla experience bar background by cancelling its draw at the start of every call.
 * The class also holds sprite identifiers, a harmonize bar texture and sizes for a wider bar,
 * where the 176-pixel background structure is 14 pixels wider than the 162-pixel bar. It also
 * keeps a shadowed reference to the Minecraft client.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ExperienceBar;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceBar.class)
public abstract class ExperienceBarRendererMixin {

    @Unique
    private static final int HUD_OFFSET = -16;

    @Unique
    private static final int HOTBAR_ADDITIONAL_OFFSET = -12;

    @Shadow
    @Final
    private Minecraft minecraft;

    // harmonize: Sprite for experience bar background
    @Unique
    private static final Identifier EXPERIENCE_BAR_BACKGROUND_SPRITE = Identifier.withDefaultNamespace("hud/experience_bar_background");

    // harmonize: Sprite for experience bar progress
    @Unique
    private static final Identifier EXPERIENCE_BAR_PROGRESS_SPRITE = Identifier.withDefaultNamespace("hud/experience_bar_progress");

    // harmonize: Custom bar background structure texture
    @Unique
    private static final Identifier BAR_BACKGROUND = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/bar_background.png");

    // harmonize: New bar width
    @Unique
    private static final int NEW_BAR_WIDTH = 162;

    // harmonize: Background structure texture width
    @Unique
    private static final int BACKGROUND_WIDTH = 176;

    // harmonize: Skip drawing the vanilla experience bar background
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBackgroundCustom(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // The cancel is unconditional, so the vanilla background never draws while this mixin is
        // applied, whatever the game state.
        ci.cancel();
    }
}
