// Stand-in for Minecraft's MouseButtonEvent: a mouse button pressed or released at a point of the scaled window.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) implements InputWithModifiers {
}
