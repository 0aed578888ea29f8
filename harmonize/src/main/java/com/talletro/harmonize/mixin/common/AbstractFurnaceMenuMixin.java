/*
 * Reworks the layout and shift-click handling of furnace-type menus. After the vanilla constructor
 * has added its slots, the constructor hook moves the three furnace slots and every player slot to
 * new coordinates and records the slot count. It then appends an offhand slot at hotbar height, on
 * the side given by the player's main arm. The quickMoveStack hook cancels the vanilla method and
 * uses that recorded count as the exclusive end of the player range, so shift-clicks never deposit
 * into the offhand slot.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceMenu.class)
public abstract class AbstractFurnaceMenuMixin {
    
    /**
     * Number of slots before the offhand slot was added, which is also the offhand slot's index;
     * with 3 furnace slots and 36 player slots it is 39.
     */
    @Unique private int harmonize$playerSlotsEnd;
    
    /**
     * Shadowed furnace checks that decide whether a shift-clicked player item goes toward the
     * input slot or the fuel slot.
     */
    @Shadow protected abstract boolean canSmelt(ItemStack stack);
    @Shadow protected abstract boolean isFuel(ItemStack stack);
    
    /**
     * Runs at TAIL so the vanilla slots already exist and can be repositioned by index.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/inventory/MenuType;Lnet/minecraft/resources/ResourceKey;Lnet/minecraft/world/inventory/RecipeBookType;ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;Lnet/minecraft/world/inventory/ContainerData;)V",
            at = @At("TAIL"))
    private void harmonize$addOffhandSlot(MenuType<?> menuType, ResourceKey<?> resourceKey,
                                         RecipeBookType recipeBookType,
                                         int containerId, Inventory inventory, Container container, ContainerData containerData,
                                         CallbackInfo ci) {
        AbstractFurnaceMenu self = (AbstractFurnaceMenu) (Object) this;
        // Read before invokeAddSlot below, so the offhand slot is not included in the count.
        harmonize$playerSlotsEnd = self.slots.size();
        
        // Slot positions (furnace-specific slots)
        Slot inputSlot = self.getSlot(0);
        inputSlot.x = 62;
        inputSlot.y = 40;
        
        Slot fuelSlot = self.getSlot(1);
        fuelSlot.x = 62;
        fuelSlot.y = 76;
        
        Slot outputSlot = self.getSlot(2);
        outputSlot.x = 98;
        outputSlot.y = 58;
        
        // Player slots start at index 3 (after furnace slots 0-2)
        // Main inventory: 3-29 (3 rows of 9, rows starting at slots 3, 12, 21)
        // Hotbar: 30-38
        // Main inventory placed at y=130, hotbar at y=202
        for (int i = 3; i < harmonize$playerSlotsEnd; i++) {
            Slot slot = self.getSlot(i);
            // Worked example: i = 14 gives slotIndex 11, row 1, column 2, so x = 8 + 36 = 44 and y
            // = 130 + 18 = 148; i = 32 gives slotIndex 29, hotbar column 2, so x = 44 and y = 202.
            int slotIndex = i - 3; // Index within player inventory (0-35)
            if (slotIndex < 27) {
                // Main inventory
                int row = slotIndex / 9;
                int col = slotIndex % 9;
                slot.x = 8 + col * 18;
                slot.y = 130 + row * 18;
            } else {
                // Hotbar
                int col = slotIndex - 27;
                slot.x = 8 + col * 18;
                slot.y = 202;
            }
        }
        
        // Add offhand slot
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }

    /// Override quickMoveStack to properly handle offhand slot
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        AbstractFurnaceMenu self = (AbstractFurnaceMenu) (Object) this;
        
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            
            // Player slots end before the offhand slot
            // Furnace slots 0-2, inventory 3-29, hotbar 30 to harmonize$playerSlotsEnd-1
            if (slotIndex == 2) {
                // Item taken from result slot, move to player inventory (excluding offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                    // The output slot fills the player range in reverse order; if nothing fits,
                    // EMPTY is returned and the vanilla method stays cancelled.
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
                // Passes the pre-move copy and the reduced stack so the slot can account for how
                // many items were taken out.
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex != 1 && slotIndex != 0) {
                // Item from player inventory
                if (canSmelt(slotStack)) {
                    // Can smelt - send to input slot
                    if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                        // Smeltability is tested before fuel, so an item that is both goes only
                        // toward the input slot, and a full input slot ends the move without
                        // trying the fuel slot.
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (isFuel(slotStack)) {
                    // Is fuel - send to fuel slot
                    if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotIndex >= 3 && slotIndex < 30) {
                    // Main inventory to hotbar (exclude offhand)
                    if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                        // Main inventory items go to the hotbar range, which ends before the
                        // offhand index. A click on the offhand slot itself matches none of these
                        // ranges, so nothing moves and the count check below returns EMPTY.
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd) {
                    // Hotbar to main inventory (exclude offhand)
                    if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
            } else {
                // Item from input/fuel slot, move to player inventory (excluding offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
                    // Input and fuel slots fill the player range forward, stopping before the
                    // offhand slot.
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }
            
            if (slotStack.isEmpty()) {
                // A fully moved stack empties the source slot; a partial move only marks it
                // changed.
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            
            // Equal counts mean nothing was moved; returning EMPTY tells the caller that no
            // further transfer is possible.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
            
            slot.onTake(player, slotStack);
        }
        
        // The result is a copy of the stack as it was before the move, or EMPTY when the clicked
        // slot held nothing.
        cir.setReturnValue(result);
    }
}
