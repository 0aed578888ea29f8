// Stand-in for LWJGL's GLFW: key state only, as there is no native window; the host presses and releases keys.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_SPACE = 32;
    public static final int GLFW_KEY_ENTER = 257;
    public static final int GLFW_KEY_BACKSPACE = 259;
    public static final int GLFW_KEY_DOWN = 264;
    public static final int GLFW_KEY_UP = 265;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;
    public static final int GLFW_KEY_LEFT_CONTROL = 341;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;
    public static final int GLFW_KEY_RIGHT_CONTROL = 345;

    private static final Set<Integer> PRESSED = new HashSet<>();

    private GLFW() {
    }

    public static int glfwGetKey(long window, int key) {
        return PRESSED.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** The host's keyboard: holds a key down or lets it go. */
    public static void setKey(int key, boolean down) {
        if (down) {
            PRESSED.add(key);
        } else {
            PRESSED.remove(key);
        }
    }
}
