// Stand-in for Minecraft's KeyboardHandler: the window's key and character events, handed to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int action, KeyEvent event) {
        Screen screen = this.minecraft.gui.screen();
        // With no screen open, a key is dropped here, where Minecraft would pass it to the key
        // bindings.
        if (window != this.minecraft.getWindow().handle() || screen == null) {
            return;
        }
        if (action == GLFW.GLFW_PRESS || action == 2) {
            screen.keyPressed(event);
        } else if (action == GLFW.GLFW_RELEASE) {
            screen.keyReleased(event);
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = this.minecraft.gui.screen();
        if (window == this.minecraft.getWindow().handle() && screen != null && this.minecraft.gui.overlay() == null) {
            screen.charTyped(event);
        }
    }
}
