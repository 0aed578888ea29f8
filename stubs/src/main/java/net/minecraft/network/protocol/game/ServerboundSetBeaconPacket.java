// Stand-in for Minecraft's ServerboundSetBeaconPacket: the powers the player chose on the beacon screen.
package net.minecraft.network.protocol.game;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;

public record ServerboundSetBeaconPacket(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary)
        implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleSetBeaconPacket(this);
    }
}
