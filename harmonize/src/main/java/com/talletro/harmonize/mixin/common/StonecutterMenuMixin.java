/*
 * Moves the stonecutter's slots to new positions when the menu is built, appends an offhand slot,
 * and replaces shift-click handling. The constructor hook stores the slot count before the offhand
 * slot is added. quickMoveStack uses that count as the end of the player range, so inventory and
 * hotbar moves never target the offhand slot. Slot 0 is the input and 1 the result; 2 to 28 hold
 * the inventory, and 29 up to the stored end hold the hotbar.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StonecutterMenu.class)
public abstract class StonecutterMenuMixin {

    @Shadow @Final private Level level;
    @Shadow @Final Slot inputSlot;
    @Shadow @Final Slot resultSlot;

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(
        method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
        at = @At("TAIL")
    )
    private void harmonize$repositionPlayerSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        StonecutterMenu self = (StonecutterMenu) (Object) this;

        // Taken before invokeAddSlot, so it marks the index where the offhand slot lands.
        harmonize$playerSlotsEnd = self.slots.size();

        int slotIndex = 2;

        // Inventory slots form a 9 by 3 grid from (8, 130) with an 18 pixel pitch; for example, i
        // = 10 gives row 1, column 1, so the slot lands at (26, 148).
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(slotIndex++);
            int row = i / 9;
            int col = i % 9;
            slot.x = 8 + (col * 18);
            slot.y = 130 + (row * 18);
        }

        // Hotbar slots continue from index 29, since slotIndex has already advanced past the 27
        // inventory slots.
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(slotIndex++);
            slot.x = 8 + (i * 18);
            slot.y = 202;
        }

        Slot inputSlot = self.getSlot(0);
        inputSlot.x = 8;
        inputSlot.y = 58;

        Slot resultSlot = self.getSlot(1);
        resultSlot.x = 152;
        resultSlot.y = 58;

        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        int offhandY = 202;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, inventory.player)
        );
    }

    // Shift-click only moves between the stonecutter slots and the player slots that existed
    // before the offhand slot was added.
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        StonecutterMenu self = (StonecutterMenu) (Object) this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            Item item = slotStack.getItem();
            result = slotStack.copy();

            // The result slot fires the item's crafted hook before moving and onQuickCraft
            // afterwards, and it fills player slots from the end backward.
            if (slotIndex == 1) {
                item.onCraftedBy(slotStack, player);

                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }

                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex == 0) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (this.level.recipeAccess().stonecutterRecipes().acceptsInput(slotStack)) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex >= 2 && slotIndex < 29) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 29, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex >= 29 && slotIndex < harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, 29, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            }

            slot.setChanged();
            // An unchanged count means nothing moved; this includes an offhand stack that no
            // recipe accepts, which matched no branch above, and it returns EMPTY.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            slot.onTake(player, slotStack);

            if (slotIndex == 1) {
                // Whatever remains of the result stack after the move is dropped by the player.
                player.drop(slotStack, false);
            }

            self.broadcastChanges();
        }

        // Returns the copy taken before moving; each setReturnValue also cancels the original
        // method.
        cir.setReturnValue(result);
    }
}
