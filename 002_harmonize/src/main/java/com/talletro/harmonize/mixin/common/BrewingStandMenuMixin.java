/*
 * After the class_1708 constructor finishes, places slots 0 to 2 in a column at x=98, slots 3 and
 * 4 at x=62, slots 5 to 31 in three rows and 32 to 40 in one row. It then appends an OffhandSlot
 * bound to player inventory index 40. The slot count from before that append is stored in
 * harmonize$playerSlotsEnd and bounds every player range used by the replacement for method_7601.
 * That replacement picks a target from the source index and from tests on the stack: the
 * field_54213 tag, field_7787.method_7680 and four specific items.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1708;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;
import net.minecraft.class_3913;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1708.class)
public abstract class BrewingStandMenuMixin {

    /**
     * Shadowed slot whose method_7680 result decides, in method_7601 below, whether a stack is
     * moved into slot 3.
     */
    @Shadow @Final private class_1735 field_7787;

    /**
     * Index the offhand slot gets when appended. The loops below address slots up to 40, so with
     * exactly 41 slots this is 41.
     */
    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;Lnet/minecraft/class_3913;)V", at = @At("TAIL"))
    private void harmonize$repositionAllSlots(int id, class_1661 playerInventory, class_1263 brewingStandInventory, class_3913 data, CallbackInfo ci) {
        class_1708 self = (class_1708) (Object) this;
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Reposition brewing stand slots for 176px-wide GUI:
        //   Bottle 0: (98, 40)  Bottle 1: (98, 58)  Bottle 2: (98, 76)
        //   Ingredient: (62, 40)  Fuel: (62, 76)

        // Bottle slots -> x=98, stacked vertically
        class_1735 bottle0 = self.method_7611(0);
        bottle0.field_7873 = 98;
        bottle0.field_7872 = 40;

        class_1735 bottle1 = self.method_7611(1);
        bottle1.field_7873 = 98;
        bottle1.field_7872 = 58;

        class_1735 bottle2 = self.method_7611(2);
        bottle2.field_7873 = 98;
        bottle2.field_7872 = 76;

        // Ingredient slot (3)
        class_1735 ingredientSlot = self.method_7611(3);
        ingredientSlot.field_7873 = 62;
        ingredientSlot.field_7872 = 40;

        // Fuel slot (4)
        class_1735 fuelSlot = self.method_7611(4);
        fuelSlot.field_7873 = 62;
        fuelSlot.field_7872 = 76;

        // Player inventory (27 slots, indices 5-31) -> rows from y=130
        for (int i = 0; i < 27; i++) {
            // Example: i=20 is slot 25, row 2, column 2, so x=44 and y=166.
            class_1735 slot = self.method_7611(5 + i);
            int row = i / 9;
            int col = i % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 130 + row * 18;
        }

        // Player hotbar (9 slots, indices 32-40) -> y=202.
        // Offhand at index harmonize$playerSlotsEnd - add at end to keep vanilla indices stable.
        for (int i = 0; i < 9; i++) {
            // Example: i=4 is slot 36 at x=80, y=202.
            class_1735 slot = self.method_7611(32 + i);
            slot.field_7873 = 8 + i * 18;
            slot.field_7872 = 202;
        }

        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(
                playerInventory, 40, -28, 202, playerInventory.field_7546));
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1708 self = (class_1708) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) {
            cir.setReturnValue(result);
            return;
        }

        class_1799 slotStack = slot.method_7677();
        result = slotStack.method_7972();

        // Slots 0 to 4 all empty into slots 5 up to harmonize$playerSlotsEnd with reverseDirection
        // true, and only this branch calls method_7670.
        if ((slotIndex >= 0 && slotIndex <= 2) || slotIndex == 3 || slotIndex == 4) {
            // Brewing stand slots -> player slots (exclude offhand!)
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 5, harmonize$playerSlotsEnd, true)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            slot.method_7670(slotStack, result);
        } else if (slotStack.method_31573(class_3489.field_54213)) {
            // Brewing fuel -> fuel slot (4), otherwise ingredient slot (3)
            if (((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 4, 5, false) || this.field_7787.method_7680(slotStack) && !((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, 4, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (this.field_7787.method_7680(slotStack)) {
            // Valid ingredients go to the ingredient slot (3)
            if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 3, 4, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (!slotStack.method_31574(class_1802.field_8574) && !slotStack.method_31574(class_1802.field_8436) && !slotStack.method_31574(class_1802.field_8150) && !slotStack.method_31574(class_1802.field_8469)) {
            if (slotIndex >= 5 && slotIndex < 32) {
                // Player inventory -> player hotbar, exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 32, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex >= 32 && slotIndex < harmonize$playerSlotsEnd) {
                // Player hotbar -> player inventory, exclude offhand
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 5, 32, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 5, harmonize$playerSlotsEnd, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
        } else if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, 3, false)) {
            // Bottle items -> bottle slots (0-2)
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        // Update slots, same as the original method
        if (slotStack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // Equal counts mean nothing moved, so empty is returned before method_7667.
        if (slotStack.method_7947() == result.method_7947()) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        // Receives result, the stack taken before the move, as its second argument.
        slot.method_7667(player, result);
        cir.setReturnValue(result);
    }
}
