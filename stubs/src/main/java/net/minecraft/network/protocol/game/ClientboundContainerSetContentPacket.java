// Stand-in for Minecraft's ClientboundContainerSetContentPacket: every slot of a menu and the carried stack.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetContentPacket(int containerId, int stateId, List<ItemStack> items, ItemStack carriedItem) {
}
