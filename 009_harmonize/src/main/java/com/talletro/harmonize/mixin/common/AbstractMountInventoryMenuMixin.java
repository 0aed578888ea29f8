/*
 * Takes over shift-click handling for every mount inventory menu: the HEAD injection always sets a
 * return value, so the vanilla quick-move body never runs. It treats slots 0 and 1 as mount
 * equipment, then the mount container, then 27 main-inventory slots and 9 hotbar slots. Player
 * destinations stay inside that 36-slot block, so slots appended after it, such as an offhand, are
 * never targets. A result slot is crafted repeatedly into the player block, and any other stack is
 * routed by where it came from.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to exclude the offhand slot from quick-move (shift-click) operations
 * in ALL mount inventories. Shift-clicking from a mount inventory should go to main
 * inventory and hotbar only, not offhand.
 */
@Mixin(AbstractMountInventoryMenu.class)
public abstract class AbstractMountInventoryMenuMixin {

    /**
     * Its size sets where player slots begin, so every index computed below depends on it.
     */
    @Shadow @Final
    protected Container mountContainer;

    /**
     * Returns the exclusive end of the main and hotbar block; for a container size of 3, start is
     * 2+3=5, the hotbar begins at 32 and the end is 41.
     */
    @Unique
    private int harmonize$getPlayerSlotsEnd() {
        AbstractMountInventoryMenu self = (AbstractMountInventoryMenu)(Object) this;
        int playerSlotsStart = 2 + this.mountContainer.getContainerSize();
        int mainEnd = playerSlotsStart + 27;
        return mainEnd + 9;
    }

    /**
     * Replaces vanilla shift-click handling, including bulk crafting from a result slot.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, 
            CallbackInfoReturnable<ItemStack> cir) {
        AbstractMountInventoryMenu menu = (AbstractMountInventoryMenu)(Object) this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = menu.slots.get(slotIndex);
        
        // Crafting output is taken one result at a time until the player block refuses it; each
        // pass moves a copy, so moveItemStackTo never drains the result slot itself.
        if (slot instanceof net.minecraft.world.inventory.ResultSlot && slot.hasItem()) {
            ItemStack initialResult = slot.getItem().copy();
            int crafted = 0;
            int playerSlotsStart = 2 + this.mountContainer.getContainerSize();
            int playerSlotsEnd = playerSlotsStart + 36;
            
            while (slot.hasItem()) {
                ItemStack toCraft = slot.getItem().copy();
                if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(toCraft, playerSlotsStart, playerSlotsEnd, true)) {
                    break;
                }
                slot.onQuickCraft(toCraft, initialResult);
                slot.onTake(player, toCraft);
                crafted++;
                // On the client the loop stops after one craft and the result slot is cleared
                // locally.
                if (player.level().isClientSide()) {
                    slot.setByPlayer(ItemStack.EMPTY);
                    break;
                }
            }
            
            // The server returns the first result copy when anything was crafted; the client, and
            // a first move that fails, return EMPTY.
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
            int playerSlotsStart = 2 + this.mountContainer.getContainerSize();
            int playerSlotsEnd = harmonize$getPlayerSlotsEnd();
            
            // Stacks from equipment or mount storage go to the player block, hotbar first because
            // the move runs in reverse.
            if (slotIndex < playerSlotsStart) {
                if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, playerSlotsStart, playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (menu.getSlot(1).mayPlace(slotStack) && !menu.getSlot(1).hasItem()) {
                if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (menu.getSlot(0).mayPlace(slotStack) && !menu.getSlot(0).hasItem()) {
                if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (this.mountContainer.getContainerSize() == 0 || 
                    !((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, 2, playerSlotsStart, false)) {
                int hotbarStart = playerSlotsStart + 27;
                if (slotIndex >= hotbarStart && slotIndex < playerSlotsEnd) {
                    if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, playerSlotsStart, hotbarStart, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotIndex >= playerSlotsStart && slotIndex < hotbarStart) {
                    if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, hotbarStart, playerSlotsEnd, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotIndex >= playerSlotsEnd) {
                    // Slots past the hotbar empty into the whole 36-slot block, filling from its
                    // end.
                    if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, playerSlotsStart, playerSlotsStart + 36, true)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
            }
            
            // An emptied source is cleared through setByPlayer; a partly moved one is only marked
            // changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        // The copy taken before moving is returned, or EMPTY when the slot held nothing.
        cir.setReturnValue(result);
    }

}
