/*
 * Stretches the chest screen vertically, adds an offhand slot and replaces shift-click routing for
 * chests of any row count. The constructor hook relies on the menu's slot order: rows × 9
 * container slots, then 27 main slots, then 9 hotbar slots. It shifts each group down, records the
 * slot count and appends the offhand at that index. The quick-move hook always sets a return value
 * and ends the player range at the recorded count. Stacks therefore move between container and
 * player slots but never into the offhand.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChestMenu.class)
public abstract class ChestMenuMixin {

    /**
     * Row count the menu was built with. Times 9, it gives the end of the container slots in the
     * quick move.
     */
    @Shadow @Final private int containerRows;
    @Shadow @Final private Container container;
    
    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(Lnet/minecraft/world/inventory/MenuType;ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;I)V", at = @At("TAIL"))
    private void harmonize$adjustSlotsAndAddOffhand(MenuType<?> menuType, int id, Inventory inventory, Container container, int rows, CallbackInfo ci) {
        final ChestMenu self = (ChestMenu)(Object)this;
        // Read before the offhand is appended: for 3 rows, 27 + 27 + 9 = 63, which also becomes
        // the offhand's index.
        harmonize$playerSlotsEnd = self.slots.size();

        final int chestSlotCount = rows * 9;
        
        // Offhand slot height depends on the chest size: the hotbar's row, moved down 45 as below
        int offhandY = 161 + (rows - 4) * 18 + 45;
        
        // For every row count the container moves down 8, main rows 31 and hotbar 45. That widens
        // the container-to-inventory gap by 23 and the main-to-hotbar gap by 14.
        if (rows <= 3) {
            // Container slots: y += 8
            for (int i = 0; i < chestSlotCount; i++) {
                Slot slot = self.getSlot(i);
                slot.y += 8;
            }

            // 27 main inventory slots: y += 31
            for (int i = 0; i < 27; i++) {
                Slot slot = self.getSlot(chestSlotCount + i);
                slot.y += 31;
            }

            // 9 hotbar slots: y += 45
            for (int i = 0; i < 9; i++) {
                Slot slot = self.getSlot(chestSlotCount + 27 + i);
                slot.y += 45;
            }
        } else {
            // Container slots: y += 8
            for (int i = 0; i < chestSlotCount; i++) {
                Slot slot = self.getSlot(i);
                slot.y += 8;
            }

            // 27 main inventory slots: y += 31
            for (int i = 0; i < 27; i++) {
                Slot slot = self.getSlot(chestSlotCount + i);
                slot.y += 31;
            }

            // 9 hotbar slots: y += 45
            for (int i = 0; i < 9; i++) {
                Slot slot = self.getSlot(chestSlotCount + 27 + i);
                slot.y += 45;
            }
        }

        // Add offhand slot on the side based on player's main arm
        final int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, inventory.player));
    }

    // Quick move that keeps the offhand slot out of the player inventory range
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        final ChestMenu self = (ChestMenu)(Object)this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            // Equals the index of the first main inventory slot.
            int containerSize = this.containerRows * 9;
            
            // Container slots fill player slots from the hotbar end backwards, stopping before the
            // offhand.
            if (slotIndex < containerSize) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, containerSize, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex < harmonize$playerSlotsEnd && !((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, containerSize, false)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Nothing was moved; an unchanged stack would make quick move repeat forever
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
        }

        // The pre-move copy when some items moved, or EMPTY when the clicked slot held nothing.
        cir.setReturnValue(result);
    }
}
