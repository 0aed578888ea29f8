package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to add 1 extra offhand slot to the enchantment table UI.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {
    
    /**
     * Slot count before the offhand slot is appended: 38, with item and lapis at 0-1, inventory at
     * 2-28 and hotbar at 29-37.
     */
    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Inject after constructor to modify slot positions and add offhand slot
     */
    @Inject(
            method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
            at = @At("TAIL")
    )
    private void harmonize$repositionPlayerSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        EnchantmentMenu self = (EnchantmentMenu) (Object) this;
        this.harmonize$playerSlotsEnd = self.slots.size();
        
        // Reposition item slot and lapis slot
        // Slot 0 = item to enchant, Slot 1 = lapis
        Slot slot0 = self.getSlot(0);
        // Both table slots share y 4 and sit 36 apart in x.
        slot0.x = 44;
        slot0.y = 4;
        
        Slot slot1 = self.getSlot(1);
        slot1.x = 80;
        slot1.y = 4;
        
        // Main inventory starts at slot 2, at y=130+
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(2 + i);
            int row = i / 9;
            int col = i % 9;
            slot.x = 8 + col * 18;
            // The rows land at y 130, 148 and 166. The hotbar is placed at 202.
            slot.y = 130 + row * 18;
        }
        
        // Hotbar starts at slot 29, at y=202
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(29 + i);
            slot.x = 8 + i * 18;
            slot.y = 202;
        }

        // Add offhand slot - position based on main arm
        // Right-handed: offhand on LEFT (x=-28), Left-handed: offhand on RIGHT (x=188)
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }
    
    /**
     * Override quickMoveStack to exclude offhand slot from shift-clicking
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        // A return value is set on every path, so the menu's own quickMoveStack body never runs.
        EnchantmentMenu self = (EnchantmentMenu) (Object) this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(index);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            
            // Items leave the table slots into player slots 2 up to playerSlotsEnd, with the
            // hotbar end filled first.
            if (index == 0 || index == 1) {
                // From enchantment slots to inventory (exclude offhand)
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 2, this.harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else {
                // From inventory to enchantment slots
                if (slotStack.is(Items.LAPIS_LAZULI)) {
                    // Lapis goes to slot 1
                    if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 1, 2, true)) {
                        // If slot 1 takes no lapis, the stack is left untouched and EMPTY is
                        // returned.
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else {
                    // Other items go to slot 0
                    if (self.slots.get(0).hasItem() || !self.slots.get(0).mayPlace(slotStack)) {
                        // An occupied or refusing item slot blocks the move outright. Nothing is
                        // merged into it.
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    
                    // The item slot takes exactly one item. From a stack of 16 books, 1 goes in
                    // and 15 stay, so the counts differ and the copy of 16 is returned.
                    ItemStack singleItem = slotStack.copyWithCount(1);
                    slotStack.shrink(1);
                    self.slots.get(0).setByPlayer(singleItem);
                }
            }
            
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            
            // An unchanged count means nothing moved. Returning EMPTY ends the caller's repeated
            // quick-move.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
            
            slot.onTake(player, slotStack);
        }
        
        cir.setReturnValue(result);
    }
}
