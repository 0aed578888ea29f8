// Stand-in for Minecraft's Item: a kind of item with its stack size, for wearables the slot it goes in, and its text key.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class Item {
    private final int maxStackSize;
    private final EquipmentSlot equipmentSlot;

    public Item(int maxStackSize, EquipmentSlot equipmentSlot) {
        this.maxStackSize = maxStackSize;
        this.equipmentSlot = equipmentSlot;
    }

    public int getDefaultMaxStackSize() {
        return this.maxStackSize;
    }

    public EquipmentSlot getEquipmentSlot() {
        return this.equipmentSlot;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public void onCraftedBy(ItemStack stack, Player player) {
    }

    @Override
    public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this));
    }
}
