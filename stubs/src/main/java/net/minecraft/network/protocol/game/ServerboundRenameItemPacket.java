// Stand-in for Minecraft's ServerboundRenameItemPacket: the name typed in the anvil.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundRenameItemPacket(String name) implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleRenameItem(this);
    }
}
