// Stand-in for Minecraft's LivingEntity: an entity that wears equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack previous = this.getItemBySlot(slot);
        this.equipment.put(slot, stack);
        this.onEquipItem(slot, previous, stack);
    }

    /** One equipment slot of this entity as a one-slot container. */
    public Container createEquipmentSlotContainer(EquipmentSlot slot) {
        return new Container() {
            @Override
            public int getContainerSize() {
                return 1;
            }

            @Override
            public ItemStack getItem(int index) {
                return LivingEntity.this.getItemBySlot(slot);
            }

            @Override
            public void setItem(int index, ItemStack stack) {
                LivingEntity.this.setItemSlot(slot, stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        };
    }

    public void onEquipItem(EquipmentSlot slot, ItemStack previous, ItemStack stack) {
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        EquipmentSlot slot = stack.getItem().getEquipmentSlot();
        return slot != null ? slot : EquipmentSlot.MAINHAND;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public boolean isBaby() {
        return false;
    }
}
