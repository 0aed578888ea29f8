/*
 * Moves a grindstone menu's slots into a taller layout, adds an offhand slot, and replaces its
 * shift-click handling so the new slot is never a quick-move target. The constructor hook runs
 * after the vanilla slots exist. It records the slot count, moves every input, output and player
 * slot to fixed coordinates, then appends the offhand slot. The quick-move hook cancels the
 * vanilla method at its head and routes stacks by index range. It uses the recorded count as the
 * exclusive end of the player area, which keeps the appended slot outside every range.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3803;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3803.class)
public abstract class GrindstoneMenuMixin {

    /**
     * Shadowed container behind input slots 0 and 1. Quick-move reads both of them to decide
     * whether a player stack may go into the inputs.
     */
    @Shadow @Final class_1263 field_16772;

    /**
     * Slot count taken before the offhand slot is added, so 39 here (3 machine slots, 27
     * inventory, 9 hotbar). The offhand slot lands at index 39, just past every range that uses
     * this value as an exclusive end.
     */
    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Slot layout:
     * Slots 0-2: input 0, input 1, output
     * Slots 3-29: player inventory
     * Slots 30-38: hotbar
     *
     * Move player slots to y=130 and hotbar to y=202
     * Add offhand slot at (-28, 202) - left of the hotbar
     */
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V",
            at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        class_3803 self = (class_3803) (Object) this;

        // Must be read before invokeAddSlot below. Reading the size afterwards would count the
        // offhand slot and pull it into the quick-move target ranges.
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Input slot 0 (top)
        class_1735 slot0 = self.method_7611(0);
        slot0.field_7873 = 62;
        slot0.field_7872 = 58;

        // Input slot 1 (bottom)
        class_1735 slot1 = self.method_7611(1);
        slot1.field_7873 = 62;
        slot1.field_7872 = 76;

        // Output slot
        class_1735 resultSlot = self.method_7611(2);
        resultSlot.field_7873 = 98;
        resultSlot.field_7872 = 67;

        // Move player inventory slots (indices 3-29) to y=130
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(3 + i);
            // Example: i = 20 gives row 2 and column 2, so the slot goes to x = 44, y = 166.
            int row = i / 9;
            int col = i % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 130 + row * 18;
        }

        // Move hotbar slots (indices 30-38) to y=202
        for (int i = 0; i < 9; i++) {
            class_1735 slot = self.method_7611(30 + i);
            slot.field_7873 = 8 + i * 18;
            // The hotbar row sits 72 px below the first inventory row, at the same y of 202 as the
            // offhand slot added below, so the two line up.
            slot.field_7872 = 202;
        }

        // Add offhand slot left of the hotbar
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new OffhandSlot(inventory, 40, -28, 202, inventory.field_7546));
    }

    /**
     * Every path through this hook ends in setReturnValue, which cancels the vanilla quick-move,
     * so only the routing below runs.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        class_3803 self = (class_3803) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 clickedSlot = self.field_7761.get(index);

        if (clickedSlot != null && clickedSlot.method_7681()) {
            class_1799 clickedStack = clickedSlot.method_7677();
            // Copy of the stack before moving. Its count is compared afterwards to tell whether
            // anything moved, and a successful move returns it.
            result = clickedStack.method_7972();
            class_1799 firstInput = this.field_16772.method_5438(0);
            class_1799 secondInput = this.field_16772.method_5438(1);

            // Output slot is index 2
            if (index == 2) {
                // Output to player inventory (3 to playerSlotsEnd)
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 3, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }

                // After a successful move, the remaining and original stacks are passed to the
                // output slot so it can react to the amount taken.
                clickedSlot.method_7670(clickedStack, result);
            } else if (index == 0 || index == 1) {
                // Input slots - move to player inventory
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 3, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (!firstInput.method_7960() && !secondInput.method_7960()) {
                // Both inputs occupied - move between main inventory and hotbar
                if (index >= 3 && index < 30) {
                    // Main inventory to hotbar
                    if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 30, harmonize$playerSlotsEnd, false)) {
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }
                } else if (index >= 30 && index < harmonize$playerSlotsEnd) {
                    // Hotbar to main inventory
                    if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 3, 30, false)) {
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }
                }
            } else if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 0, 2, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            if (clickedStack.method_7960()) {
                // A fully moved stack empties the source slot. A partly moved one only marks the
                // slot changed.
                clickedSlot.method_53512(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }

            // An unchanged count means nothing moved, so empty is returned before the take handler
            // below runs.
            if (clickedStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            clickedSlot.method_7667(player, clickedStack);
        }

        // Reached with an empty result when the clicked slot is null or holds nothing.
        cir.setReturnValue(result);
    }
}
