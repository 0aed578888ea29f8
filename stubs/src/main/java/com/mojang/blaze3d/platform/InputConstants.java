// Stand-in for Minecraft's InputConstants: whether a key is held, read from GLFW's key state, and the key behind a
// key event; the number keys give their number.
package com.mojang.blaze3d.platform;

import java.util.Optional;

import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
    }

    public static Key getKey(KeyEvent event) {
        return new Key(event.key());
    }

    public record Key(int value) {
        public Optional<Integer> getNumericKeyValue() {
            return this.value >= 48 && this.value <= 57 ? Optional.of(this.value - 48) : Optional.empty();
        }
    }
}
