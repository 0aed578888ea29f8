// Stand-in for Minecraft's KeyEvent: a key pressed or released.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    public boolean isEscape() {
        return this.key == 256;
    }
}
