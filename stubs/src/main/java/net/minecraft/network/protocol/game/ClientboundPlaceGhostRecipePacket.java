// Stand-in for Minecraft's ClientboundPlaceGhostRecipePacket: a recipe shown as ghost items in a menu's grid.
package net.minecraft.network.protocol.game;

public record ClientboundPlaceGhostRecipePacket(int containerId) {
}
