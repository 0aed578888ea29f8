// Stand-in for Minecraft's ServerboundSetCreativeModeSlotPacket: a creative player puts a stack in a slot of its
// inventory menu (-1 drops it).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

public record ServerboundSetCreativeModeSlotPacket(short slotNum, ItemStack itemStack) implements Packet<ServerGamePacketListenerImpl> {
    public ServerboundSetCreativeModeSlotPacket(int slotNum, ItemStack itemStack) {
        this((short) slotNum, itemStack);
    }

    @Override
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleSetCreativeModeSlot(this);
    }
}
