/*
 * Re-lays out the horse and llama inventory menu around a player-inventory shift that depends on
 * whether the viewer is riding the animal, then appends extra slots. After the vanilla constructor
 * runs, every existing slot is moved: the saddle, armor and chest slots go to fixed spots, and the
 * rest are shifted down by the helper's amount. Only after that are the offhand slot and, for a
 * rider, four worn-armor slots added. When the animal also has no chest, a 2x2 crafting grid is
 * added too. Because these slots come last, the shift loop never touches them. The crafting grid
 * reuses the player's own inventory-menu crafting containers instead of creating new ones.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds offhand slot to HorseInventoryMenu and relocates equipment and player inventory slots.
 */
@Mixin(HorseInventoryMenu.class)
public abstract class HorseInventoryMenuMixin {

    @Unique private static final int HOTBAR_OFFSET = 46;
    @Unique private static final int INV_OFFSET = 32;
    @Unique private static final int EQUIP_OFFSET = 8;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(
            int syncId, Inventory playerInventory, Container container,
            AbstractHorse horse, int columns, CallbackInfo ci) {

        HorseInventoryMenu menu = (HorseInventoryMenu)(Object)this;
        // Mount state is computed once and passed to each helper call, so the shift, the offhand
        // position and the extra slots all agree.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(horse, playerInventory.player);
        int playerShift = MountGuiHelper.getPlayerInventoryShift(horse, isMounted);

        // Counts the saddle and armor slots plus columns*3 chest slots: columns = 5 gives 17
        // equipment slots, columns = 0 gives 2.
        int equipmentSlotCount = 2 + (columns > 0 ? columns * 3 : 0); // saddle + armor + chest slots
        int totalSlots = menu.slots.size();
        int playerSlotStart = equipmentSlotCount;

        // Adjust positions of equipment, player inventory and hotbar slots
        for (int i = 0; i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);
            if (i < equipmentSlotCount) {
                // Equipment slot adjustment
                if (i == 0) {
                    // Saddle
                    slot.x = EQUIP_OFFSET;
                    slot.y = 98;
                } else if (i == 1) {
                    // Armor: llamas share the saddle column
                    slot.x = (horse instanceof Llama) ? EQUIP_OFFSET : 26;
                    slot.y = 98;
                } else {
                    // Chest slots: 3-column grid
                    int chestIndex = i - 2;
                    // chestIndex 4 gives col 1, row 1, so x = 134 and y = 44.
                    int col = chestIndex % 3;
                    int row = chestIndex / 3;
                    slot.x = 116 + col * 18;
                    slot.y = 26 + row * 18;
                }
            } else {
                // Player inventory and hotbar slots: add player shift
                slot.y += playerShift;

                // Main inventory Y offset adjustment
                if (slot.container == playerInventory) {
                    // Container slots 9-35 are the main inventory; they rise 14 above where the
                    // shift alone puts them, while the hotbar gets only the shift.
                    if (slot.getContainerSlot() >= 9 && slot.getContainerSlot() < 36) {
                        slot.y -= 14;
                    }
                }
            }
        }

        // Add offhand slot
        int offhandX = playerInventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;
        // Its y comes from the helper using the same mount state as the shift above.
        int offhandY = MountGuiHelper.getHotbarY(horse, isMounted);
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, playerInventory.player));

        // Add player armor slots
        EquipmentSlot[] EQUIPMENT_SLOTS = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
        Identifier[] ARMOR_SLOT_SPRITES = {
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/helmet"),
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/chestplate"),
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/leggings"),
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/boots")
        };

        // Inventory slots 39 down to 36 pair with HEAD, CHEST, LEGS and FEET in that order; y runs
        // from 26 for the helmet to 80 for the boots in 18-pixel steps.
        if (isMounted) {
            int armorX = 62;
            for (int i = 0; i < 4; i++) {
                final EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[i];
                final Identifier spriteId = ARMOR_SLOT_SPRITES[i];
                int armorY = EQUIP_OFFSET + i * 18 + 14 + 4;
                ((AbstractContainerMenuAccessor)this).invokeAddSlot(new Slot(playerInventory, 39 - i, armorX, armorY) {
                    // Sets the player's item for this EquipmentSlot, then lets the base slot store
                    // the stack.
                    @Override
                    public void setByPlayer(ItemStack stack) { playerInventory.player.setItemSlot(equipmentSlot, stack); super.setByPlayer(stack); }
                    public int getMaxStackSize() { return 1; }
                    // Accepts only items whose equipment slot, as the player resolves it, equals
                    // this slot's.
                    @Override
                    public boolean mayPlace(ItemStack stack) { return equipmentSlot == playerInventory.player.getEquipmentSlotForItem(stack); }
                    // Removal needs both the helper's armor check and the base slot's own rule.
                    @Override
                    public boolean mayPickup(Player player) { return MountGuiHelper.mayTakeOffArmor(this.getItem(), player) && super.mayPickup(player); }
                    public Identifier getNoItemIcon() { return spriteId; }
                });
            }
        }

        // Add crafting grid (only when mounted and the animal has no chest)
        if (isMounted && !MountGuiHelper.hasChest(horse)) {
            // These are the player's inventory-menu containers, so items placed here are the same
            // ones that grid holds.
            CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
            Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;

            // Crafting result slot
            ((AbstractContainerMenuAccessor)this).invokeAddSlot(new ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));

            // Add 2x2 crafting grid (indices after result)
            for (int i = 0; i < 4; i++) {
                int col = i % 2;
                int row = i / 2;
                ((AbstractContainerMenuAccessor)this).invokeAddSlot(new Slot(craftSlots, i, 98 + col * 18, 26 + row * 18));
            }
        }
    }
}
