/*
 * Re-lays out the cartography table menu for a 176px-wide screen and replaces its shift-click
 * handling. The constructor injection moves slots 0 to 38, records the slot count in
 * harmonize$playerSlotsEnd, and only then appends an OffhandSlot, so the recorded end stops just
 * before that slot. The method_7601 injection sets a return value on every path, so the original
 * body never runs, and it bounds every player-side move by that field, so the offhand slot is
 * never a target.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3910;
import net.minecraft.class_3914;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3910.class)
public abstract class CartographyTableMenuMixin {

    /**
     * For a menu holding three table slots and 36 player slots this is 39, the index the offhand
     * slot takes when it is appended.
     */
    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Repositions all slots for a 176px-wide GUI and adds the offhand slot.
     */
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, class_1661 playerInventory, class_3914 access, CallbackInfo ci) {
        class_3910 self = (class_3910) (Object) this;
        // Read before invokeAddSlot below; reading it afterwards would put the offhand slot inside
        // every player range.
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Reposition cartography table specific slots for 176px-wide GUI (x offset = 8)
        // Slot 0: Map input - y=50
        class_1735 mapSlot = self.method_7611(0);
        mapSlot.field_7873 = 8;
        mapSlot.field_7872 = 50;

        // Slot 1: Additional/paper input - y=50
        class_1735 additionalSlot = self.method_7611(1);
        additionalSlot.field_7873 = 26;
        additionalSlot.field_7872 = 50;

        // Slot 2: Result slot - y=50
        class_1735 resultSlot = self.method_7611(2);
        // 152 is 8 + 8 × 18, the ninth column, so the result slot lines up with the right edge of
        // the player grid.
        resultSlot.field_7873 = 152;
        resultSlot.field_7872 = 50;

        // Player inventory (27 slots) -> y=130+
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(3 + i);
            int row = i / 9;
            int col = i % 9;
            // Example: i = 10 gives row 1, column 1, so slot 13 lands at x = 26, y = 148.
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 130 + row * 18;
        }

        // Player hotbar (9 slots) -> y=202
        for (int i = 0; i < 9; i++) {
            // Indices 30 to 38 are the hotbar; y = 202 sits 36px below the last main row at y =
            // 166.
            class_1735 slot = self.method_7611(30 + i);
            slot.field_7873 = 8 + i * 18;
            slot.field_7872 = 202;
        }

        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(
                playerInventory, 40, -28, 202, playerInventory.field_7546));
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_3910 self = (class_3910) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) {
            cir.setReturnValue(result);
            return;
        }

        class_1799 slotStack = slot.method_7677();
        // The moves act on slotStack, so the copy keeps the count from before them for the final
        // comparison.
        result = slotStack.method_7972();

        // Result slot (2) -> player inventory
        if (slotIndex == 2) {
            slotStack.method_7909().method_54465(slotStack, player);
            // This is the only move in this method that passes true as the final flag; its range
            // covers main inventory and hotbar but not the offhand slot.
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            // Receives the remaining stack and the copy from before the move, so it sees both
            // counts.
            slot.method_7670(slotStack, result);
        // Player slots -> input slots, or the other part of the player inventory (excluding offhand)
        } else if (slotIndex != 1 && slotIndex != 0) {
            // Stacks carrying the class_9334.field_49646 component go only to slot 0, before any
            // item check.
            if (slotStack.method_57826(class_9334.field_49646)) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (!slotStack.method_31574(class_1802.field_8407) && !slotStack.method_31574(class_1802.field_8895) && !slotStack.method_31574(class_1802.field_8141)) {
                // Reached for stacks that are none of the three listed items, which go to slot 1
                // instead: main slots 3 to 29 move to the hotbar, and hotbar slots move to the
                // main inventory.
                if (!(slotIndex >= 3 && slotIndex < 30)) {
                    // Any other index, such as the offhand slot at harmonize$playerSlotsEnd,
                    // matches neither range, so nothing moves and the count check returns the
                    // empty stack.
                    if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd) {
                        if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                            cir.setReturnValue(class_1799.field_8037);
                            return;
                        }
                    }
                } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        // Input slots (0, 1) -> player inventory, excluding offhand
        } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        // An emptied stack is replaced with the empty stack; method_7668 then runs on the slot in
        // either case.
        if (slotStack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        }

        slot.method_7668();
        // Equal counts mean nothing moved, so the empty stack is returned and method_7667 and
        // method_7623 are skipped.
        if (slotStack.method_7947() == result.method_7947()) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        slot.method_7667(player, slotStack);
        self.method_7623();
        cir.setReturnValue(result);
    }
}
