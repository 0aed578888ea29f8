/*
 * Moves the cartography table's slots onto a taller layout, adds an offhand slot and replaces its
 * shift-click routing. The constructor hook sets absolute positions for the map input (0),
 * additional input (1), result (2), 27 main slots (3-29) and 9 hotbar slots (30-38). It then
 * records the slot count and appends the offhand slot at that index. The quick-move hook always
 * sets a return value, so the menu's own quick move never runs. Bounding the player range by the
 * recorded count keeps results and inputs out of the offhand.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CartographyTableMenu.class)
public abstract class CartographyTableMenuMixin {

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        final CartographyTableMenu self = (CartographyTableMenu)(Object)this;
        // Read before the offhand is added, so it is the first index past the hotbar and the
        // offhand's own index, 39.
        harmonize$playerSlotsEnd = self.slots.size();

        // 2 input slots and 1 output slot
        
        // Map slot: (8, 41)
        Slot mapSlot = self.getSlot(0);
        mapSlot.x = 8;
        mapSlot.y = 41;
        
        // Additional slot: (8, 59)
        Slot additionalSlot = self.getSlot(1);
        additionalSlot.x = 8;
        additionalSlot.y = 59;
        
        // Result slot: (152, 50)
        Slot resultSlot = self.getSlot(2);
        resultSlot.x = 152;
        resultSlot.y = 50;

        // 27 main inventory slots start from (8, 130)
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(3 + i);
            int row = i / 9;
            int col = i % 9;
            // 18-pixel grid: i = 26 is row 2, column 8, so the slot lands at (152, 166).
            slot.x = 8 + col * 18;
            slot.y = 130 + row * 18;
        }

        // 9 hotbar slots start from (8, 202)
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(30 + i);
            slot.x = 8 + i * 18;
            slot.y = 202;
        }

        // Add offhand slot on the side based on player's main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }

    // Quick move that keeps the offhand slot out of the player inventory ranges
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        final CartographyTableMenu self = (CartographyTableMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();

            if (slotIndex == 2) {
                // Runs the item's crafted hook once on the whole result stack, before any of it
                // moves.
                slotStack.getItem().onCraftedBy(slotStack, player);

                // Reverse order fills the hotbar first. The range stops at the recorded count, so
                // the offhand is skipped.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }

                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex != 1 && slotIndex != 0) {
                // Any stack carrying a map id goes to the map input, whatever its item.
                if (slotStack.has(DataComponents.MAP_ID)) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (!slotStack.is(Items.PAPER) && !slotStack.is(Items.MAP) && !slotStack.is(Items.GLASS_PANE)) {
                    // Other items swap between main rows and hotbar. From the offhand neither
                    // range matches, nothing moves, and the count check below returns EMPTY.
                    if (slotIndex >= 3 && slotIndex < 30) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    } else if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                            cir.setReturnValue(ItemStack.EMPTY);
                            return;
                        }
                    }
                } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            }

            // Runs whether or not the slot was just cleared.
            slot.setChanged();

            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // onTake gets what remains in the slot rather than the pre-move copy. The menu's
            // changes are then pushed to its listeners at once.
            slot.onTake(player, slotStack);
            self.broadcastChanges();
        }

        cir.setReturnValue(result);
    }
}
