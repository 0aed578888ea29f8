// Stand-in for Minecraft's Unit: the one value of a flag component.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
