// Stand-in for Minecraft's InputConstants: whether a key is held, read from GLFW's key state.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
    }
}
