package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to add 1 extra offhand slot to the dispenser inventory UI.
 */
@Mixin(DispenserMenu.class)
public abstract class DispenserMenuMixin {
    
    @Shadow
    private Container dispenser;
    
    @Unique private int harmonize$playerSlotsEnd;
    /**
     * Dispenser slots are 0-8, so the inventory starts at 9, the hotbar at 36 and the offhand at
     * 45.
     */
    @Unique private static final int CONTAINER_SIZE = 9;

    /**
     * Inject after constructor to modify slot positions and add offhand slot
     */
    @Inject(
            method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;)V",
            at = @At("TAIL")
    )
    private void harmonize$repositionSlots(int containerId, Inventory inventory, 
                                            Container container, CallbackInfo ci) {
        DispenserMenu self = (DispenserMenu) (Object) this;
        // Recorded before the offhand slot is added, so it equals the offhand index. The
        // quickMoveStack ranges stop there.
        this.harmonize$playerSlotsEnd = self.slots.size();
        
        // Dispenser slots (0-8) - shift down by 9
        for (int j = 0; j < CONTAINER_SIZE; j++) {
            Slot slot = self.getSlot(j);
            slot.y += 9;
        }
        
        // Main inventory at x=8, y=116+
        for (int j = 0; j < 3; ++j) {
            for (int l = 0; l < 9; ++l) {
                Slot slot = self.getSlot(CONTAINER_SIZE + j * 9 + l);
                slot.x = 8 + l * 18;
                // The rows land at y 116, 134 and 152. The hotbar is placed separately at 188.
                slot.y = 116 + j * 18;
            }
        }
        
        // Hotbar - y=188
        for (int j = 0; j < 9; ++j) {
            // 36 is CONTAINER_SIZE plus the 27 inventory slots.
            Slot slot = self.getSlot(36 + j);
            slot.x = 8 + j * 18;
            slot.y = 188;
        }

        // Add offhand slot - same Y as hotbar, position based on main arm
        // Right-handed: offhand on LEFT (x=-28)
        // Left-handed: offhand on RIGHT (x=188)
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 188, inventory.player));
    }
    
    /**
     * Override quickMoveStack to exclude offhand slot from shift-clicking
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        // A return value is set on every path, so the menu's own quickMoveStack body never runs.
        DispenserMenu self = (DispenserMenu) (Object) this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(index);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            
            // The reverse fill places dispenser items from the hotbar end first.
            if (index < CONTAINER_SIZE) {
                // Container slot -> player inventory (exclude offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, CONTAINER_SIZE, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (index < this.harmonize$playerSlotsEnd) {
                // Player inventory -> container
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, CONTAINER_SIZE, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }
            
            // A drained stack clears the slot. A partial move only marks the slot changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            
            // Nothing moved (e.g. the offhand slot): stop the quick-move loop
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
        }
        
        cir.setReturnValue(result);
    }
}
