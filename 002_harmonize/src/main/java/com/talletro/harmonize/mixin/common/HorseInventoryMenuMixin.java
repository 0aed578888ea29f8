package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1496;
import net.minecraft.class_1661;
import net.minecraft.class_1724;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1724.class)
public abstract class HorseInventoryMenuMixin {

    @Unique private static final int HOTBAR_OFFSET = 46;
    @Unique private static final int INV_OFFSET = 32;
    @Unique private static final int EQUIP_OFFSET = 8;

    /**
     * Shift equipment slots down by 8px, main inventory by 32px and hotbar by 46px.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, class_1661 playerInventory, class_1263 container, class_1496 horse, int columns, CallbackInfo ci) {
        class_1724 menu = (class_1724) (Object) this;

        // Calculate equipment slot count
        // 2 base (saddle + armor) + optional chest columns (3 slots each)
        int equipmentSlotCount = 2 + (columns > 0 ? columns * 3 : 0);

        // Shift ALL slots (equipment + player inventory) down
        int totalSlots = menu.field_7761.size();
        int playerSlotStart = equipmentSlotCount;

        for (int i = 0; i < totalSlots; i++) {
            class_1735 slot = menu.field_7761.get(i);
            if (i < equipmentSlotCount) {
                // Equipment slots (saddle, armor, chest columns)
                slot.field_7872 += EQUIP_OFFSET;
            } else {
                // Player inventory slots
                int playerIndex = i - playerSlotStart;
                if (playerIndex < 27) {
                    // Main inventory: shifted by 32px
                    slot.field_7872 += INV_OFFSET;
                } else {
                    // Hotbar: shifted by 46px
                    slot.field_7872 += HOTBAR_OFFSET;
                }
            }
        }

        // Place offhand slot at the bottom left, at the level of the hotbar
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(playerInventory, 40, -28, 188, playerInventory.field_7546));
    }
}
