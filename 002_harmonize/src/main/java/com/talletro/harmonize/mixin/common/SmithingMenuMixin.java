/*
 * Runs at the end of the smithing menu constructor, edits field_7873 and field_7872 on the slots
 * it has already added (looked up by menu index), then appends an OffhandSlot. The index ranges
 * assume four menu slots, then 27 inventory slots, then 9 hotbar slots.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_3914;
import net.minecraft.class_4862;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Repositions Smithing Menu slots and adds the offhand slot.
 */
@Mixin(class_4862.class)
public class SmithingMenuMixin {
    /**
     * TAIL injection means every constructor slot already exists when method_7611 looks it up by
     * index.
     */
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$repositionInputSlots(int containerId, class_1661 playerInventory, class_3914 access, CallbackInfo ci) {
        // The cast through Object lets the mixin instance be used as the target menu type.
        class_4862 self = (class_4862) (Object) this;

        class_1735 templateSlot = self.method_7611(0);
        templateSlot.field_7873 = 26;
        templateSlot.field_7872 = 58;

        class_1735 baseSlot = self.method_7611(1);
        baseSlot.field_7873 = 44;
        baseSlot.field_7872 = 58;

        class_1735 additionalSlot = self.method_7611(2);
        additionalSlot.field_7873 = 62;
        additionalSlot.field_7872 = 58;

        // Only field_7872 is set here; field_7873 keeps the constructor's value.
        class_1735 resultSlot = self.method_7611(3);
        resultSlot.field_7872 = 58;

        final int shiftY = 46;
        // Covers menu indices 4 through 30, each raised by 46, so a value of 84 becomes 130.
        for (int i = 0; i < 27; ++i) {
            class_1735 invSlot = self.method_7611(4 + i);
            invSlot.field_7872 += shiftY;
        }
        // Indices 31 through 39 move by 60 rather than 46, widening their gap from the 27-slot
        // block by 14.
        final int shiftHotbar = 60;
        for (int i = 0; i < 9; ++i) {
            class_1735 hotbarSlot = self.method_7611(31 + i);
            hotbarSlot.field_7872 += shiftHotbar;
        }

        ((AbstractContainerMenuAccessor) (Object) self).invokeAddSlot(new OffhandSlot(playerInventory, 40, -28, 202, playerInventory.field_7546));
    }
}
