/*
 * Moves the existing slots of class_1707, adds an offhand slot after them, and replaces
 * method_7601 so shift-clicks move stacks only between the container slots and the slots that
 * existed before the offhand slot. The constructor hook records that boundary in
 * harmonize$playerSlotsEnd and the quick-move hook reads it, so the constructor hook has to finish
 * before any quick move.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1707.class)
public abstract class ChestMenuMixin {
    @Shadow @Final private int field_17496;
    @Shadow @Final private class_1263 field_17495;
    
    /**
     * Slot count at the end of the constructor, read before the offhand slot is added, so the
     * offhand slot's index equals this value; with 27 container slots and 36 after them it is 63.
     */
    @Unique private int harmonize$playerSlotsEnd;
    
    @Inject(method = "<init>(Lnet/minecraft/class_3917;ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;I)V", at = @At("TAIL"))
    private void harmonize$adjustSlotsAndAddOffhand(class_3917<?> menuType, int id, class_1661 inventory, class_1263 container, int rows, CallbackInfo ci) {
        class_1707 self = (class_1707)(Object)this;
        
        // This has to run before invokeAddSlot below, otherwise the boundary would include the
        // offhand slot and quick move would send stacks into it.
        harmonize$playerSlotsEnd = self.field_7761.size();
        
        // Container slots come first in the slot list; with rows 3 this gives 27, so the next 27
        // slots start at index 27 and the nine after those start at 54.
        int chestSlotCount = rows * 9;
        
        // Both branches shift the same slot groups by the same amounts; only the offhand slot's
        // second coordinate differs, 188 here and 242 for more rows.
        if (rows <= 3) {
            int offhandY = 188;
            
            for (int i = 0; i < chestSlotCount; i++) {
                class_1735 slot = self.method_7611(i);
                slot.field_7872 += 8;
            }
            
            // The later groups get larger shifts of 31 and 45, so each gap grows: 23 more than the
            // container slots, then 14 more.
            for (int i = 0; i < 27; i++) {
                class_1735 slot = self.method_7611(chestSlotCount + i);
                slot.field_7872 += 31;
            }
            
            for (int i = 0; i < 9; i++) {
                class_1735 slot = self.method_7611(chestSlotCount + 27 + i);
                slot.field_7872 += 45;
            }
            
            ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, offhandY, inventory.field_7546));
        } else {
            // Chests with more than three rows
            int offhandY = 242;
            
            for (int i = 0; i < chestSlotCount; i++) {
                class_1735 slot = self.method_7611(i);
                slot.field_7872 += 8;
            }
            
            for (int i = 0; i < 27; i++) {
                class_1735 slot = self.method_7611(chestSlotCount + i);
                slot.field_7872 += 31;
            }
            
            for (int i = 0; i < 9; i++) {
                class_1735 slot = self.method_7611(chestSlotCount + 27 + i);
                slot.field_7872 += 45;
            }
            
            ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, offhandY, inventory.field_7546));
        }
    }
    
    /**
     * Sets a return value on every path at HEAD, so the menu's own method_7601 body never runs.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1707 self = (class_1707)(Object)this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            // The copy keeps the count from before the move, because invokeMoveItemStackTo changes
            // slotStack in place; the count check below compares the two.
            result = slotStack.method_7972();
            // field_17496 is used here as a row count, which gives the number of container slots.
            int containerSize = this.field_17496 * 9;
            
            if (slotIndex < containerSize) {
                // Stacks from the container go into the range from containerSize up to
                // harmonize$playerSlotsEnd, filled from its end because of true; if nothing can
                // move, an empty stack is returned.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, containerSize, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex < this.harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, containerSize, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }

            // An emptied slot is set to the empty stack; a partly moved slot is only marked as
            // changed.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // Nothing was moved; an unchanged stack would make quick move repeat forever
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        }
        
        // Reached only when some items moved or the slot was empty, and then returns the copy from
        // before the move.
        cir.setReturnValue(result);
    }
}
