package com.talletro.harmonize.mixin.common;

import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to adjust HorseInventoryMenu slot positions:
 * - Move horse equipment and chest slots to proper GUI positions
 * - Move player inventory slots to accommodate new layout
 * - Add offhand slot
 * - Add armor slots and, when mounted on a mount without a chest, a 2x2 crafting grid
 */
@Mixin(HorseInventoryMenu.class)
public abstract class HorseInventoryMenuMixin {

    @Unique
    private static final int HOTBAR_OFFSET = 46;
    @Unique
    private static final int INV_OFFSET = 32;
    @Unique
    private static final int EQUIP_OFFSET = 8;

    /**
     * After the HorseInventoryMenu is constructed, adjust all slot positions
     * and add the offhand, armor and crafting slots.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(int syncId, Inventory playerInventory,
                                                Container horseContainer, AbstractHorse horse,
                                                int inventoryColumns, CallbackInfo ci) {
        HorseInventoryMenu menu = (HorseInventoryMenu)(Object) this;
        boolean isMounted = com.talletro.harmonize.util.MountGuiHelper.isPlayerMountedOn(horse, playerInventory.player);
        int playerShift = com.talletro.harmonize.util.MountGuiHelper.getPlayerInventoryShift(isMounted);
        
        // All configurations: Slot 0=Saddle, Slot 1=Armor, Slots 2+=Chest
        int equipmentSlotCount = 2 + (inventoryColumns > 0 ? inventoryColumns * 3 : 0);
        
        int totalSlots = menu.slots.size();
        int playerSlotStart = equipmentSlotCount;
        
        for (int i = 0; i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);
            
            if (i < equipmentSlotCount) {
                // Equipment/horse inventory slots
                if (i == 0) {
                    // Slot 0: Saddle (leftmost)
                    slot.x = 8;
                    slot.y = 18 + 80;
                } else if (i == 1) {
                    // Slot 1: Armor or Llama Carpet (second left; same spot as the saddle for llamas)
                    slot.x = (horse instanceof net.minecraft.world.entity.animal.equine.Llama) ? 8 : 26;
                    slot.y = 18 + 80;
                } else {
                    // Slots 2+: Grid for all configurations (horse, donkey, camel, llama)
                    int chestIndex = i - 2;
                    // The chest is laid out three slots wide from x 116. For example, chest index
                    // 4 is column 1, row 1, which gives x 134 and y 44.
                    int col = chestIndex % 3;
                    int row = chestIndex / 3;
                    slot.x = 116 + col * 18;
                    slot.y = 18 + 8 + row * 18;
                }
            } else {
                // Player inventory slots (main + hotbar)
                slot.y += playerShift;
                
                // Main inventory rows (container slots 9-35) move up 14px
                if (slot.container == playerInventory && slot.getContainerSlot() >= 9 && slot.getContainerSlot() < 36) {
                     slot.y -= 14; 
                }
            }
        }
        
        // Add offhand slot on the side opposite the main arm, at hotbar height
        int offhandX = playerInventory.player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT ? 188 : -28;
        int offhandY = com.talletro.harmonize.util.MountGuiHelper.getHotbarY(isMounted);
        
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new com.talletro.harmonize.slot.OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, playerInventory.player));
        
        // Add the four armor slots in a column (moved off-screen if dismounted)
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
        
        // The armor slots are added even when dismounted, placed off-screen at -1000 instead.
        int armorX = isMounted ? 62 : -1000;
        
        for (int i = 0; i < 4; i++) {
            final net.minecraft.world.entity.EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[i];
            final net.minecraft.resources.Identifier spriteId = ARMOR_SLOT_SPRITES[i];
            // Mounted armor rows run from y 26 for the head to y 80 for the feet.
            int armorY = isMounted ? 8 + i * 18 + 14 + 4 : -1000;
            
            final Inventory inv = playerInventory;
            ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new Slot(playerInventory, 39 - i, armorX, armorY) {
                    @Override
                    public void setByPlayer(net.minecraft.world.item.ItemStack stack) {
                        // The item is equipped through the player before the slot itself is
                        // written.
                        inv.player.setItemSlot(equipmentSlot, stack);
                        super.setByPlayer(stack);
                    }
                    public int getMaxStackSize() { return 1; }
                    @Override
                    public boolean mayPlace(net.minecraft.world.item.ItemStack stack) {
                        // Only items whose equipment slot matches this slot's are accepted.
                        return equipmentSlot == inv.player.getEquipmentSlotForItem(stack);
                    }
                    public net.minecraft.resources.Identifier getNoItemIcon() {
                        return spriteId;
                    }
                }
            );
        }
        
        // Add 2x2 crafting grid and crafting result slot when mounted on a mount without a chest
        if (isMounted && !com.talletro.harmonize.util.MountGuiHelper.hasChest(horse)) {
            // The player's own crafting container is used, so its contents are the same ones the
            // player inventory screen shows.
            net.minecraft.world.inventory.CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
            Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;
            
            ((AbstractContainerMenuAccessor) this).invokeAddSlot(new net.minecraft.world.inventory.ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));
            
            // 2x2 crafting grid
            for (int i = 0; i < 4; i++) {
                int col = i % 2;
                int row = i / 2;
                ((AbstractContainerMenuAccessor) this).invokeAddSlot(new Slot(craftSlots, i, 98 + col * 18, 18 + 8 + row * 18));
            }
        }
    }
}
