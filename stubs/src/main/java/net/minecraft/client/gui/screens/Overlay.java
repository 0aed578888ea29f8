// Stand-in for Minecraft's Overlay: something drawn over every screen (a loading overlay) that takes the input.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
