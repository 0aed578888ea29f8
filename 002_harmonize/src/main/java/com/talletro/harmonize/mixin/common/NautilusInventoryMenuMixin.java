package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_12116;
import net.minecraft.class_12344;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12344.class)
public abstract class NautilusInventoryMenuMixin {

    @Unique private static final int HOTBAR_OFFSET = 60;
    @Unique private static final int INV_OFFSET = 46;
    @Unique private static final int EQUIP_OFFSET = 22;

    /**
     * Shift equipment slots down by 22px, main inventory by 46px and hotbar by 60px.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, class_1661 playerInventory, class_1263 container, class_12116 nautilus, int columns, CallbackInfo ci) {
        class_12344 menu = (class_12344) (Object) this;

        // Nautilus always has 2 equipment slots
        int equipmentSlotCount = 2;

        // Shift ALL slots (equipment + player inventory) down
        int totalSlots = menu.field_7761.size();
        int playerSlotStart = equipmentSlotCount;

        for (int i = 0; i < totalSlots; i++) {
            class_1735 slot = menu.field_7761.get(i);
            if (i < equipmentSlotCount) {
                // Equipment slots
                slot.field_7872 += EQUIP_OFFSET;
            } else {
                // Player inventory slots
                int playerIndex = i - playerSlotStart;
                if (playerIndex < 27) {
                    // Main inventory
                    slot.field_7872 += INV_OFFSET;
                } else {
                    // Hotbar
                    slot.field_7872 += HOTBAR_OFFSET;
                }
            }
        }

        // Place offhand slot at the bottom left, at the level of the hotbar
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(playerInventory, 40, -28, 202, playerInventory.field_7546));
    }
}
