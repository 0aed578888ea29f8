package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeOverlayRenderer;
import com.talletro.harmonize.client.gui.HarmonizeRenderFlags;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.LocatorBar;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Renders the combined overlay GUI (overlay + locator bar) over vanilla screens.
 *
 * Two injection points:
 *   - extractBackground HEAD: cancels vanilla background when a secondary screen is open
 *   - extractRenderState TAIL: draws the overlay on top of screens that are not blocked
 */
@Mixin(Screen.class)
public class ScreenMixin {

    @Unique
    private static LocatorBar harmonize$locatorBar;

    @Unique
    private void harmonize$renderLocatorBar(GuiGraphicsExtractor guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;

        if (harmonize$locatorBar == null) {
            harmonize$locatorBar = new LocatorBar(minecraft);
        }

        DeltaTracker deltaTracker = minecraft.getDeltaTracker();
        harmonize$locatorBar.extractBackground(guiGraphics, deltaTracker);
        harmonize$locatorBar.extractRenderState(guiGraphics, deltaTracker);
    }

    /**
     * Render the locator bar and the overlay GUI on top of vanilla screens.
     * Blocked screens are skipped; the creative inventory only gets the locator bar.
     */
    @Inject(
        method = "extractRenderState",
        at = @At("TAIL")
    )
    private void harmonize$renderOverlay(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        Object screen = (Object) this;
        String screenName = screen.getClass().getSimpleName();
        
        // Skip vanilla menu and options screens
        if (screen instanceof net.minecraft.client.gui.screens.PauseScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.OptionsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.VideoSettingsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.LanguageSelectScreen ||
            screen instanceof net.minecraft.client.gui.screens.packs.PackSelectionScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.SoundOptionsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.ChatOptionsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.controls.ControlsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.controls.KeyBindsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.MouseSettingsScreen ||
            screen instanceof net.minecraft.client.gui.screens.options.SkinCustomizationScreen ||
            screen instanceof net.minecraft.client.gui.screens.telemetry.TelemetryInfoScreen ||
            screen instanceof net.minecraft.client.gui.screens.CreditsAndAttributionScreen ||
            screen instanceof net.minecraft.client.gui.screens.advancements.AdvancementsScreen ||
            screen instanceof net.minecraft.client.gui.screens.achievement.StatsScreen ||
            screen instanceof net.minecraft.client.gui.screens.MultiplayerOptionsScreen ||
            // Blocked screens
            screen instanceof net.minecraft.client.gui.screens.LevelLoadingScreen ||
            screen instanceof net.minecraft.client.gui.screens.ConnectScreen ||
            screen instanceof net.minecraft.client.gui.screens.TitleScreen ||
            screen instanceof net.minecraft.client.gui.screens.ProgressScreen ||
            screen instanceof net.minecraft.client.gui.screens.ChatScreen ||
            // Blocked Popups/Messages (GenericMessageScreen)
            screenName.equals("GenericMessageScreen")
            ) {
            return;
        }
        
        // Draw locator bar above our main HUD layout
        harmonize$renderLocatorBar(guiGraphics);
        
        // Skip the overlay in the creative inventory screen.
        boolean isCreative = (Object) this instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
        
        if (!isCreative) {
            HarmonizeOverlayRenderer.render(guiGraphics, partialTick, true);
        }
    }

    /**
     * No-op hook on character input in any screen.
     */
    @Inject(
        method = "charTyped",
        at = @At("HEAD")
    )
    private void harmonize$debugScreenCharTyped(CharacterEvent event, CallbackInfoReturnable<Boolean> cir) {
    }

    /**
     * Cancel the vanilla screen background ONLY when a secondary screen is actively rendering.
     */
    @Inject(
        method = "extractBackground",
        at = @At("HEAD"),
        cancellable = true
    )
    private void harmonize$cancelBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (HarmonizeRenderFlags.isRenderingSecondaryScreen) {
            ci.cancel();
        }
    }
}
