/*
 * After the class_1720 constructor finishes, moves slots 0 to 2 and every later slot onto a new
 * grid, then appends an OffhandSlot bound to inventory index 40 as the last slot. The slot count
 * taken before that append is kept in harmonize$playerSlotsEnd. The replacement for method_7601
 * uses that count as the upper bound of every player range it moves stacks into, so its moves
 * never land in the appended slot. The constructor hook has to run first, because until it does
 * the field holds 0.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1720;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3917;
import net.minecraft.class_3956;
import net.minecraft.class_5321;
import net.minecraft.class_5421;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1720.class)
public abstract class AbstractFurnaceMenuMixin {

    /**
     * Shadowed stack tests: method_7601 below sends a stack to slot 0 when method_7640 accepts it,
     * and otherwise to slot 1 when method_16945 accepts it.
     */
    @Shadow protected abstract boolean method_7640(class_1799 stack);
    @Shadow protected abstract boolean method_16945(class_1799 stack);

    /**
     * Index of the appended offhand slot, equal to the slot count before it was added. It is 39
     * when the menu has 3 slots plus the 27 and 9 player slots described in the comments below.
     */
    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(Lnet/minecraft/class_3917;Lnet/minecraft/class_3956;Lnet/minecraft/class_5321;Lnet/minecraft/class_5421;ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;Lnet/minecraft/class_3913;)V", at = @At("TAIL"))
    private void harmonize$addOffhandSlot(class_3917<?> menuType, class_3956<?> recipeType, class_5321<?> resourceKey,
            class_5421 recipeBookType, int id, class_1661 inventory, class_1263 container, class_3913 containerData,
            CallbackInfo ci) {
        class_1720 self = (class_1720) (Object) this;
        // Read before invokeAddSlot runs, so the value leaves out the offhand slot.
        harmonize$playerSlotsEnd = self.field_7761.size();

        class_1735 inputSlot = self.method_7611(0);
        inputSlot.field_7873 = 62;
        inputSlot.field_7872 = 40;

        class_1735 fuelSlot = self.method_7611(1);
        fuelSlot.field_7873 = 62;
        fuelSlot.field_7872 = 76;

        class_1735 outputSlot = self.method_7611(2);
        outputSlot.field_7873 = 98;
        outputSlot.field_7872 = 58;

        // Reposition all player slots (3 to playerSlotsEnd) to be under the GUI in 176px-wide layout.
        // New positions:
        //   main inventory rows at y=130, 148, 166
        //   x=8 + col*18
        //   hotbar y=202
        for (int i = 3; i < harmonize$playerSlotsEnd; i++) {
            class_1735 slot = self.method_7611(i);

            // Offsets 0 to 26 fill three rows of nine, and the rest go to one row at y=202. For
            // example, i=14 gives offset 11, row 1, column 2, so x=44 and y=148, while i=35 gives
            // offset 32, column 5, so x=98 and y=202.
            int menuIndex = i - 3;

            if (menuIndex < 27) {
                int row = menuIndex / 9;
                int col = menuIndex % 9;
                slot.field_7873 = 8 + col * 18;
                slot.field_7872 = 130 + row * 18;
            } else {
                int col = menuIndex - 27;
                slot.field_7873 = 8 + col * 18;
                slot.field_7872 = 202;
            }
        }

        // Offhand Slot (index harmonize$playerSlotsEnd) - add at end to keep vanilla indices stable
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(
                inventory, 40, -28, 202, inventory.field_7546));
    }

    /**
     * Cancels at HEAD and sets a return value on every path, so the original method body never
     * runs.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1720 self = (class_1720) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        // A null slot, or one for which method_7681 returns false, returns empty without moving
        // anything.
        if (slot == null || !slot.method_7681()) {
            cir.setReturnValue(result);
            return;
        }
        class_1799 slotStack = slot.method_7677();
        // Taken before any move; the count check near the end compares it with slotStack to tell
        // whether anything moved.
        result = slotStack.method_7972();

        // Result slot (2) -> player slots (exclude offhand)
        if (slotIndex == 2) {
            // Moves into slots 3 up to harmonize$playerSlotsEnd with reverseDirection true. A
            // failed move returns empty, and only this branch calls method_7670.
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            slot.method_7670(slotStack, result);
        // Player slots -> input, fuel, or the other part of the player inventory
        } else if (slotIndex != 1 && slotIndex != 0) {
            // The slot 0 test runs first, so a stack accepted by both tests only tries slot 0. If
            // that move fails, empty is returned without trying slot 1.
            if (this.method_7640(slotStack)) {
                // Matching recipe input slot (0)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 1, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (this.method_16945(slotStack)) {
                // Valid fuel goes to fuel slot (1)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex >= 3 && slotIndex < 30) {
                // Player inventory (27 slots, 3-29) -> hotbar, exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd) {
                // Player hotbar (9 slots, 30-38) -> player inventory (3-29), exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }
        // Input slot (0) or fuel slot (1) -> player slots (exclude offhand)
        } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        // Update slots, same as the original method
        if (slotStack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // Equal counts mean nothing moved, so empty is returned and method_7667 is not called.
        if (slotStack.method_7947() == result.method_7947()) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        slot.method_7667(player, slotStack);
        cir.setReturnValue(result);
    }
}
