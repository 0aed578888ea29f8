/*
 * A player inventory slot for the offhand that shows a shield placeholder icon while it is empty.
 * When a player places a stack, the slot reports the change as an offhand equip before storing it.
 */
package com.talletro.harmonize.slot;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OffhandSlot extends Slot {
    private static final Identifier EMPTY_ARMOR_SLOT_SHIELD = Identifier.fromNamespaceAndPath("harmonize", "container/slot/shield");
    private final Player player;

    public OffhandSlot(Container container, int slotIndex, int x, int y, Player player) {
        super(container, slotIndex, x, y);
        this.player = player;
    }

    @Override
    public void setByPlayer(ItemStack stack, ItemStack previousStack) {
        // A null player skips the equip notification but still stores the stack.
        if (player != null) {
            // Passes the old stack and then the new one, before the slot contents change.
            this.player.onEquipItem(EquipmentSlot.OFFHAND, previousStack, stack);
        }
        super.setByPlayer(stack, previousStack);
    }

    @Override
    public Identifier getNoItemIcon() {
        return EMPTY_ARMOR_SLOT_SHIELD;
    }
}
