/*
 * Rearranges the hopper menu's slots into a new vertical layout, appends an offhand slot beside
 * the hotbar, and takes over shift-click so that slot is never a merge target. The constructor
 * hook stores the slot count before adding the offhand slot. The quick-move hook uses that stored
 * count as the end of the player range, which makes the offhand slot the only index past it.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HopperMenu.class)
public abstract class HopperMenuMixin {
    @Shadow private Container hopper;

    /**
     * Exclusive end of the player slots: 5 hopper slots plus 27 inventory and 9 hotbar slots give
     * 41, which is also the offhand slot's index.
     */
    @Unique private int harmonize$playerSlotsEnd;
    @Unique private static final int CONTAINER_SIZE = 5;

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;)V", at = @At("TAIL"))
    private void harmonize$repositionSlots(int containerId, Inventory inventory, Container container, CallbackInfo ci) {
        HopperMenu self = (HopperMenu)(Object)this;
        this.harmonize$playerSlotsEnd = self.slots.size();

        // Hopper container slots (5 slots): Y=26 (top row)
        for (int j = 0; j < CONTAINER_SIZE; j++) {
            Slot slot = self.getSlot(j);
            // Only y changes here; each hopper slot keeps its vanilla x.
            slot.y = 26;
        }

        // Player inventory slots (indices 5-31): Y = 80 + row*18
        for (int j = 0; j < 27; j++) {
            // For j = 26, row 2 and col 8 give x = 152, y = 116.
            Slot slot = self.getSlot(CONTAINER_SIZE + j);
            int row = j / 9;
            int col = j % 9;
            slot.x = 8 + col * 18;
            slot.y = 80 + row * 18;
        }

        // Hotbar slots (indices 32-40): Y = 152
        for (int j = 0; j < 9; j++) {
            Slot slot = self.getSlot(32 + j);
            slot.x = 8 + j * 18;
            slot.y = 152;
        }

        // Offhand slot on the side opposite the main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 152, inventory.player));
    }

    /**
     * Sets a return value on every path, which cancels the vanilla method.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(
            Player player, int slotIndex,
            CallbackInfoReturnable<ItemStack> cir) {

        HopperMenu self = (HopperMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();

            if (slotIndex < CONTAINER_SIZE) {
                // From hopper container to player inventory
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, CONTAINER_SIZE, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex < this.harmonize$playerSlotsEnd) {
                // From player inventory to hopper container
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, CONTAINER_SIZE, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else {
                // The offhand slot, the only index at or past the stored end, is never
                // shift-moved.
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // Reaching here means at least part of the stack moved, since a failed move already
            // returned EMPTY above.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        cir.setReturnValue(result);
    }
}
