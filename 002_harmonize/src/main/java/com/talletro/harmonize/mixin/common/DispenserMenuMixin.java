/*
 * Places the nine container slots and the later slots of class_1716 at fixed positions, adds an
 * offhand slot, and replaces method_7601 so shift-clicks move stacks only between the container
 * and the slots made before the offhand slot. The constructor stores that boundary in
 * harmonize$playerSlotsEnd for the quick-move hook to read.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1716;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1716.class)
public abstract class DispenserMenuMixin {
    @Shadow private class_1263 field_7806;

    @Unique private int harmonize$playerSlotsEnd;
    /**
     * Indices 0 to 8 of the slot list are the container slots.
     */
    @Unique private static final int CONTAINER_SIZE = 9;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;)V", at = @At("TAIL"))
    private void harmonize$repositionSlots(int containerId, class_1661 inventory, class_1263 container, CallbackInfo ci) {
        class_1716 self = (class_1716)(Object)this;
        // Read before invokeAddSlot below, so the offhand slot lands exactly at this index,
        // outside both quick-move ranges.
        this.harmonize$playerSlotsEnd = self.field_7761.size();

        for (int j = 0; j < CONTAINER_SIZE; j++) {
            class_1735 slot = self.method_7611(j);
            // The container slots are only shifted; the later slots are set to absolute positions
            // instead.
            slot.field_7872 += 9;
        }

        for (int j = 0; j < 27; j++) {
            class_1735 slot = self.method_7611(CONTAINER_SIZE + j);
            // Splits j into rows of nine; j 10 gives row 1 and col 1, so field_7873 becomes 26 and
            // field_7872 becomes 134.
            int row = j / 9;
            int col = j % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 116 + row * 18;
        }

        for (int j = 0; j < 9; j++) {
            class_1735 slot = self.method_7611(CONTAINER_SIZE + 27 + j);
            // The last nine slots all get field_7872 188, the same value the offhand slot gets.
            slot.field_7873 = 8 + j * 18;
            slot.field_7872 = 188;
        }

        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, 188, inventory.field_7546));
    }

    /**
     * Sets a return value on every path, so the menu's own method_7601 body never runs.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1716 self = (class_1716)(Object)this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            // Copied before the move so the counts can be compared afterwards.
            result = slotStack.method_7972();

            if (slotIndex < CONTAINER_SIZE) {
                // Container stacks go to the later slots and are filled from the end; if nothing
                // can move, an empty stack is returned.
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, CONTAINER_SIZE, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex < this.harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, CONTAINER_SIZE, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }

            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // Nothing moved (e.g. the offhand slot): stop the quick-move loop
            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        }

        cir.setReturnValue(result);
    }
}
