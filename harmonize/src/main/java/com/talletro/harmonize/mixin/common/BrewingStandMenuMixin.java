/*
 * Moves the brewing stand screen onto a taller layout with an offhand slot and replaces its
 * shift-click routing. The constructor hook sets absolute positions for bottles (0-2), ingredient
 * (3), fuel (4), 27 main slots (5-31) and 9 hotbar slots (32-40). It then records the slot count
 * and appends the offhand slot at that index. The quick-move hook always sets a return value, so
 * the menu's own quick move never runs. It uses the recorded count as the end of the player range,
 * so no move lands in the offhand.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BrewingStandMenu.class)
public abstract class BrewingStandMenuMixin {

    /**
     * The menu's own ingredient slot, used only for its mayPlace check on what counts as an
     * ingredient.
     */
    @Shadow @Final private Slot ingredientSlot;
    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;Lnet/minecraft/world/inventory/ContainerData;)V", at = @At("TAIL"))
    private void harmonize$repositionAllSlots(int id, Inventory inventory, Container container, ContainerData containerData, CallbackInfo ci) {
        final BrewingStandMenu self = (BrewingStandMenu)(Object)this;
        // Read before the offhand is appended: 41 for the 41 slots positioned below, and so also
        // the offhand's index.
        harmonize$playerSlotsEnd = self.slots.size();

        // 5 brewing slots (3 bottles, 1 ingredient, 1 fuel)
        
        // Bottle slots: (98, 40), (98, 58), (98, 76)
        Slot bottle0 = self.getSlot(0);
        bottle0.x = 98;
        bottle0.y = 40;
        
        Slot bottle1 = self.getSlot(1);
        bottle1.x = 98;
        bottle1.y = 58;
        
        Slot bottle2 = self.getSlot(2);
        bottle2.x = 98;
        bottle2.y = 76;

        // Ingredient slot: (62, 40)
        Slot ingredientSlot = self.getSlot(3);
        ingredientSlot.x = 62;
        ingredientSlot.y = 40;

        // Fuel slot: (62, 76)
        Slot fuelSlot = self.getSlot(4);
        fuelSlot.x = 62;
        fuelSlot.y = 76;

        // 27 main inventory slots start from (8, 130)
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(5 + i);
            int row = i / 9;
            int col = i % 9;
            // Rows of 9 on an 18-pixel grid. For example, i = 13 gives row 1, column 4, so (80,
            // 148).
            slot.x = 8 + col * 18;
            slot.y = 130 + row * 18;
        }

        // 9 hotbar slots start from (8, 202)
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(32 + i);
            slot.x = 8 + i * 18;
            // The last main row sits at 166, so the hotbar at 202 leaves an extra 18-pixel gap
            // above it.
            slot.y = 202;
        }

        // Add offhand slot on the side based on player's main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }

    // Quick move that keeps the offhand slot out of the player inventory ranges
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        final BrewingStandMenu self = (BrewingStandMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();

            // True for index 5 and up, meaning the player slots and the offhand. The brewing slots
            // 0-4 take the else branch.
            if ((slotIndex < 0 || slotIndex > 2) && slotIndex != 3 && slotIndex != 4) {
                if (slotStack.is(ItemTags.BREWING_FUEL)) {
                    // If the fuel slot takes any of the stack, the result is EMPTY at once.
                    // Otherwise an item the ingredient slot accepts tries there, ending with EMPTY
                    // on failure and continuing on success. A fuel that is no ingredient falls
                    // through unchanged, so the count check below returns EMPTY.
                    if (((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 4, 5, false) || this.ingredientSlot.mayPlace(slotStack) && !((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, 4, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (this.ingredientSlot.mayPlace(slotStack)) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, 4, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (!slotStack.is(Items.POTION) && !slotStack.is(Items.SPLASH_POTION) && !slotStack.is(Items.LINGERING_POTION) && !slotStack.is(Items.GLASS_BOTTLE)) {
                    // Other items swap between main rows and hotbar. The hotbar range ends at the
                    // recorded count, so the offhand is never a target.
                    if (slotIndex >= 5 && slotIndex < 32) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 32, harmonize$playerSlotsEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (slotIndex >= 32 && slotIndex < harmonize$playerSlotsEnd) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 5, 32, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 5, harmonize$playerSlotsEnd, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, 3, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else {
                // From a brewing slot, fill player slots from the hotbar end backwards, stopping
                // short of the offhand.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 5, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }

                slot.onQuickCraft(slotStack, result);
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // An unchanged count means nothing left the slot, so the caller gets EMPTY.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // Receives the copy taken before the move, so it sees the stack as it was.
            slot.onTake(player, result);
        }
        
        cir.setReturnValue(result);
    }
}
