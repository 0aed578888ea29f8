// Stand-in for Minecraft's Overlay: a full-window overlay (such as resource loading) drawn over the game.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
