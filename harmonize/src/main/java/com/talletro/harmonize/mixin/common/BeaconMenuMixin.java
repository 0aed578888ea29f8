/*
 * Rearranges the beacon screen's slots, adds an offhand slot, and takes over part of shift-click
 * handling. The constructor hook runs after the menu has built its payment slot (0), 27 main slots
 * (1-27) and 9 hotbar slots (28-36). It shifts each group by fixed offsets and then appends the
 * offhand slot, which lands at index 37. The quick-move hook relies on that fixed numbering. When
 * it sets no return value, the menu's own quick move handles the click.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeaconMenu.class)
public abstract class BeaconMenuMixin {

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/world/Container;Lnet/minecraft/world/inventory/ContainerData;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void harmonize$repositionSlots(int id, Container container, ContainerData containerData, ContainerLevelAccess containerLevelAccess, CallbackInfo ci) {
        // The offhand slot is built from the Inventory, so for any other container the layout
        // stays as the menu made it and no offhand slot is added.
        if (!(container instanceof Inventory inventory)) {
            return;
        }

        final BeaconMenu self = (BeaconMenu)(Object)this;
        // Read before the offhand slot is added, so it counts only the menu's own slots, which is
        // also the index the offhand slot receives.
        harmonize$playerSlotsEnd = self.slots.size();

        // Payment slot
        Slot paymentSlot = self.getSlot(0);
        paymentSlot.y -= 75;
        paymentSlot.x -= 110;

        // 27 main inventory slots
        for (int i = 1; i < 28; i++) {
            Slot slot = self.getSlot(i);
            // Main rows move up 21 but the hotbar only 7, so the gap between them grows by 14
            // while both move 28 left.
            slot.y -= 21;
            slot.x -= 28;
        }

        // 9 hotbar slots
        for (int i = 28; i < 37; i++) {
            Slot slot = self.getSlot(i);
            slot.y -= 7;
            slot.x -= 28;
        }

        // Add offhand slot on the side based on player's main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 188, inventory.player));
    }

    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStack(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        final BeaconMenu self = (BeaconMenu)(Object)this;
        final Slot slot = self.slots.get(slotIndex);

        if (slot == null || !slot.hasItem()) {
            return;
        }

        final ItemStack slotStack = slot.getItem();

        // Offhand slot: move into the player inventory
        if (slotIndex == 37) {
            // Targets slots 1-36 in reverse, so the hotbar fills before the main rows and the
            // payment slot is never a target. False means nothing moved, and EMPTY ends the quick
            // move.
            if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 1, 37, true)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            cir.setReturnValue(slotStack);
            return;
        }

        // Player inventory slots: put a single item into the empty payment slot
        if (slotIndex >= 1 && slotIndex < 37) {
            final Slot paymentSlot = self.getSlot(0);
            // Only an empty payment slot that accepts the item takes one. Otherwise no value is
            // set and the menu's own quick move handles the click, as it does for the payment slot
            // itself.
            if (!paymentSlot.hasItem() && paymentSlot.mayPlace(slotStack)) {
                final ItemStack singleItem = slotStack.copyWithCount(1);
                paymentSlot.set(singleItem);
                slotStack.shrink(1);
                slot.setChanged();
                // Returning EMPTY stops after a single item, so one shift-click never puts a whole
                // stack in the payment slot.
                cir.setReturnValue(ItemStack.EMPTY);
            }
        } 
    }

}
