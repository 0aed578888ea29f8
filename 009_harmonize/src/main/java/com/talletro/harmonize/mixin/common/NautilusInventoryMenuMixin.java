/*
 * Repositions the nautilus menu's slots once its constructor finishes, then appends an offhand
 * slot and four armor slots. The shifting loop runs before anything is appended, so only slots the
 * constructor added are moved. The first two are treated as equipment and the rest as player
 * slots, with the first 27 of those as main inventory and the remainder as hotbar.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.NautilusInventoryMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to adjust NautilusInventoryMenu slot positions.
 * We adjust the mount slots and player slots here, and add offhand and armor slots.
 */
@Mixin(NautilusInventoryMenu.class)
public abstract class NautilusInventoryMenuMixin {

    /**
     * Vertical shifts, in pixels, for hotbar slots, main-inventory slots and the two equipment
     * slots respectively.
     */
    @Unique
    private static final int HOTBAR_OFFSET = 60;
    @Unique
    private static final int INV_OFFSET = 46;
    @Unique
    private static final int EQUIP_OFFSET = 22;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, Inventory playerInventory,
                                                Container nautilusContainer, AbstractNautilus nautilus,
                                                int inventoryColumns, CallbackInfo ci) {
        NautilusInventoryMenu menu = (NautilusInventoryMenu)(Object) this;
        
        // Fixed at two regardless of inventoryColumns, so index 2 onward is treated as player
        // inventory.
        int equipmentSlotCount = 2;
        
        int totalSlots = menu.slots.size();
        int playerSlotStart = equipmentSlotCount;

        for (int i = 0; i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);
            if (i < equipmentSlotCount) {
                // Equipment moves 90 right and EQUIP_OFFSET down; a slot at (8, 18) would end at
                // (98, 40).
                slot.x += 90;
                slot.y += EQUIP_OFFSET;
            } else {
                int playerIndex = i - playerSlotStart;
                // Player index 0-26 shifts by 46 and 27 onward by 60, widening the gap above the
                // hotbar by 14px.
                if (playerIndex < 27) {
                    slot.y += INV_OFFSET; 
                } else {
                    slot.y += HOTBAR_OFFSET; 
                }
            }
        }
        
        // The offhand slot sits at x=-28, left of the panel, unless the main arm is left, in which
        // case it sits at x=188; its y is a fixed 202.
        int offhandX = playerInventory.player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT ? 188 : -28;
        int offhandY = 202;
        
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new com.talletro.harmonize.slot.OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, playerInventory.player));
            
        // Add the four armor slots in a column
        net.minecraft.world.entity.EquipmentSlot[] EQUIPMENT_SLOTS = {
            net.minecraft.world.entity.EquipmentSlot.HEAD, 
            net.minecraft.world.entity.EquipmentSlot.CHEST, 
            net.minecraft.world.entity.EquipmentSlot.LEGS, 
            net.minecraft.world.entity.EquipmentSlot.FEET
        };
        net.minecraft.resources.Identifier[] ARMOR_SLOT_SPRITES = {
            net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/helmet"),
            net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/chestplate"),
            net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/leggings"),
            net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/boots")
        };
        
        int armorX = 8;
        
        for (int i = 0; i < 4; i++) {
            final net.minecraft.world.entity.EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[i];
            final net.minecraft.resources.Identifier spriteId = ARMOR_SLOT_SPRITES[i];
            
            // Rows are 18px apart starting at 36: HEAD at 36, CHEST 54, LEGS 72, FEET 90.
            int armorY = 8 + i * 18 + 14 + 14;
            
            // Inventory index 39-i pairs HEAD with 39 down to FEET with 36.
            final Inventory inv = playerInventory;
            ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new Slot(playerInventory, 39 - i, armorX, armorY) {
                    @Override
                    public void setByPlayer(net.minecraft.world.item.ItemStack stack) {
                        // Sets the item on the player's matching equipment slot as well as through
                        // the normal slot path.
                        inv.player.setItemSlot(equipmentSlot, stack);
                        super.setByPlayer(stack);
                    }
                    public int getMaxStackSize() { return 1; }
                    // Only items whose equipment slot matches this row are accepted, one at a
                    // time.
                    @Override
                    public boolean mayPlace(net.minecraft.world.item.ItemStack stack) {
                        return equipmentSlot == inv.player.getEquipmentSlotForItem(stack);
                    }
                    // Shows the matching empty-armor sprite while the slot is empty.
                    public net.minecraft.resources.Identifier getNoItemIcon() {
                        return spriteId;
                    }
                }
            );
        }
    }
}
