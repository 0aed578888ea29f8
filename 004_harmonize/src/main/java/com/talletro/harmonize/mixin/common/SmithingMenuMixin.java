/*
 * Rearranges the target menu's slots once its constructor has finished. The template, base and
 * addition input slots (0 to 2) are stacked in one column at x=26, the result slot (3) is moved to
 * the right, and the 36 slots from index 4 to 39 are shifted down. Finally an OffhandSlot is
 * appended after every existing slot. Injecting at TAIL matters: earlier, the slots read by
 * method_7611 would not exist yet.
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

@Mixin(class_4862.class)
public class SmithingMenuMixin {

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$repositionInputSlots(int id, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        // The double cast through Object is needed because this mixin class is not a subtype of
        // class_4862 at compile time.
        class_4862 self = (class_4862) (Object) this;

        // Stack the input slots vertically at x=26 (y=40, 58, 76)
        // Template slot (0): x=26, y=40
        class_1735 templateSlot = self.method_7611(0);
        templateSlot.field_7873 = 26;
        templateSlot.field_7872 = 40;

        // Base slot (1): x=26, y=58
        class_1735 baseSlot = self.method_7611(1);
        baseSlot.field_7873 = 26;
        baseSlot.field_7872 = 58;

        // Addition slot (2): x=26, y=76
        class_1735 additionalSlot = self.method_7611(2);
        additionalSlot.field_7873 = 26;
        additionalSlot.field_7872 = 76;

        // Result slot (3): x=134, y=58
        class_1735 resultSlot = self.method_7611(3);
        resultSlot.field_7873 = 134;
        resultSlot.field_7872 = 58;

        // Player inventory slots (+46)
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(4 + i);
            slot.field_7872 += 46;
        }

        // Hotbar slots (+60)
        for (int i = 0; i < 9; i++) {
            class_1735 slot = self.method_7611(31 + i);
            slot.field_7872 += 60;
        }

        ((AbstractContainerMenuAccessor) this)
                .invokeAddSlot(new OffhandSlot(inventory, 40, -28, 202, inventory.field_7546));
    }
}
