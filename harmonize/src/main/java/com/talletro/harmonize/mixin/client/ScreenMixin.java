/*
 * Hooks into every Screen to draw extra HUD pieces over in-game GUIs and to suppress background
 * drawing on demand. After a screen finishes extracting its render state, the tail hook filters
 * out menu, option, loading, chat and death screens, then draws a locator bar and, except on the
 * creative inventory, the shared overlay. The locator bar is held in a static field, so one bar is
 * built lazily and reused by all screens. A separate head hook on background extraction cancels it
 * while the shared render flag marks a secondary screen as being drawn.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeOverlayRenderer;
import com.talletro.harmonize.client.gui.HarmonizeRenderFlags;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.LocatorBar;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.CreditsAndAttributionScreen;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.MultiplayerOptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.ChatOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.MouseSettingsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.SkinCustomizationScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.client.gui.screens.telemetry.TelemetryInfoScreen;
import net.minecraft.client.input.CharacterEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for Screen to add custom rendering.
 * - Renders the locator bar and Overlay for all screens except menu screens
 * - Skips the Overlay on the creative inventory
 * - Cancels the background while a secondary screen is being rendered
 */
@Mixin(Screen.class)
public class ScreenMixin {

    /**
     * Static, so every screen instance shares one bar; it stays null until the first draw with a
     * player present and is not rebuilt afterwards.
     */
    @Unique
    private static LocatorBar harmonize$locatorBar;
    
    /**
     * Renders the locator bar while a GUI is open.
     */
    @Unique
    private void harmonize$renderLocatorBar(GuiGraphicsExtractor guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a player the method returns before creating the bar, so construction waits until
        // a player exists.
        if (minecraft.player == null) return;

        if (harmonize$locatorBar == null) {
            harmonize$locatorBar = new LocatorBar(minecraft);
        }

        // Both calls use the client's delta tracker rather than the screen's partialTick argument;
        // the background goes first so the bar's state is drawn over it.
        DeltaTracker deltaTracker = minecraft.getDeltaTracker();
        harmonize$locatorBar.extractBackground(guiGraphics, deltaTracker);
        harmonize$locatorBar.extractRenderState(guiGraphics, deltaTracker);
    }
    
    /**
     * Runs after the screen has extracted its own content, so the bar and overlay are layered
     * above it.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderOverlay(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                          float partialTick, CallbackInfo ci) {
        Screen screen = (Screen) (Object) this;
        
        // Screens matched here get neither bar nor overlay, and instanceof also matches their
        // subclasses. GenericMessageScreen is matched by simple class name instead of type, so a
        // subclass with a different name is not excluded.
        if (screen instanceof PauseScreen ||
            screen instanceof OptionsScreen ||
            screen instanceof VideoSettingsScreen ||
            screen instanceof LanguageSelectScreen ||
            screen instanceof PackSelectionScreen ||
            screen instanceof SoundOptionsScreen ||
            screen instanceof ChatOptionsScreen ||
            screen instanceof AccessibilityOptionsScreen ||
            screen instanceof ControlsScreen ||
            screen instanceof KeyBindsScreen ||
            screen instanceof MouseSettingsScreen ||
            screen instanceof SkinCustomizationScreen ||
            screen instanceof TelemetryInfoScreen ||
            screen instanceof CreditsAndAttributionScreen ||
            screen instanceof AdvancementsScreen ||
            screen instanceof StatsScreen ||
            screen instanceof MultiplayerOptionsScreen ||
            screen instanceof LevelLoadingScreen ||
            screen instanceof ConnectScreen ||
            screen instanceof TitleScreen ||
            screen instanceof ProgressScreen ||
            screen instanceof ChatScreen ||
            screen instanceof DeathScreen ||
            screen.getClass().getSimpleName().equals("GenericMessageScreen")) {
            return;
        }
        
        // The bar is drawn before the creative check, so the creative inventory still shows the
        // bar but not the overlay.
        harmonize$renderLocatorBar(guiGraphics);
        
        if (screen instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        HarmonizeOverlayRenderer.render(guiGraphics, partialTick, true);
    }
    
    @Inject(method = "charTyped", at = @At("HEAD"))
    private void harmonize$debugScreenCharTyped(CharacterEvent characterEvent, CallbackInfoReturnable<Boolean> cir) {
    }

    /**
     * Cancellable so the head hook can abort the whole background pass; when the flag is false the
     * original background runs unchanged, and while it stays true every screen skips its
     * background.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$cancelBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
                                             float partialTick, CallbackInfo ci) {
        if (HarmonizeRenderFlags.isRenderingSecondaryScreen) {
            ci.cancel();
        }
    }
}
