/*
 * Repositions the slots of CrafterMenu, adds an offhand slot, and replaces quickMoveStack so
 * shift-clicks move stacks between the nine grid slots and the slots at 9 up to the last slot
 * before index 45, never into the offhand slot. Both constructors end in repositionSlots, which
 * records the slot count before the offhand slot is added, and quickMoveStack subtracts one from
 * that count to leave out slot 45.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrafterMenu.class)
public abstract class CrafterMenuMixin {
    
    /**
     * Slot count at the end of construction; it includes the slot at index 45, and the offhand
     * slot gets this index.
     */
    @Unique private int harmonize$playerSlotsEnd;
    
    /**
     * Both constructor hooks call the same routine, so a menu built by either constructor gets the
     * same layout.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;)V", at = @At("TAIL"))
    private void harmonize$repositionSlotsClient(int id, Inventory inventory, CallbackInfo ci) {
        repositionSlots((CrafterMenu)(Object)this, inventory);
    }
    
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/CraftingContainer;Lnet/minecraft/world/inventory/ContainerData;)V", at = @At("TAIL"))
    private void harmonize$repositionSlotsServer(int id, Inventory inventory, CraftingContainer container, ContainerData data, CallbackInfo ci) {
        repositionSlots((CrafterMenu)(Object)this, inventory);
    }
    
    private void repositionSlots(CrafterMenu self, Inventory inventory) {
        // If the constructor left 46 slots, this is 46, quickMoveStack uses 45 as its exclusive
        // end, and the offhand slot takes index 46.
        this.harmonize$playerSlotsEnd = self.slots.size();
        
        for (int j = 0; j < 9; j++) {
            Slot slot = self.getSlot(j);
            slot.x += 18;
            slot.y += 9;
        }
        
        // Index 45 follows the nine grid slots and the 36 slots placed below, so it is handled
        // apart from the loops.
        Slot resultSlot = self.getSlot(45);
        resultSlot.x -= 18;
        resultSlot.y += 8;
        
        for (int j = 0; j < 27; j++) {
            Slot slot = self.getSlot(9 + j);
            // Rows of nine: j 10 gives row 1 and col 1, so x becomes 26 and y becomes 134.
            int row = j / 9;
            int col = j % 9;
            slot.x = 8 + col * 18;
            slot.y = 116 + row * 18;
        }
        
        for (int j = 0; j < 9; j++) {
            Slot slot = self.getSlot(36 + j);
            slot.x = 8 + j * 18;
            slot.y = 188;
        }
        
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, -28, 188, inventory.player));
    }
    
    /**
     * Sets a return value on every path, so the original quickMoveStack never runs.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        CrafterMenu self = (CrafterMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            // The copy keeps the count from before the move, because invokeMoveItemStackTo shrinks
            // slotStack in place.
            result = slotStack.copy();
            
            if (slotIndex < 9) {
                // The minus one leaves out index 45; with 46 slots, grid stacks go only to indices
                // 9 through 44, filled from the end.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 9, this.harmonize$playerSlotsEnd - 1, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex < this.harmonize$playerSlotsEnd - 1) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, 9, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }

            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Equal counts mean nothing moved; returning empty stops the quick move from
            // repeating.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // Reached only after a partial or full move, and passes the post-move slot stack to
            // onTake.
            slot.onTake(player, slotStack);
        }
        
        // Returns the copy from before the move, or an empty stack when the slot was empty.
        cir.setReturnValue(result);
    }
}
