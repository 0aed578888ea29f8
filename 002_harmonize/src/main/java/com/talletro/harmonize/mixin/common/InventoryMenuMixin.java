package com.talletro.harmonize.mixin.common;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1723.class)
public class InventoryMenuMixin {

    /**
     * Slot layout:
     * Slot 0: crafting result
     * Slots 1-4: crafting input
     * Slots 5-8: armor
     * Slots 9-35: main inventory
     * Slots 36-44: hotbar
     * Slot 45: offhand
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(class_1661 inventory, boolean active, class_1657 owner, CallbackInfo ci) {
        class_1723 self = (class_1723) (Object) this;

        // Shift armor slots (5-8) down by 14px
        for (int i = 0; i < 4; i++) {
            class_1735 slot = self.method_7611(5 + i);
            slot.field_7872 += 14;
        }

        // Shift crafting input slots (1-4) down by 4px
        for (int i = 0; i < 4; i++) {
            class_1735 slot = self.method_7611(1 + i);
            slot.field_7872 += 4;
        }
        // Result slot: 2px left, 3px down
        class_1735 resultSlot = self.method_7611(0);
        resultSlot.field_7873 -= 2;
        resultSlot.field_7872 += 3;

        // Move offhand slot (45) left of the hotbar
        class_1735 offhandSlot = self.method_7611(45);
        offhandSlot.field_7873 = -28;
        offhandSlot.field_7872 = 202;

        // Move main inventory slots (9-35) to bottom
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(9 + i);
            int row = i / 9;
            int col = i % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 130 + row * 18;  // Top row at 130
        }

        // Move hotbar slots (36-44) to bottom
        for (int i = 0; i < 9; i++) {
            class_1735 slot = self.method_7611(36 + i);
            slot.field_7873 = 8 + i * 18;
            slot.field_7872 = 202;
        }
    }
}
