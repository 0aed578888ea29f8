/*
 * Replaces the shift-click handler method_7601 of class_4861 with one whose slot ranges come from
 * method_48360, read as the result slot index, with inputs before it and 27 inventory plus 9
 * hotbar slots after it. The hook runs at HEAD and sets a return value on every path, which
 * cancels the original body. Destination ranges stop at the hotbar end, so a slot placed after the
 * hotbar never receives a stack.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4861.class)
public abstract class ItemCombinerMenuMixin {

    @Shadow public abstract int method_48360();

    @Unique
    private int harmonize$playerSlotsEnd = -1;

    /**
     * Assumes 27 inventory and 9 hotbar slots directly follow the result slot. With method_48360
     * returning 2, the end is 2+1+27+9 = 39, one past the last hotbar index.
     */
    @Unique
    private int harmonize$getPlayerSlotsEnd() {
        class_4861 self = (class_4861) (Object) this;
        int resultSlot = method_48360();
        return resultSlot + 1 + 27 + 9; // +1 (result), +27 (main inv), +9 (hotbar)
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        class_4861 self = (class_4861) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            result = slotStack.method_7972();

            // Determina i confini in base all'ordine standard: Input, Output, Inventory, Hotbar
            int resultSlot = method_48360();
            // With result slot 2, inputs are 0-1, inventory is 3-29 (invStart 3, invEnd 30),
            // hotbar is 30-38, and playerSlotsEnd is 39.
            int invStart = resultSlot + 1;
            int invEnd = invStart + 27;
            int hotbarEnd = invEnd + 9;
            int playerSlotsEnd = harmonize$getPlayerSlotsEnd();

            if (index == resultSlot) {
                // Dall'Output -> Inventario
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, invStart, playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
                // Only the output branch calls method_7670, and it passes the moved stack together
                // with result, taken before the move.
                slot.method_7670(slotStack, result);
            }
            else if (index >= 0 && index < resultSlot) {
                // Dagli Input -> Inventario
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, invStart, playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }
            else if (index >= invStart && index < invEnd) {
                // Dall'Inventario Principale -> Input E Hotbar
                // Prova prima a mettere negli slot Input
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, 0, resultSlot, false)) {
                    // Se fallisce, prova nella Hotbar
                    if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, invEnd, playerSlotsEnd, false)) {
                        // Reached only when both the input move and the hotbar move failed, so the
                        // slot is left untouched.
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }
                }
            }
            else if (index >= invEnd && index < playerSlotsEnd) {
                // Dalla Hotbar -> Input E Inventario Principale
                // Prova prima a mettere negli slot Input
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, 0, resultSlot, false)) {
                    // Se fallisce, prova nell'Inventario Principale
                    if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(slotStack, invStart, invEnd, false)) {
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }
                }
            }

            // An index outside every range above, such as one at or past playerSlotsEnd, tries no
            // move but still reaches these checks.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // An unchanged method_7947 value makes the call return field_8037 and skip
            // method_7667, so method_7667 runs only after a change.
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            slot.method_7667(player, slotStack);
        }

        // Also reached when the slot is null or fails method_7681; result then still holds
        // field_8037.
        cir.setReturnValue(result);
    }
}
