/*
 * Inventory slot for the offhand. When a player places a stack, the player is told of the offhand
 * equip change before the slot stores it. An empty slot shows the shield outline.
 */
package com.talletro.harmonize.slot;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OffhandSlot extends Slot {
    private static final Identifier EMPTY_ARMOR_SLOT_SHIELD = Identifier.withDefaultNamespace("container/slot/shield");
    private final Player player;

    public OffhandSlot(Container container, int slotIndex, int x, int y, Player player) {
        super(container, slotIndex, x, y);
        this.player = player;
    }

    @Override
    public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
        // With a null player, the equip notification is skipped, but the superclass call below
        // still stores the stack.
        if (this.player != null) {
            this.player.onEquipItem(EquipmentSlot.OFFHAND, oldStack, newStack);
        }
        super.setByPlayer(newStack, oldStack);
    }

    @Override
    public Identifier getNoItemIcon() {
        return EMPTY_ARMOR_SLOT_SHIELD;
    }
}
