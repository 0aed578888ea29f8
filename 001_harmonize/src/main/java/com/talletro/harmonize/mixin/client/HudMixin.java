package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeOverlayRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin for Hud.
 * <p>
 * Moves the health bars and the hotbar up, shifts the bars horizontally,
 * hides the XP level number and renders the Harmonize overlay.
 */
@Mixin(Hud.class)
public class HudMixin {
    /**
     * The bars move by HUD_OFFSET plus HOTBAR_ADDITIONAL_OFFSET, which is -32. The hotbar and the
     * item name subtract a few more pixels of their own.
     */
    @Unique
    private static final int HUD_OFFSET = -16;
    @Unique
    private static final int HOTBAR_ADDITIONAL_OFFSET = -16;
    @Unique
    private static final int LEFT_BARS_X_OFFSET = 3;
    @Unique
    private static final int RIGHT_BARS_X_OFFSET = -3;
    @Unique
    private static final int SURVIVAL_BARS_EXTRA_Y_OFFSET = 0;

    /**
     * Moves the player's health bar up to account for custom hotbar
     */
    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 4)
    private int harmonize$moveHealthBaseUp(int baseY) {
        // The returned value replaces the one stored, moving the bars up 32 pixels.
        return baseY + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET + SURVIVAL_BARS_EXTRA_Y_OFFSET;
    }

    /**
     * Moves the vehicle health bar up to account for custom hotbar
     */
    @ModifyVariable(method = "extractVehicleHealth", at = @At("STORE"), ordinal = 2)
    private int harmonize$moveVehicleHealthUp(int baseY) {
        return baseY + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET + SURVIVAL_BARS_EXTRA_Y_OFFSET;
    }

    /**
     * Shifts the left-side bars to the right
     */
    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 2)
    private int harmonize$adjustLeftBarsX(int leftBarsX) {
        return leftBarsX + LEFT_BARS_X_OFFSET;
    }

    /**
     * Shifts the right-side bars to the left
     */
    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 3)
    private int harmonize$adjustRightBarsX(int rightBarsX) {
        return rightBarsX + RIGHT_BARS_X_OFFSET;
    }

    /**
     * Shifts the mount health bar to the left
     */
    @ModifyVariable(method = "extractVehicleHealth", at = @At("STORE"), ordinal = 3)
    private int harmonize$adjustMountHealthX(int mountHealthX) {
        // The mount bar is on the right side, so it reuses the right-side offset.
        return mountHealthX + RIGHT_BARS_X_OFFSET;
    }

    /**
     * Moves the hotbar up by 38 pixels
     */
    @Redirect(method = "extractItemHotbar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I"))
    private int harmonize$modifyHotbarHeight(GuiGraphicsExtractor guiGraphics) {
        // -16 - 16 - 6 = -38. Every guiHeight() call in extractItemHotbar gets this value.
        return guiGraphics.guiHeight() + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET - 6;
    }

    /**
     * Moves the selected item name up along with the hotbar, and 14 pixels further
     * when the game mode does not allow the player to be hurt.
     */
    @Redirect(method = "extractSelectedItemName", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I"))
    private int harmonize$modifySelectedItemNameHeight(GuiGraphicsExtractor guiGraphics) {
        // This is 36 pixels above the screen bottom, and 50 when the player cannot be hurt.
        // gameMode is null while no level is loaded, so the extra shift is skipped then.
        int base = guiGraphics.guiHeight() + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET - 4;
        if (Minecraft.getInstance().gameMode != null && !Minecraft.getInstance().gameMode.canHurtPlayer()) {
            base -= 14;
        }
        return base;
    }

    /**
     * Disables the vanilla XP level number text.
     * The XP bar becomes a plain progress bar without a number.
     */
    @Redirect(method = "extractHotbarAndDecorations", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBar;extractExperienceLevel(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;I)V"))
    private void harmonize$redirectRenderExperienceLevel(GuiGraphicsExtractor guiGraphics, Font font, int level) {
        // Intentionally empty: the XP bar should be just a progress bar, no text.
    }

    /**
     * Renders the Harmonize overlay after extractHotbarAndDecorations completes.
     */
    @Inject(method = "extractHotbarAndDecorations", at = @At("RETURN"))
    private void harmonize$renderOverlay(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // This runs at RETURN so the overlay is drawn over the hotbar and its decorations.
        HarmonizeOverlayRenderer.render(guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(true), false);
    }
}
