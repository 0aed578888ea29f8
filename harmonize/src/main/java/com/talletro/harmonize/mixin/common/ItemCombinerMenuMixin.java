package com.talletro.harmonize.mixin.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces quickMoveStack in ItemCombinerMenu so that shift-click merging
 * only targets the main inventory and hotbar, excluding the offhand slot.
 * Slot ranges are computed from the result slot index.
 */
@Mixin(ItemCombinerMenu.class)
public abstract class ItemCombinerMenuMixin {

    @Unique private int harmonize$playerSlotsEnd = -1;

    /**
     * Shadow of the abstract method in ItemCombinerMenu.
     */
    @Shadow public abstract int getResultSlot();

    /**
     * Get the playerSlotsEnd index based on the result slot position.
     * Result slot is at resultSlotIndex, followed by player slots (27 main + 9 hotbar).
     */
    @Unique
    private int harmonize$getPlayerSlotsEnd() {
        ItemCombinerMenu self = (ItemCombinerMenu)(Object)this;
        int resultSlot = this.getResultSlot();
        // Player slots: resultSlot+1 to resultSlot+37 (27 main + 9 hotbar)
        return resultSlot + 1 + 27 + 9;  // exclude offhand from mergeable range
    }

    /**
     * Override quickMoveStack to recompute correct player inventory range,
     * excluding the offhand slot from normal shift-click merging.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(
            Player player, int slotIndex,
            CallbackInfoReturnable<ItemStack> cir) {

        ItemCombinerMenu self = (ItemCombinerMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();

            final int resultSlot = this.getResultSlot();
            final int invStart   = resultSlot + 1;   // first player inv slot
            final int invEnd     = invStart + 27;     // end of main inv
            final int hotbarEnd  = invEnd + 9;        // end of hotbar (offhand not included)
            final int playerSlotsEnd = this.harmonize$getPlayerSlotsEnd();  // exclude offhand

            if (slotIndex == resultSlot) {
                // Shift-click on result -> move to player inventory
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, invStart, playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY); return;
                }
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex >= 0 && slotIndex < resultSlot) {
                // Shift-click on input -> move to player inventory
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, invStart, playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY); return;
                }
            } else if (slotIndex >= invStart && slotIndex < invEnd) {
                // Player inventory -> try input first, then hotbar
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, resultSlot, false)
                        && !((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, invEnd, playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY); return;
                }
            } else if (slotIndex >= invEnd && slotIndex < playerSlotsEnd) {
                // Hotbar -> try input first, then main inventory
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, resultSlot, false)
                        && !((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, invStart, invEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY); return;
                }
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY); return;
            }

            slot.onTake(player, slotStack);
        }

        cir.setReturnValue(result);
    }
}
