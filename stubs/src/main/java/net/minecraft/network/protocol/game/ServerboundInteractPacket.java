// Stand-in for Minecraft's ServerboundInteractPacket: the player used an entity, sneaking or not.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;

public record ServerboundInteractPacket(int entityId, InteractionHand hand, boolean usingSecondaryAction)
        implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleInteract(this);
    }
}
