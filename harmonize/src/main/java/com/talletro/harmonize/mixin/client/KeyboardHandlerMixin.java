/*
 * Routes typed characters and key events to a second creative inventory screen attached to the
 * open container screen while that screen's search toggle is on. Both hooks run at the start of
 * KeyboardHandler's methods. Each checks that the event comes from the game window, that the
 * player is in creative mode and that the container screen has a dual screen attached. The normal
 * handling is cancelled only when the dual screen reports that it consumed the event.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.CreativeModeInventoryScreenAccessor;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {
    @Shadow
    @Final
    private Minecraft minecraft;

    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void harmonize$onKeyboardCharTyped(long window, CharacterEvent characterEvent, CallbackInfo ci) {
        // Events from any other window handle are left to the normal handler.
        if (minecraft.getWindow() != null && window == minecraft.getWindow().handle()) {
            Screen screen = minecraft.gui.screen();
            // Nothing is forwarded while an overlay is shown, so characters typed then take the
            // usual path.
            if (minecraft.gui.overlay() == null && screen instanceof AbstractContainerScreen<?>) {
                // A null result means no dual screen is attached to this container screen, and the
                // event passes through untouched.
                CreativeModeInventoryScreen dualScreen = ((AbstractContainerScreenMixinAccessor) screen).getHarmonize$dualCreativeScreen();
                if (dualScreen != null && minecraft.player != null && minecraft.player.isCreative()) {
                    boolean active = ((CreativeModeInventoryScreenAccessor) dualScreen).harmonize$isSearchToggledOn();
                    if (active) {
                        System.out.println("Harmonize: KeyboardHandler forwarding charTyped to dualScreen. codepoint=" + characterEvent.codepointAsString());
                        // If the dual screen does not consume the character, the normal handler
                        // still receives it.
                        if (dualScreen.charTyped(characterEvent)) {
                            ci.cancel();
                        }
                    }
                }
            }
        }
    }

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void harmonize$onKeyboardKeyPress(long window, int action, KeyEvent keyEvent, CallbackInfo ci) {
        if (minecraft.getWindow() != null && window == minecraft.getWindow().handle()) {
            Screen screen = minecraft.gui.screen();
            if (screen instanceof AbstractContainerScreen<?>) {
                CreativeModeInventoryScreen dualScreen = ((AbstractContainerScreenMixinAccessor) screen).getHarmonize$dualCreativeScreen();
                if (dualScreen != null && minecraft.player != null && minecraft.player.isCreative()) {
                    boolean active = ((CreativeModeInventoryScreenAccessor) dualScreen).harmonize$isSearchToggledOn();
                    if (active) {
                        // Action values follow GLFW: 1 is a press and 2 is a repeat, and both go
                        // to keyPressed. 0 is a release and goes to keyReleased. In each case the
                        // event is cancelled only when the dual screen handles it.
                        if (action == 1 || action == 2) {
                            if (dualScreen.keyPressed(keyEvent)) {
                                ci.cancel();
                            }
                        } else if (action == 0) {
                            if (dualScreen.keyReleased(keyEvent)) {
                                ci.cancel();
                            }
                        }
                    }
                }
            }
        }
    }
}
