/*
 * Rearranges the slots of the class_1718 menu and replaces its shift-click handling. The
 * constructor hook records the slot count, places the two menu slots and the 36 player slots at
 * indices 2 to 37, then adds an OffhandSlot last. Moves back to the player inventory stop at that
 * recorded count. The quick-move hook sets a return value on every path, so the own body of
 * method_7601 never runs.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        class_1718 self = (class_1718) (Object) this;
        // This is read before the OffhandSlot is added, so ranges that end here leave that slot
        // out.
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Reposition enchanting input slots
        // Item slot: x=8, y=40
        class_1735 slot0 = self.method_7611(0);
        slot0.field_7873 = 8;
        slot0.field_7872 = 40;

        // Lapis slot: x=8, y=58
        class_1735 slot1 = self.method_7611(1);
        slot1.field_7873 = 8;
        slot1.field_7872 = 58;

        // Reposition player inventory (main) starting at slot 2: y=130
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(2 + i);
            int row = i / 9;
            int col = i % 9;
            slot.field_7873 = 8 + col * 18;
            // Example: i = 26 gives row 2 and column 8, so slot 28 sits at x=152, y=166.
            slot.field_7872 = 130 + row * 18;
        }

        // Reposition hotbar starting at slot 29: y=202
        for (int i = 0; i < 9; i++) {
            class_1735 slot = self.method_7611(29 + i);
            slot.field_7873 = 8 + i * 18;
            slot.field_7872 = 202;
        }

        ((AbstractContainerMenuAccessor) this)
                .invokeAddSlot(new OffhandSlot(inventory, 40, -28, 202, inventory.field_7546));
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1718 self = (class_1718) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            result = slotStack.method_7972();

            if (slotIndex == 0 || slotIndex == 1) {
                // Input slots - move to inventory (not offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotStack.method_31574(class_1802.field_8759)) {
                // Lapis - try slot 1
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (self.field_7761.get(0).method_7681() || !self.field_7761.get(0).method_7680(slotStack)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            } else {
                // Only one item goes into slot 0 per click: a clicked stack of 16 becomes 15, and
                // the single copy is placed in slot 0.
                class_1799 singleItem = slotStack.method_46651(1);
                slotStack.method_7934(1);
                self.field_7761.get(0).method_53512(singleItem);
            }

            // An emptied source slot is set to EMPTY; otherwise it is only marked with
            // method_7668.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // After the single-item move the counts differ, for example 15 against the copied 16.
            // That path therefore reaches method_7667 and returns the copy, while an unchanged
            // count returns EMPTY.
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            slot.method_7667(player, slotStack);
        }

        cir.setReturnValue(result);
    }
}
