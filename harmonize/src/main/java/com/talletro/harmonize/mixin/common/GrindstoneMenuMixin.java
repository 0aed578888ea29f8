/*
 * Reworks the grindstone menu into a taller layout with an extra offhand slot, and replaces
 * shift-click handling so that slot stays out of the merge ranges. The constructor hook runs after
 * the vanilla slots exist. It moves each of them, records how many there were, and only then
 * appends the offhand slot. The quick-move hook uses that recorded count as the exclusive end of
 * the player range, so it depends on the menu having been built through this constructor.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds offhand slot to grindstone GUI and repositions slots.
 */
@Mixin(GrindstoneMenu.class)
public abstract class GrindstoneMenuMixin {

    /**
     * Slot count before the offhand slot is appended. It is both the exclusive end of the
     * inventory-plus-hotbar range and the offhand slot's own index (39 with the layout noted
     * below).
     */
    @Unique
    private int harmonize$playerSlotsEnd;

    @Shadow
    @Final
    Container repairSlots;

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        GrindstoneMenu self = (GrindstoneMenu)(Object)this;
        // Read before invokeAddSlot below; reading it afterwards would pull the offhand slot into
        // every merge range.
        harmonize$playerSlotsEnd = self.slots.size();

        // Slots 0-2: inputs and output. Y=58/76 input, Y=67 output.
        // Slot indices: 0=first input, 1=second input, 2=output.
        Slot slot0 = self.getSlot(0);
        slot0.x = 62; slot0.y = 58;
        Slot slot1 = self.getSlot(1);
        slot1.x = 62; slot1.y = 76;
        Slot resultSlot = self.getSlot(2);
        resultSlot.x = 98; resultSlot.y = 67;

        // Player inventory slots 3-29: Y = 130 + row*18
        for (int i = 0; i < 27; i++) {
            // Row-major grid: i = 10 gives row 1, col 1, so x = 26 and y = 148.
            Slot slot = self.getSlot(3 + i);
            int row = i / 9;
            int col = i % 9;
            slot.x = 8 + col * 18;
            slot.y = 130 + row * 18;
        }

        // Hotbar slots 30-38: Y = 202
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(30 + i);
            slot.x = 8 + i * 18;
            slot.y = 202;
        }

        // Offhand slot on the side opposite the main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }

    /**
     * Sets a return value on every path, which cancels the vanilla body, so this is the menu's
     * whole shift-click logic; returning EMPTY signals that nothing moved.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(
            Player player, int slotIndex,
            CallbackInfoReturnable<ItemStack> cir) {
        GrindstoneMenu self = (GrindstoneMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            // GrindstoneMenu slot layout: 0-1=inputs, 2=output, 3-29=player inv, 30-38=hotbar, 39=offhand
            ItemStack firstInput = repairSlots.getItem(0);
            ItemStack secondInput = repairSlots.getItem(1);

            if (slotIndex == 2) {
                // The true flag fills from the end of the range, so the hotbar is tried before the
                // main inventory.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex != 0 && slotIndex != 1) {
                // With both inputs occupied, a stack only shuttles between the main inventory
                // (3-29) and the hotbar (30 up to the recorded end); otherwise it is offered to
                // inputs 0 and 1. In the first case the offhand slot matches neither range, so
                // nothing moves and the count check below returns EMPTY.
                if (!firstInput.isEmpty() && !secondInput.isEmpty()) {
                    if (slotIndex >= 3 && slotIndex < 30) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd && !((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, 2, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // An emptied slot is cleared through setByPlayer; a partial move only marks the slot
            // changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // An unchanged count means no item could be merged anywhere.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            slot.onTake(player, slotStack);
        }
        cir.setReturnValue(result);
    }
}
