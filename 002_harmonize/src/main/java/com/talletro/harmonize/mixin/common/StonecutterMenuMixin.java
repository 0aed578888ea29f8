/*
 * Mixin on class_3971 that, after its constructor, sets field_7873/field_7872 for the input,
 * result, 27 inventory and 9 hotbar slots, then appends an OffhandSlot for inventory index 40. Its
 * shift-click handler runs at HEAD and always sets a return value, so the target's own body is
 * skipped. It routes stacks by index ranges bounded by harmonize$playerSlotsEnd, which is recorded
 * before the offhand slot is added. An index at or past that bound matches no branch and yields an
 * empty result.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3914;
import net.minecraft.class_3971;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Repositions Stonecutter Menu slots and adds the offhand slot.
 */
@Mixin(class_3971.class)
public abstract class StonecutterMenuMixin {
    @Shadow @Final private class_1937 field_17632;
    @Shadow @Final class_1735 field_17627;
    @Shadow @Final class_1735 field_17628;

    /**
     * The slot count before the offhand append, presumably 38 (2 + 27 + 9) given the indices the
     * loops touch. The offhand slot sits at this index.
     */
    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int containerId, class_1661 playerInventory, class_3914 access, CallbackInfo ci) {
        class_3971 self = (class_3971) (Object) this;

        harmonize$playerSlotsEnd = self.field_7761.size();

        // Slots 2–28 form a 9-wide grid at 18-unit steps. For example, i = 10 gives row 1, col 1,
        // which is 26 and 148.
        for (int i = 0; i < 27; ++i) {
            class_1735 invSlot = self.method_7611(2 + i);
            int row = i / 9;
            int col = i % 9;
            invSlot.field_7873 = 8 + col * 18;
            invSlot.field_7872 = 130 + row * 18;
        }

        // Slots 29–37 share field_7872 202, the same value passed for the offhand slot.
        for (int i = 0; i < 9; ++i) {
            class_1735 hotbarSlot = self.method_7611(29 + i);
            hotbarSlot.field_7873 = 8 + i * 18;
            hotbarSlot.field_7872 = 202;
        }

        class_1735 inputSlot = self.method_7611(0);
        inputSlot.field_7873 = 8;
        inputSlot.field_7872 = 58;

        class_1735 resultSlot = self.method_7611(1);
        resultSlot.field_7873 = 152;
        resultSlot.field_7872 = 58;

        ((AbstractContainerMenuAccessor) (Object) this).invokeAddSlot(new OffhandSlot(playerInventory, 40, -28, 202, playerInventory.field_7546));
    }

    /**
     * Prevent offhand slot from participating in shift-click behavior.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotId, CallbackInfoReturnable<class_1799> cir) {
        class_3971 self = (class_3971) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotId);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            class_1792 item = slotStack.method_7909();
            result = slotStack.method_7972();
            // Result slot: method_54465 runs before the move. The stack goes into the player range
            // with true as the last argument, then method_7670 receives the moved stack and the
            // copy.
            if (slotId == 1) {
                item.method_54465(slotStack, player);
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
                slot.method_7670(slotStack, result);
            } else if (slotId == 0) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotId < harmonize$playerSlotsEnd && this.field_17632.method_8433().method_64677().method_64711(slotStack)) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotId >= 2 && slotId < 29) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 29, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotId >= 29 && slotId < harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, 29, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }
            // The offhand index reaches here with its stack untouched, so the count check below
            // returns empty for it.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            }
            slot.method_7668();
            // Equal counts mean nothing moved, and an empty result ends the shift-click loop.
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            slot.method_7667(player, slotStack);
            // Only the result slot also calls method_7328 on the player with the stack.
            if (slotId == 1) {
                player.method_7328(slotStack, false);
            }
            self.method_7623();
        }
        cir.setReturnValue(result);
    }
}
