package com.talletro.harmonize.mixin.common;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryMenu.class)
public class InventoryMenuMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(Inventory inventory, boolean active, Player player, CallbackInfo ci) {
        InventoryMenu self = (InventoryMenu)(Object)this;

        // Armor slots (indices 5-8): shift down by 14 and right by 54
        for (int i = 0; i < 4; i++) {
            Slot slot = self.getSlot(5 + i);
            slot.y += 14;
            slot.x += 54;
        }
        // Crafting grid slots (indices 1-4): shift down by 4
        for (int i = 0; i < 4; i++) {
            Slot slot = self.getSlot(1 + i);
            slot.y += 4;
        }
        Slot resultSlot = self.getSlot(0);
        resultSlot.x -= 2;
        resultSlot.y += 3;

        // Offhand slot (index 45): on the side opposite the main arm
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        Slot offhandSlot = self.getSlot(45);
        offhandSlot.x = offhandX;
        offhandSlot.y = 202;

        // Player inventory slots (indices 9-35): Y = 130 + row*18
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(9 + i);
            int row = i / 9;
            int col = i % 9;
            slot.x = 8 + col * 18;
            slot.y = 130 + row * 18;
        }
        // Hotbar slots (indices 36-44): Y = 202, same as offhand
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(36 + i);
            slot.x = 8 + i * 18;
            slot.y = 202;
        }
    }
}
