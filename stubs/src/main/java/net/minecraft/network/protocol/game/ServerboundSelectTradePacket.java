// Stand-in for Minecraft's ServerboundSelectTradePacket: the offer the player chose on the trading screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundSelectTradePacket(int item) implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleSelectTrade(this);
    }
}
