// Stand-in for Minecraft's Item: a kind of item with its stack size and, for wearables, the slot it goes in.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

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

    @Override
    public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this));
    }
}
