/*
 * Rearranges the crafting table menu's slots and appends the player's offhand as one more slot,
 * then replaces shift-click handling so that this slot never receives moved items. The constructor
 * hook runs first. It records the slot count before the offhand slot is added, and that count is
 * the exclusive end of every player-range move in the quick-move hook. The quick-move hook runs at
 * the head of the vanilla method and sets a return value on every path, so the vanilla body is
 * cancelled. The layout it relies on is result at 0, grid at 1–9, inventory at 10–36 and hotbar
 * from 37.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to add 1 extra offhand slot to the crafting table menu.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuMixin {
    
    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Inject after constructor to modify slot positions and add offhand slot
     */
    @Inject(
        method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
        at = @At("TAIL")
    )
    private void harmonize$modifySlots(int containerId, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // Taken before the offhand slot is added, so it equals the offhand slot's index. With the
        // 46 slots listed below, moves target 10 up to 46 exclusive, and index 46 (the offhand) is
        // never a destination.
        this.harmonize$playerSlotsEnd = menu.slots.size();
        
        // Slot 0: Result slot - move left by 8 and down by 9
        try {
            // getSlot throws for an index out of range, so each shift is wrapped on its own. A
            // menu with fewer slots keeps the rest of the layout instead of failing construction.
            Slot slot = menu.getSlot(0);
            slot.x -= 8;
            slot.y += 9;
        } catch (Exception ignored) {}
        
        // Slots 1-9: Crafting grid - move right by 14 and down by 9
        for (int k = 1; k < 10; k++) {
            try {
                Slot slot = menu.getSlot(k);
                slot.x += 14;
                slot.y += 9;
            } catch (Exception ignored) {}
        }
        
        // Slots 10-36: Main inventory - shift down by 32
        for (int k = 10; k < 37; k++) {
            try {
                Slot slot = menu.getSlot(k);
                slot.y += 32;
            } catch (Exception ignored) {}
        }
        
        // Slots 37-45: Hotbar - shift down by 46
        for (int k = 37; k < 46; k++) {
            try {
                Slot slot = menu.getSlot(k);
                slot.y += 46;
            } catch (Exception ignored) {}
        }
        
        // Add offhand slot - position based on main arm
        // Right-handed: offhand on LEFT (x=-28)
        // Left-handed: offhand on RIGHT (x=188)
        // y=188 is the same row as the hotbar (188 = 46 + 142)
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 188, inventory.player));
    }
    
    /**
     * Override quickMoveStack to exclude offhand slot from shift-clicking
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        CraftingMenu self = (CraftingMenu) (Object) this;
        ItemStack result = ItemStack.EMPTY;
        // The offhand index equals playerSlotsEnd, so it matches no branch below. Its count stays
        // equal to the copy, and the method returns EMPTY with the item left in place.
        Slot slot = self.slots.get(slotIndex);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            
            if (slotIndex == 0) {
                // Output slot -> move to inventory/hotbar (excluding offhand)
                slotStack.getItem().onCraftedBy(slotStack, player);
                // Reverse order fills from the end of the range, so crafted output reaches the
                // hotbar before the main inventory.
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 10, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
                // Gets the pre-move copy so the slot can work out how many items actually left it.
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex >= 10 && slotIndex < this.harmonize$playerSlotsEnd) {
                // From inventory
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 10, false)) {
                    // Reached only when the grid could not take the stack. Main inventory (10–36)
                    // then falls back to the hotbar, and the hotbar falls back to the main
                    // inventory.
                    if (slotIndex < 37) {
                        if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 37, this.harmonize$playerSlotsEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 10, 37, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
            } else if (slotIndex >= 1 && slotIndex < 10) {
                // From crafting grid to inventory (excluding offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 10, this.harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }
            
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            
            // An unchanged count means nothing moved. Returning EMPTY here ends the caller's
            // repeated quick-move for this click; for example, a full inventory with 64 items
            // stays at 64.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
            
            slot.onTake(player, slotStack);
            if (slotIndex == 0) {
                // Any remainder of the result stack that did not fit is dropped by the player
                // instead of staying in the output slot.
                player.drop(slotStack, false);
            }
        }
        
        cir.setReturnValue(result);
    }
}
