/*
 * Re-lays out the anvil menu after its constructor runs. The first three slots are placed in one
 * row at y 26, and the player's main inventory and hotbar are shifted down to a new grid. An
 * offhand slot is then appended at hotbar height, on the side given by the player's main arm. The
 * slot count is recorded before that slot is added.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
    
    /**
     * Slot count before the offhand slot is appended, which makes it the offhand slot's index and
     * the exclusive end of the player slots.
     */
    @Unique private int harmonize$playerSlotsEnd;
    
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
            at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, Inventory inventory, ContainerLevelAccess access,
                                                CallbackInfo ci) {
        AnvilMenu self = (AnvilMenu) (Object) this;
        // Captured here, before invokeAddSlot, so the loop below only repositions vanilla slots.
        harmonize$playerSlotsEnd = self.slots.size();
        
        // Top row: input (44, 26), sacrifice (80, 26), output (116, 26)
        // Player inventory at y=116, hotbar at y=188
        
        // Adjust anvil-specific slots: top row
        Slot slot0 = self.getSlot(0);
        slot0.x = 44;
        slot0.y = 26;
        
        Slot slot1 = self.getSlot(1);
        slot1.x = 80;
        slot1.y = 26;
        
        Slot slot2 = self.getSlot(2);
        slot2.x = 116;
        slot2.y = 26;
        
        // Player slots start at index 3
        // Main inventory: 3-29 (3 rows of 9), hotbar: 30 to harmonize$playerSlotsEnd-1 (9 slots)
        for (int i = 3; i < harmonize$playerSlotsEnd; i++) {
            Slot slot = self.getSlot(i);
            // Worked example: i = 10 gives slotIndex 7, row 0, column 7, so x = 8 + 126 = 134 and
            // y = 116; i = 30 gives slotIndex 27, hotbar column 0, so x = 8 and y = 188.
            int slotIndex = i - 3; // Index within player inventory (0-35)
            if (slotIndex < 27) {
                // Main inventory
                int row = slotIndex / 9;
                int col = slotIndex % 9;
                slot.x = 8 + col * 18;
                slot.y = 116 + row * 18;
            } else {
                // Hotbar
                int col = slotIndex - 27;
                slot.x = 8 + col * 18;
                slot.y = 188;
            }
        }
        
        // Add offhand slot
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 188, inventory.player));
    }
}
