/*
 * Exposes protected members of the container menu to other code: adding slots and data slots,
 * moving a stack across a slot index range, and reading the slot list. Callers cast a menu to this
 * interface to reach them.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractContainerMenu.class)
public interface AbstractContainerMenuAccessor {
    @Invoker("addSlot")
    Slot invokeAddSlot(Slot slot);

    @Invoker("moveItemStackTo")
    boolean invokeMoveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection);

    @Invoker("addDataSlot")
    DataSlot invokeAddDataSlot(DataSlot dataSlot);

    @Accessor("slots")
    NonNullList<Slot> getSlots();
}
