/*
 * Lays out the nautilus inventory screen after the vanilla constructor runs. It places the first
 * two slots side by side and shifts every later slot by an amount from MountGuiHelper that depends
 * on whether the player rides this nautilus. It then appends an offhand slot. Only while the
 * player is mounted does it also append four armor slots backed by the player's inventory, plus a
 * crafting result slot and a 2x2 grid that use the containers of the player's own inventory menu.
 * Slots are appended in that order, so the offhand takes the first index after the vanilla slots.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.NautilusInventoryMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Modifies the Tamed Nautilus GUI box
 * <ul>
 * <li>Adds the Armor and Crafting Grid slots when Nautilus is mounted</li>
 * <li>Always adds the Offhand slot</li>
 * <li>Repositions the equipment and player inventory slots</li>
 * </ul>
 *
 */
@Mixin(NautilusInventoryMenu.class)
public abstract class NautilusInventoryMenuMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustSlotPositions(
            final int containerId,
            final Inventory playerInventory,
            final Container container,
            final AbstractNautilus nautilus,
            final int inventoryColumns,
            final CallbackInfo ci) {

        NautilusInventoryMenu menu = (NautilusInventoryMenu)(Object)this;
        // The mount state decides both the vertical shift and whether the armor and crafting slots
        // exist, so it is computed once and reused.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(nautilus, playerInventory.player);
        int playerShift = MountGuiHelper.getPlayerInventoryShift(nautilus, isMounted);
        int equipmentSlotCount = 2;
        int totalSlots = menu.slots.size();
        int playerSlotStart = equipmentSlotCount;

        for (int i = 0; i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);

            // Slot 0 goes to (8,98) and slot 1 to (26,98), one 18-pixel column apart.
            if (i < equipmentSlotCount) {
                if (i == 0) {
                    slot.x = 8;
                    slot.y = 98;
                } else if (i == 1) {
                    slot.x = 26;
                    slot.y = 98;
                }
            } else {
                // Every later slot gets playerShift. Player inventory slots 9 to 35 then move 14
                // back up, so their gap to the hotbar slots 0-8 grows by 14.
                slot.y += playerShift;
                if (slot.container == playerInventory) {
                    if (slot.getContainerSlot() >= 9 && slot.getContainerSlot() < 36) {
                        slot.y -= 14; // Main inventory -> move up 14
                    }
                }
            }
        }
        // --- Offhand + Player Armor & Crafting Slot Logic ---
        {
            // Offhand Slot
            int offhandX = (playerInventory.player.getMainArm() == HumanoidArm.LEFT) ? 188 : -28;
            // The offhand y comes from MountGuiHelper.getHotbarY, using the same mount state as
            // the shift.
            int offhandY = MountGuiHelper.getHotbarY(nautilus, isMounted);
            ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, playerInventory.player));

            // Player Armor
            final EquipmentSlot[] EQUIPMENT_SLOTS = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
            final Identifier[] ARMOR_SLOT_SPRITES = new Identifier[]{
                    Identifier.fromNamespaceAndPath("harmonize", "container/slot/helmet"),
                    Identifier.fromNamespaceAndPath("harmonize", "container/slot/chestplate"),
                    Identifier.fromNamespaceAndPath("harmonize", "container/slot/leggings"),
                    Identifier.fromNamespaceAndPath("harmonize", "container/slot/boots")
            };

            // Armor slot i uses inventory index 39 - i, which pairs HEAD, CHEST, LEGS and FEET
            // with 39, 38, 37 and 36. y = 26 + 18i gives 26, 44, 62 and 80 at x=62.
            if (isMounted) {
                int armorX = 62;
                for (int i = 0; i < 4; i++) {
                    final EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[i];
                    final Identifier spriteId = ARMOR_SLOT_SPRITES[i];
                    final int armorY = 8 + (i * 18) + 14 + 4;

                    ((AbstractContainerMenuAccessor)this).invokeAddSlot(new Slot(playerInventory, 39 - i, armorX, armorY) {
                        @Override
                        public void setByPlayer(final ItemStack itemStack) {
                            // The player's own equipment is set through setItemSlot before the
                            // slot's default handling runs.
                            playerInventory.player.setItemSlot(equipmentSlot, itemStack);
                            super.setByPlayer(itemStack);
                        }

                        @Override
                        public int getMaxStackSize() {
                            return 1;
                        }

                        @Override
                        public boolean mayPlace(final ItemStack itemStack) {
                            // An item is accepted only when its equipment slot, as the player
                            // reports it, is this slot's, and each slot holds at most one item.
                            return equipmentSlot == playerInventory.player.getEquipmentSlotForItem(itemStack);
                        }

                        @Override
                        public boolean mayPickup(final Player player) {
                            // Removal needs both MountGuiHelper.mayTakeOffArmor and the default
                            // mayPickup to allow it.
                            return MountGuiHelper.mayTakeOffArmor(this.getItem(), player) && super.mayPickup(player);
                        }

                        @Override
                        public Identifier getNoItemIcon() {
                            return spriteId;
                        }
                    });
                }
            }

            if (isMounted) {
                // The grid and result container belong to the player's inventoryMenu, so this
                // screen shows and edits the same items as that menu.
                CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
                Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;
                ((AbstractContainerMenuAccessor)this).invokeAddSlot(new ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));
                // Grid slot i sits at column i % 2 and row i / 2: 0 at (98,26), 1 at (116,26), 2
                // at (98,44), 3 at (116,44).
                for (int i = 0; i < 4; i++) {
                    int col = i % 2;
                    int row = i / 2;
                    ((AbstractContainerMenuAccessor)this).invokeAddSlot(new Slot(craftSlots, i, 98 + col * 18, 26 + row * 18));
                }
            }
        }
    }
}
