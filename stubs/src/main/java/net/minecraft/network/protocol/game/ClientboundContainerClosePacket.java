// Stand-in for Minecraft's ClientboundContainerClosePacket: the server closed the open menu; handed over in process.
package net.minecraft.network.protocol.game;

public record ClientboundContainerClosePacket(int containerId) {
}
