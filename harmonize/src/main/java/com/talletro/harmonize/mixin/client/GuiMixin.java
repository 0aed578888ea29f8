/*
 * Moves vanilla HUD elements to make room for a taller hotbar. It raises the player and vehicle
 * health rows by 32 px and nudges the left and right bar columns 3 px inward. It lowers the
 * guiHeight seen by the hotbar and the selected item name, drops the experience level text, and
 * draws the Harmonize overlay after the rest of the HUD.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeOverlayRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiMixin {
    @Unique
    private static final int HUD_OFFSET = -16;
    @Unique
    private static final int HOTBAR_ADDITIONAL_OFFSET = -16;

    @Unique
    private static final int LEFT_BARS_X_OFFSET = 3;

    @Unique
    private static final int RIGHT_BARS_X_OFFSET = -3;

    /**
     * The ordinal picks the fifth int local stored in extractPlayerHealth. Adding both offsets
     * moves it by -32 px.
     */
    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 4)
    private int harmonize$moveHealthBaseUp(int original) {
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    @ModifyVariable(method = "extractVehicleHealth", at = @At(value = "STORE"), ordinal = 2)
    private int harmonize$moveVehicleHealthUp(int original) {
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    /**
     * The left column moves +3 and the right column -3, so the two bar columns draw 3 px closer to
     * the center.
     */
    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 2)
    private int harmonize$adjustLeftBarsX(int original) {
        return original + LEFT_BARS_X_OFFSET;
    }

    @ModifyVariable(method = "extractPlayerHealth", at = @At("STORE"), ordinal = 3)
    private int harmonize$adjustRightBarsX(int original) {
        return original + RIGHT_BARS_X_OFFSET;
    }

    /**
     * This subtracts the left offset, so the value moves 3 px left, the opposite sign from the
     * player's left column.
     */
    @ModifyVariable(method = "extractVehicleHealth", at = @At(value = "STORE"), ordinal = 3)
    private int harmonize$adjustMountHealthX(int original) {
        return original - LEFT_BARS_X_OFFSET;
    }

    @Redirect(
            method = "extractItemHotbar",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I")
    )
    private int harmonize$modifyHotbarHeight(GuiGraphicsExtractor guiGraphics) {
        // Every guiHeight() call inside extractItemHotbar reports 38 px less, so a height of 240
        // reads as 202.
        return guiGraphics.guiHeight() - 16 - 16 - 6;
    }

    @Redirect(
            method = "extractSelectedItemName",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I")
    )
    private int harmonize$modifySelectedItemNameHeight(GuiGraphicsExtractor guiGraphics) {
        // The selected item name sees a height 34 px lower, so 240 reads as 206.
        return guiGraphics.guiHeight() - 16 - 16 - 2;
    }

    /**
     * Replacing the call with an empty body means no level number is drawn at all.
     */
    @Redirect(
            method = "extractHotbarAndDecorations",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractExperienceLevel(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;I)V")
    )
    private void harmonize$redirectRenderExperienceLevel(GuiGraphicsExtractor guiGraphics, Font font, int level) {
        // Suppresses the vanilla experience level text
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderOverlay(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Injecting at TAIL runs after the vanilla HUD extraction, so the overlay is layered on
        // top of it.
        HarmonizeOverlayRenderer.render(guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(true), false);
    }
}
