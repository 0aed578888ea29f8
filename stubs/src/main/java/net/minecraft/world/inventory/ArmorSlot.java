// Stand-in for Minecraft's ArmorSlot: a player's armour slot that takes only its kind of armour.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * No mayPickup override, so Curse of Binding items come off freely; Minecraft's armour slot keeps
 * them on outside creative.
 */
public class ArmorSlot extends Slot {
    private final LivingEntity owner;
    private final EquipmentSlot slot;
    private final Identifier emptyIcon;

    public ArmorSlot(Container container, LivingEntity owner, EquipmentSlot slot, int index, int x, int y, Identifier emptyIcon) {
        super(container, index, x, y);
        this.owner = owner;
        this.slot = slot;
        this.emptyIcon = emptyIcon;
    }

    @Override
    public void setByPlayer(ItemStack stack, ItemStack previous) {
        this.owner.onEquipItem(this.slot, previous, stack);
        super.setByPlayer(stack, previous);
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return this.owner.getEquipmentSlotForItem(stack) == this.slot;
    }

    @Override
    public Identifier getNoItemIcon() {
        return this.emptyIcon;
    }
}
