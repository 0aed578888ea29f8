// Stand-in for Minecraft's InputWithModifiers: an input event with its modifier keys.
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();

    default boolean hasShiftDown() {
        return (this.modifiers() & 1) != 0;
    }
}
