package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1661;
import net.minecraft.class_1706;
import net.minecraft.class_1735;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilMenuMixin {

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        class_1706 self = (class_1706) (Object) this;
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Input Slot 1 (index 0) - y=26
        class_1735 slot0 = self.method_7611(0);
        slot0.field_7873 = 44;
        slot0.field_7872 = 26;

        // Input Slot 2 (index 1) - y=26
        class_1735 slot1 = self.method_7611(1);
        slot1.field_7873 = 80;
        slot1.field_7872 = 26;

        // Result Slot (index 2) - y=26
        class_1735 slot2 = self.method_7611(2);
        slot2.field_7873 = 116;
        slot2.field_7872 = 26;

        // Reposition all player slots (3 to playerSlotsEnd) to be under the GUI in 176px-wide layout.
        // New positions for 3x9 layout in a 176px wide GUI:
        //   9 slots (hotbar):                      y=188
        //   27 slots (main): row 0=116, row 1=134, row 2=152
        for (int i = 3; i < harmonize$playerSlotsEnd; i++) {
            class_1735 slot = self.method_7611(i);
            int menuIndex = i - 3;

            if (menuIndex < 27) {
                int row = menuIndex / 9;
                int col = menuIndex % 9;
                slot.field_7873 = 8 + col * 18;
                slot.field_7872 = 116 + row * 18;
            } else {
                int col = menuIndex - 27;
                slot.field_7873 = 8 + col * 18;
                slot.field_7872 = 188;
            }
        }

        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(
                inventory, 40, -28, 188, inventory.field_7546));
    }
}
