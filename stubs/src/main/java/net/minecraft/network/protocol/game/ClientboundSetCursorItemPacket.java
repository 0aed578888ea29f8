// Stand-in for Minecraft's ClientboundSetCursorItemPacket: what the server tells the client, handed over in process.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.ItemStack;

public record ClientboundSetCursorItemPacket(ItemStack contents) {
}
