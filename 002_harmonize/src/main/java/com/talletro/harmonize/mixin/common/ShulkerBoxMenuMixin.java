/*
 * Mixin on class_1733 that runs after its three-argument constructor: it shifts the field_7872 of
 * slots 0–62 in three bands, then appends an OffhandSlot for inventory index 40. Its shift-click
 * handler runs at HEAD and always sets the return value, which cancels the target method. It moves
 * stacks between container and player slots and leaves the appended slot alone. Both injections
 * share harmonize$playerSlotsEnd, the slot count read before the append.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1733;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Resizes shulker box layout and adds an offhand slot consistent with Harmonize layout.
 */
@Mixin(class_1733.class)
public abstract class ShulkerBoxMenuMixin {

    /**
     * The shift-click handler uses its method_5439 as the boundary: indices below it are treated
     * as container slots.
     */
    @Shadow private class_1263 field_7867;

    /**
     * One past the last player slot, and so also the offhand slot's index. The default 63 (27 + 27
     * + 9) is overwritten in the constructor hook.
     */
    @Unique private int harmonize$playerSlotsEnd = 63;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;)V", at = @At("TAIL"))
    private void harmonize$adjustSlotsAndAddOffhand(int id, class_1661 inventory, class_1263 container, CallbackInfo ci) {
        class_1733 self = (class_1733) (Object) this;
        // Read before the offhand slot is added, so the offhand's index equals this value and lies
        // outside every move range below.
        harmonize$playerSlotsEnd = self.field_7761.size();

        final int offhandY = 188;
        final int hotbarOffset = 46;

        // Equals 32. The middle band shifts 24 more than the first (8), and the last band (46)
        // shifts 14 more than the middle.
        final int INVENTORY_OFFSET = hotbarOffset - 14;
        final int SHULKER_OFFSET = 8;

        // The three loops assume a fixed order by index: 0–26, 27–53 and 54–62.
        for (int j = 0; j < 27; ++j) {
            class_1735 slot = self.method_7611(j);
            slot.field_7872 += SHULKER_OFFSET;
        }
        for (int j = 0; j < 27; ++j) {
            class_1735 slot = self.method_7611(27 + j);
            slot.field_7872 += INVENTORY_OFFSET;
        }
        for (int j = 0; j < 9; ++j) {
            class_1735 slot = self.method_7611(54 + j);
            slot.field_7872 += hotbarOffset;
        }

        ((AbstractContainerMenuAccessor) (Object) this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, offhandY, inventory.field_7546));
    }

    /**
     * Prevent offhand slot from participating in shift-click behavior.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1733 self = (class_1733) (Object) this;

        // Returned unchanged when the slot is null or method_7681 is false.
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            // Taken before any move shrinks slotStack, so the caller sees the stack as it was.
            result = slotStack.method_7972();
            int containerSize = field_7867.method_5439();
            // Container slot: target is the player range with true as the last argument. For
            // example, with 27 container slots the range is 27..62.
            if (slotIndex < containerSize) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, containerSize, harmonize$playerSlotsEnd, true)) {
                    // On a cancellable callback, setReturnValue also cancels the original method.
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex < harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, containerSize, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else {
                // Nothing was moved; an empty result stops the shift-click loop
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            // An emptied stack is replaced with field_8037; otherwise method_7668 runs on the
            // slot.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        cir.setReturnValue(result);
    }
}
