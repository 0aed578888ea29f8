/*
 * Rearranges the slots of a menu whose slot 0 is taken from by the player, with slots 1 to 9 above
 * the player's 27 storage slots (10 to 36) and 9 hotbar slots (37 to 45), and adds an extra slot
 * for player inventory index 40 at x -28. The constructor hook records the slot count before
 * adding that slot. The shift-click handler then uses that count as its upper bound, so quick
 * moves never target the added slot.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1714.class)
public abstract class CraftingMenuMixin {
    
    /**
     * Set to the slot list size before the extra slot is added. It therefore equals that slot's
     * index and is the exclusive end of every player range used below, normally 46.
     */
    @Unique private int harmonize$playerSlotsEnd;
    
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$modifySlots(int id, class_1661 inventory, class_3914 containerLevelAccess, CallbackInfo ci) {
        class_1703 self = (class_1703)(Object)this;
        
        this.harmonize$playerSlotsEnd = self.field_7761.size();
        
        // Each shift sits in its own try, so a missing index is skipped instead of failing
        // construction; slot 0 moves 8 left and 9 down.
        try {
            class_1735 slot = self.method_7611(0);
            slot.field_7873 -= 8;
            slot.field_7872 += 9;
        } catch (Exception ignored) {}
        
        for (int k = 1; k < 10; k++) {
            try {
                class_1735 slot = self.method_7611(k);
                slot.field_7873 += 14;
                slot.field_7872 += 9;
            } catch (Exception ignored) {}
        }
        
        // Slots 10 to 36 shift down 32 and hotbar slots 37 to 45 shift down 46, leaving a wider
        // gap above the hotbar than above storage.
        for (int k = 10; k < 37; k++) {
            try {
                class_1735 slot = self.method_7611(k);
                slot.field_7872 += 32;
            } catch (Exception ignored) {}
        }
        
        for (int k = 37; k < 46; k++) {
            try {
                class_1735 slot = self.method_7611(k);
                slot.field_7872 += 46;
            } catch (Exception ignored) {}
        }
        
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, 188, inventory.field_7546));
    }
    
    /**
     * Setting a return value on this cancellable HEAD injection skips the original method
     * entirely, so this body is the whole shift-click logic.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1714 self = (class_1714)(Object)this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            result = slotStack.method_7972();
            
            // Items from slot 0 fill slots 10 up to the recorded end in reverse, so the hotbar is
            // tried before storage.
            if (slotIndex == 0) {
                slotStack.method_7909().method_54465(slotStack, player);
                
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 10, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
                slot.method_7670(slotStack, result);
            } else if (slotIndex >= 10 && slotIndex < this.harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 1, 10, false)) {
                    if (slotIndex < 37) {
                        if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 37, this.harmonize$playerSlotsEnd, false)) {
                            cir.setReturnValue(class_1799.field_8037);
                            return;
                        }
                    } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 10, 37, false)) {
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }
                }
            } else if (slotIndex >= 1 && slotIndex < 10) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 10, this.harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }

            // An emptied slot is set to the empty stack; otherwise it is only marked changed.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // An unchanged count means nothing moved, including a click on the added slot, so
            // empty is returned rather than the copy.
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            slot.method_7667(player, slotStack);
            // Only slot 0 also passes the leftover stack to the player call with false.
            if (slotIndex == 0) {
                player.method_7328(slotStack, false);
            }
        }
        
        cir.setReturnValue(result);
    }
}
