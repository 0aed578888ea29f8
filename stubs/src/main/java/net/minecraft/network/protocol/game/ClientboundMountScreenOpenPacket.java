// Stand-in for Minecraft's ClientboundMountScreenOpenPacket: the server opened a mount's inventory for the player.
package net.minecraft.network.protocol.game;

public record ClientboundMountScreenOpenPacket(int containerId, int inventoryColumns, int entityId) {
}
