// Stand-in for Minecraft's ServerboundContainerClosePacket: the player closed the open menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundContainerClosePacket(int containerId) implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleContainerClose(this);
    }
}
