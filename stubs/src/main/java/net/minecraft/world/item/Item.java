// Stand-in for Minecraft's Item: a kind of item with its stack size, its default components, for wearables the slot
// it goes in, and its text key.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class Item {
    private final int maxStackSize;
    private final EquipmentSlot equipmentSlot;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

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

    /** The components every stack of this item has unless it sets its own. */
    public Map<DataComponentType<?>, Object> components() {
        return this.components;
    }

    /**
     * Changes the item's defaults in place; Minecraft fixes an item's components when it is built.
     */
    public <T> Item withComponent(DataComponentType<T> type, T value) {
        this.components.put(type, value);
        return this;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName() {
        return Component.translatable(this.getDescriptionId());
    }
    public void onCraftedBy(ItemStack stack, Player player) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
