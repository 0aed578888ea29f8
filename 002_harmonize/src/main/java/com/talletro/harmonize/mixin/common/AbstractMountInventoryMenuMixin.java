/*
 * Takes over shift-click moves for the mount inventory menu by answering method_7601 at its head
 * and setting a return value on every path, so the original body never runs. Slot indices fall
 * into three ranges computed from field_64485: menu slots below containerEnd, then 27 main player
 * slots, then 9 hotbar slots ending at playerSlotsEnd. Stacks from menu slots go to the player
 * ranges. Player stacks try slot 1, then slot 0, then the mount's container, and otherwise swap
 * between main inventory and hotbar. No target range reaches past playerSlotsEnd, so a slot
 * appended after the hotbar never receives a shift-clicked stack.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.class_12343;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the mount inventory menu's shift-click handling, limiting moves to the menu slots and the
 * player's main inventory and hotbar.
 */
@Mixin(class_12343.class)
public abstract class AbstractMountInventoryMenuMixin {

    @Shadow @Final protected class_1263 field_64485;

    @Unique
    private int harmonize$getPlayerSlotsEnd() {
        class_12343 self = (class_12343) (Object) this;
        int containerEnd = 2 + this.field_64485.method_5439();  // two equipment slots, then the mount's container
        // Example: if method_5439() returns 15, containerEnd is 17, the hotbar starts at 44 and
        // this returns 53, one past the last hotbar slot.
        return containerEnd + 27 + 9;  // Player inv + hotbar, no offhand slot
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_12343 self = (class_12343) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) {
            cir.setReturnValue(result);
            return;
        }

        class_1799 slotStack = slot.method_7677();
        // The moves below act on slotStack, so the copy keeps the count from before them for the
        // comparison at the end.
        result = slotStack.method_7972();

        int containerEnd = 2 + this.field_64485.method_5439();
        int playerSlotsEnd = this.harmonize$getPlayerSlotsEnd();

        if (slotIndex < containerEnd) {
            // Slot Menu -> Player
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, containerEnd, playerSlotsEnd, true)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (self.method_7611(1).method_7680(slotStack) && !self.method_7611(1).method_7681()) {
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (self.method_7611(0).method_7680(slotStack) && !self.method_7611(0).method_7681()) {
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (this.field_64485.method_5439() == 0 || !((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, containerEnd, false)) {
            // Item didn't go into the mount's container - move between player inventory and hotbar
            int hotbarStart = containerEnd + 27;
            // Reached when the container has no slots or the move into it failed. A source index
            // in neither range, such as one at or past playerSlotsEnd, moves nothing, so the count
            // check below returns the empty stack.
            if (slotIndex >= hotbarStart && slotIndex < playerSlotsEnd) {
                // Hotbar -> Player inventory, exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, containerEnd, hotbarStart, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex >= containerEnd && slotIndex < hotbarStart) {
                // Player inventory -> Hotbar, exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, hotbarStart, playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }
        }

        if (slotStack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // An unchanged count means no item moved, so the empty stack is returned instead of the
        // copy.
        if (slotStack.method_7947() == result.method_7947()) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        cir.setReturnValue(result);
    }
}
