/*
 * Lays the smithing screen out anew when the menu is built. The three input slots stack in one
 * column with the result to their right, the player inventory and hotbar move down, and an offhand
 * slot is appended after all existing slots. Apart from the new slot, only positions change; slot
 * indices stay as the menu created them.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public class SmithingMenuMixin {

    @Inject(
        method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
        at = @At("TAIL")
    )
    private void harmonize$repositionInputSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        SmithingMenu self = (SmithingMenu) (Object) this;

        // Inputs in one column: template (0), base (1), additional (2); result (3) to the right
        Slot templateSlot = self.getSlot(0);
        // Inputs are 18 pixels apart vertically (40, 58, 76), so the result at y 58 lines up with
        // the base slot.
        templateSlot.x = 26;
        templateSlot.y = 40;

        Slot baseSlot = self.getSlot(1);
        baseSlot.x = 26;
        baseSlot.y = 58;

        Slot additionalSlot = self.getSlot(2);
        additionalSlot.x = 26;
        additionalSlot.y = 76;

        Slot resultSlot = self.getSlot(3);
        resultSlot.x = 134;
        resultSlot.y = 58;

        // Player inventory: indices 4-30 (27 slots)
        int playerInvShift = 46; // Shift player inventory down
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(4 + i);
            slot.y += playerInvShift;
        }

        // Hotbar: indices 31-39 (9 slots)
        int hotbarShift = 60; // Shift hotbar down
        // The hotbar moves 14 pixels more than the inventory rows above it, which opens a gap
        // between them.
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(31 + i);
            slot.y += hotbarShift;
        }

        // The offhand slot goes at x 188 for a left main arm, otherwise at x -28, and at y 202 in
        // both cases.
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        int offhandY = 202;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, inventory.player)
        );
    }
}
