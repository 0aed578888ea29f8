/*
 * Rearranges a five-slot hopper menu into a taller layout, adds an offhand slot, and replaces its
 * shift-click logic. After the vanilla constructor builds the slots, the hook stores the slot
 * count, moves the container, inventory and hotbar slots, then appends the offhand slot. The
 * quick-move hook cancels the vanilla body and moves stacks only between the container and the
 * player slots. It uses the stored count, so the appended offhand slot is never a source or a
 * target.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1722.class)
public abstract class HopperMenuMixin {

    @Shadow private class_1263 field_7826;

    /**
     * Slot count before the offhand slot is appended: 5 + 27 + 9 = 41, so the offhand slot takes
     * index 41.
     */
    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Boundary between the hopper slots (0-4) and the player slots. It is also the exclusive end
     * when moving stacks into the hopper.
     */
    @Unique private static final int CONTAINER_SIZE = 5;

    /**
     * Layout: container slots 0-4 at y=26, player inventory at y=80, hotbar at y=152.
     * Add offhand slot at (-28, 152) - left of the hotbar
     */
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;)V",
            at = @At("TAIL"))
    private void harmonize$repositionSlots(int containerId, class_1661 inventory, class_1263 container, CallbackInfo ci) {
        class_1722 self = (class_1722) (Object) this;

        harmonize$playerSlotsEnd = self.field_7761.size();

        // Reposition container slots to y=26
        for (int j = 0; j < CONTAINER_SIZE; j++) {
            class_1735 slot = self.method_7611(j);
            // Only y changes here. Container slots keep the x positions the vanilla constructor
            // gave them.
            slot.field_7872 = 26;
        }

        // Player inventory (slots 5-31) to y=80
        for (int j = 0; j < 27; j++) {
            // Example: j = 10 is slot 15, in row 1 and column 1, so it is placed at x = 26, y =
            // 98.
            class_1735 slot = self.method_7611(CONTAINER_SIZE + j);
            int row = j / 9;
            int col = j % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 80 + row * 18;
        }

        // Hotbar (slots 32-40) to y=152
        for (int j = 0; j < 9; j++) {
            // Indices 32-40 follow the 27 inventory slots. This row sits 72 px below the first
            // inventory row, level with the offhand slot.
            class_1735 slot = self.method_7611(CONTAINER_SIZE + 27 + j);
            slot.field_7873 = 8 + j * 18;
            slot.field_7872 = 152;
        }

        // Add offhand slot left of the hotbar
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, 152, inventory.field_7546));
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        class_1722 self = (class_1722) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 clickedSlot = self.field_7761.get(index);

        if (clickedSlot != null && clickedSlot.method_7681()) {
            class_1799 clickedStack = clickedSlot.method_7677();
            result = clickedStack.method_7972();

            // A hopper slot moves into slots 5-40 with reverse fill, starting from the hotbar end.
            if (index < CONTAINER_SIZE) {
                // Container to player inventory
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, CONTAINER_SIZE, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (index < harmonize$playerSlotsEnd) {
                // Player inventory to container
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 0, CONTAINER_SIZE, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else {
                // Any index at or past the stored count, which here is only the offhand slot,
                // moves nothing and returns empty.
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            // An emptied source slot is set to empty. A partly moved one is only marked changed.
            if (clickedStack.method_7960()) {
                clickedSlot.method_53512(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }
        }

        // Returns the pre-move copy after a move, or empty when the clicked slot is null or holds
        // nothing.
        cir.setReturnValue(result);
    }
}
