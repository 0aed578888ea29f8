package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// - Protects mount inventory from being opened by other players while mounted.
@Mixin(AbstractMountInventoryMenu.class)
public abstract class AbstractMountInventoryMenuMixin {
    
    /**
     * Runs before the vanilla check and only ever forces false: the menu closes while the mount
     * carries passengers and this player is not one of them. Otherwise the vanilla result stands.
     */
    @Inject(method = "stillValid", at = @At("HEAD"), cancellable = true)
    private void harmonize$closeWhenMountIsRiddenByAnother(Player player, CallbackInfoReturnable<Boolean> cir) {
        // Access the mount field from AbstractMountInventoryMenu
        LivingEntity mount = this.mount;
        
        // Check if mount is a vehicle (has passengers) and the current player is not a passenger
        // If so, close the menu (return false)
        if (mount.isVehicle() && !mount.hasPassenger(player)) {
            cir.setReturnValue(false);
        }
    }
    
    @Shadow @Final protected Container mountContainer;
    /**
     * Bound to the target menu's own fields. The size of mountContainer drives every slot index
     * computed below.
     */
    @Shadow @Final protected LivingEntity mount;
    
    /// Computes the player slots end index for AbstractMountInventoryMenu
    @Unique
    private int harmonize$getPlayerSlotsEnd() {
        AbstractMountInventoryMenu self = (AbstractMountInventoryMenu) (Object) this;
        // Total player slots = 27 (main) + 9 (hotbar) = 36
        int mountSlotsEnd = 2 + mountContainer.getContainerSize();
        int mainInventoryEnd = mountSlotsEnd + 27;
        // The returned end excludes any slot added after the hotbar, so the offhand stays outside
        // player-inventory ranges.
        return mainInventoryEnd + 9;
    }
    
    /// Replaces quickMoveStack with logic that excludes the offhand slot
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        AbstractMountInventoryMenu self = (AbstractMountInventoryMenu) (Object) this;
        
        ItemStack result = ItemStack.EMPTY;
        // An index outside the slot list throws here. The null check further down covers only null
        // entries.
        Slot slot = self.slots.get(slotIndex);
        
        // Special handling for result slots (ResultSlot check)
        if (slot instanceof ResultSlot && slot.hasItem()) {
            ItemStack initialResult = slot.getItem().copy();
            ItemStack slotStack = ItemStack.EMPTY;
            int crafted = 0;
            int mountSlotsEnd = 2 + mountContainer.getContainerSize();
            int playerInventoryStart = mountSlotsEnd;
            int playerInventoryEnd = mountSlotsEnd + 36; // main (27) + hotbar (9) = 36
            
            while (slot.hasItem()) {
                slotStack = slot.getItem().copy();
                // Filling from the end puts crafted items into the hotbar first.
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, playerInventoryStart, playerInventoryEnd, true)) {
                    break;
                }
                slot.onQuickCraft(slotStack, initialResult);
                slot.onTake(player, slotStack);
                // Whatever part of the copy is still left after the move is dropped at the player.
                player.drop(slotStack, false);
                crafted++;
                
                // On the client only one pass runs, and the result slot is cleared locally.
                if (player.level().isClientSide()) {
                    slot.setByPlayer(ItemStack.EMPTY);
                    break;
                }
            }
            
            // The server reports a copy of the first result, and the client always reports EMPTY.
            // Nothing crafted gives EMPTY.
            if (crafted > 0) {
                cir.setReturnValue(player.level().isClientSide() ? ItemStack.EMPTY : initialResult);
            } else {
                cir.setReturnValue(ItemStack.EMPTY);
            }
            return;
        }
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            
            int mountSlotsEnd = 2 + mountContainer.getContainerSize();
            int playerSlotsEnd = harmonize$getPlayerSlotsEnd();
            
            // Covers slots 0 and 1 as well as the mount container.
            if (slotIndex < mountSlotsEnd) {
                // Mount inventory slot -> player inventory (excluding offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, mountSlotsEnd, playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex >= playerSlotsEnd) {
                // Slot after the player inventory -> player inventory (excluding offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, mountSlotsEnd, playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else {
                // Player inventory slot -> move appropriately
                // Try slot 1 if the item fits there
                boolean moved = false;
                // Slot 1 and then slot 0 are tried, but only when empty and accepting. Each move
                // targets that single slot.
                if (self.getSlot(1).mayPlace(slotStack) && !self.getSlot(1).hasItem()) {
                    moved = ((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, false);
                }
                // Try slot 0 if the item fits there
                if (!moved && self.getSlot(0).mayPlace(slotStack) && !self.getSlot(0).hasItem()) {
                    moved = ((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false);
                }
                // Try extra slots added after the player inventory
                if (!moved) {
                    for (int i = playerSlotsEnd; i < self.slots.size(); i++) {
                        Slot targetSlot = self.getSlot(i);
                        // Skip OffhandSlot and the crafting grid
                        if (targetSlot instanceof OffhandSlot || targetSlot.container instanceof CraftingContainer) {
                            continue;
                        }
                        if (targetSlot.mayPlace(slotStack) && !targetSlot.hasItem()) {
                            if (((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, i, i + 1, false)) {
                                moved = true;
                                break;
                            }
                        }
                    }
                }
                // Try mount container slots (slots 2 to mountSlotsEnd-1) if no specific slot found
                if (!moved && mountContainer.getContainerSize() > 0) {
                    // Mount container slots run from 2 up to mountSlotsEnd.
                    moved = ((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, mountSlotsEnd, false);
                }
                // If no slot found, try to move between main inventory and hotbar
                if (!moved) {
                    // Fallback: a main-inventory stack goes to the hotbar, and a hotbar stack goes
                    // to the main inventory.
                    int mainInventoryEnd = mountSlotsEnd + 27; // end of main inventory
                    if (slotIndex >= mountSlotsEnd && slotIndex < mainInventoryEnd) {
                        // Main inventory -> hotbar (excluding offhand)
                        if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, mainInventoryEnd, playerSlotsEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (slotIndex >= mainInventoryEnd && slotIndex < playerSlotsEnd) {
                        // Hotbar -> main inventory (excluding offhand)
                        if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, mountSlotsEnd, mainInventoryEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    }
                }
            }
            
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        
        // This is the pre-move copy, or EMPTY when the slot held nothing.
        cir.setReturnValue(result);
    }
}
