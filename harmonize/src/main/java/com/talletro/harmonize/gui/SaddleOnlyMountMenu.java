/*
 * Builds a container menu for a living mount that shows one mount equipment slot alongside the
 * player's inventory, with a layout that depends on whether the opening player is riding that
 * mount. The constructor checks riding once and fixes the slot list: index 0 is the mount slot,
 * 1–27 the main inventory, 28–36 the hotbar and 37 the offhand. Only when riding, 38–41 are armor,
 * 42 a crafting result and 43–46 a 2x2 grid taken from the player's own inventory menu.
 * quickMoveStack relies on these fixed index ranges, so adding or reordering slots must keep it in
 * step.
 */
package com.talletro.harmonize.gui;

import com.talletro.harmonize.Harmonize;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SaddleOnlyMountMenu extends AbstractMountInventoryMenu {
    private final LivingEntity mount;
    /**
     * Captured once at construction; mounting or dismounting later does not rebuild the slots, so
     * the layout and the mount slot's lock reflect the state when the menu opened.
     */
    private final boolean isMounted;

    public LivingEntity getMount() {
        return this.mount;
    }

    public SaddleOnlyMountMenu(int syncId, Inventory playerInventory, LivingEntity mount) {
        super(syncId, playerInventory, new SimpleContainer(1), mount);
        this.mount = mount;

        this.isMounted = MountGuiHelper.isPlayerMountedOn(mount, playerInventory.player);
        MountGuiHelper.getPlayerInventoryShift(this.mount, this.isMounted);

        // Any mount whose class name contains "Ghast", and any wolf, is equipped through the BODY
        // slot; all others use SADDLE.
        final EquipmentSlot targetSlot = mount.getClass().getSimpleName().contains("Ghast") || mount instanceof Wolf
                ? EquipmentSlot.BODY
                : EquipmentSlot.SADDLE;

        // While riding, the mount slot is pushed far off-screen and locked by mayPlace and
        // mayPickup, but it stays at index 0 so the index ranges below do not shift.
        int slotX = this.isMounted ? -1000 : 8;
        int slotY = this.isMounted ? -1000 : 98;

        // The SimpleContainer here is only a placeholder; every read and write is redirected to
        // the mount's equipment slot, so the item lives on the entity rather than in the menu.
        this.addSlot(new Slot(new SimpleContainer(1), 0, slotX, slotY) {
            public ItemStack getItem() {
                return mount.getItemBySlot(targetSlot);
            }

            public void setByPlayer(ItemStack itemStack) {
                mount.setItemSlot(targetSlot, itemStack);
                this.setChanged();
            }

            public void set(ItemStack itemStack) {
                mount.setItemSlot(targetSlot, itemStack);
                this.setChanged();
            }

            // Ignores amount: hands back a copy of the whole equipped stack and clears the mount's
            // slot.
            public ItemStack remove(int amount) {
                ItemStack current = mount.getItemBySlot(targetSlot);
                if (current.isEmpty()) {
                    return ItemStack.EMPTY;
                } else {
                    ItemStack copy = current.copy();
                    mount.setItemSlot(targetSlot, ItemStack.EMPTY);
                    return copy;
                }
            }

            public boolean mayPlace(ItemStack stack) {
                if (SaddleOnlyMountMenu.this.isMounted) {
                    return false;
                } else {
                    // Only the registry path, not the namespace, drives the checks below, so items
                    // from any namespace with a matching path are accepted.
                    String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();

                    // Wolves take items whose path contains "wolf_armor" or whose item class name
                    // contains "AnimalArmorItem".
                    if (mount instanceof Wolf) {
                        return path.contains("wolf_armor") ||
                                stack.getItem().getClass().getSimpleName().contains("AnimalArmorItem");
                    }

                    if (mount instanceof HappyGhast) {
                        return path.contains("harness") || path.contains("arnes");
                    }

                    // Every other mount, including Ghast-named ones that are not HappyGhast, takes
                    // the vanilla saddle or any item whose path contains "saddle".
                    return stack.getItem() == Items.SADDLE || path.contains("saddle");
                }
            }

            public boolean mayPickup(Player player) {
                return !SaddleOnlyMountMenu.this.isMounted;
            }

            public int getMaxStackSize() {
                return 1;
            }

            public Identifier getNoItemIcon() {
                if (mount instanceof HappyGhast) {
                    return Identifier.fromNamespaceAndPath("harmonize", "container/slot/harness");
                }
                if (mount instanceof Wolf) {
                    return Identifier.fromNamespaceAndPath("harmonize", "container/slot/wolf_armor");
                }
                return Identifier.fromNamespaceAndPath("harmonize", "container/slot/saddle");
            }
        });

        int slotYStart = 152;
        int slotXStart = 8;
        int slotSize = 18;

        // Row 0 starts at inventory index 9, so rows map to indices 9–35 and become menu slots
        // 1–27 at y 152, 170 and 188.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Slot(playerInventory, column + (row + 1) * 9, slotXStart + column * slotSize, slotYStart + row * slotSize));
            }
        }

        // Hotbar indices 0–8 become menu slots 28–36 on their own row at y 224.
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column, slotXStart + column * slotSize, 224));
        }

        boolean leftHanded = playerInventory.player.getMainArm() == HumanoidArm.LEFT;
        // Drawn on the side of the offhand: right of the hotbar at x 188 for left-handed players,
        // left of it at x -28 otherwise.
        int offhandX = leftHanded ? 188 : -28;
        this.addSlot(new OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, 224, playerInventory.player));

        final EquipmentSlot[] equipmentSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        final Identifier[] armorSlotSprites = {
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/helmet"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/chestplate"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/leggings"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/boots")
        };

        // Armor slots exist only when riding, in one column at x = 8 + 2*18 + 18 = 62 and y 26,
        // 44, 62, 80 from helmet to boots.
        if (this.isMounted) {
            int columnX = 8 + 2 * 18 + 18;
            for (int i = 0; i < 4; i++) {
                final EquipmentSlot equipmentSlot = equipmentSlots[i];
                final Identifier spriteId = armorSlotSprites[i];
                int slotY_armor = 26 + i * 18;

                // Index 39 - i maps HEAD to 39 down to FEET at 36, matching the order of
                // equipmentSlots.
                this.addSlot(new Slot(playerInventory, 39 - i, columnX, slotY_armor) {
                    public void setByPlayer(ItemStack itemStack) {
                        // Puts the item on the player's equipment first, then lets the base slot
                        // write it as well.
                        playerInventory.player.setItemSlot(equipmentSlot, itemStack);
                        super.setByPlayer(itemStack);
                    }

                    public int getMaxStackSize() {
                        return 1;
                    }

                    public boolean mayPlace(ItemStack itemStack) {
                        // Accepts an item only if the player would wear it in this exact slot, so
                        // a helmet cannot go into the chest slot.
                        return equipmentSlot == playerInventory.player.getEquipmentSlotForItem(itemStack);
                    }

                    public boolean mayPickup(Player player) {
                        // Removal needs both MountGuiHelper.mayTakeOffArmor and the base slot's
                        // own check to agree.
                        return MountGuiHelper.mayTakeOffArmor(this.getItem(), player) && super.mayPickup(player);
                    }

                    public Identifier getNoItemIcon() {
                        return spriteId;
                    }
                });
            }
        }

        // Result and grid reuse the player's inventory-menu containers, so these are the same
        // items as the normal 2x2 grid; grid index i sits at column i % 2, row i / 2, e.g. i = 3
        // lands at (116, 44).
        if (this.isMounted) {
            CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
            Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;

            this.addSlot(new ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));
            for (int i = 0; i < 4; i++) {
                int x = i % 2;
                int y = i / 2;
                this.addSlot(new Slot(craftSlots, i, 98 + x * 18, 26 + y * 18));
            }
        }
    }

    protected boolean hasInventoryChanged(Container container) {
        return false;
    }

    public boolean stillValid(Player player) {
        // Closes the menu when someone else rides the mount, when a wolf is untamed or owned by
        // another player, when the mount is dead, or when the player is 8 blocks or more away
        // (squared distance 64).
        if (this.mount.isVehicle() && !this.mount.hasPassenger(player)) {
            return false;
        } else if (this.mount instanceof Wolf wolf && (!wolf.isTame() || !wolf.isOwnedBy(player))) {
            return false;
        } else {
            return this.mount.isAlive() && player.distanceToSqr(this.mount) < 64.0;
        }
    }

    public MenuType<?> getType() {
        return Harmonize.SADDLE_ONLY_MOUNT_MENU_TYPE;
    }

    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = this.slots.get(slotIndex);

        // Shift-clicking the result crafts over and over into slots 1–36, filling from the hotbar
        // end, until the result empties or nothing more fits.
        if (slot instanceof ResultSlot && slot.hasItem()) {
            ItemStack initialResult = slot.getItem().copy();
            int crafted = 0;

            while (slot.hasItem()) {
                ItemStack toCraft = slot.getItem().copy();
                // moveItemStackTo shrinks toCraft by what it placed, so afterwards toCraft holds
                // only the leftover.
                if (!this.moveItemStackTo(toCraft, 1, 37, true)) {
                    break;
                }
                // onQuickCraft measures the crafted amount as the difference between initialResult
                // and the shrunken copy; onTake consumes the ingredients, and any leftover copy is
                // dropped at the player.
                slot.onQuickCraft(toCraft, initialResult);
                slot.onTake(player, toCraft);
                player.drop(toCraft, false);
                crafted++;
                // The client runs one pass and clears the result locally; the server runs the full
                // loop.
                if (player.level().isClientSide()) {
                    slot.setByPlayer(ItemStack.EMPTY);
                    break;
                }
            }

            // Returns the pre-craft result only after at least one server-side craft; the client
            // always gets EMPTY.
            return (crafted > 0 && !player.level().isClientSide()) ? initialResult : ItemStack.EMPTY;
        }

        ItemStack itemStack = ItemStack.EMPTY;

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            itemStack = slotStack.copy();

            // Taking from the mount slot moves into slots 1–36, trying the hotbar end first.
            if (slotIndex == 0) {
                if (!this.moveItemStackTo(slotStack, 1, 37, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= 1 && slotIndex < 37) {
                boolean moved = false;

                // From the player inventory, an accepted item goes to the empty mount slot first,
                // but only when not riding.
                if (!this.isMounted && this.getSlot(0).mayPlace(slotStack) && !this.getSlot(0).hasItem()) {
                    moved = this.moveItemStackTo(slotStack, 0, 1, false);
                }

                if (!moved) {
                    // When not riding, only the offhand lies past 36 and it is skipped, so nothing
                    // is found; when riding, this reaches the armor slots, since the grid is
                    // excluded and the result slot rejects placement.
                    for (int i = 37; i < this.slots.size(); i++) {
                        Slot targetSlot = this.getSlot(i);
                        if (!(targetSlot instanceof OffhandSlot) && !(targetSlot.container instanceof CraftingContainer) && targetSlot.mayPlace(slotStack) && !targetSlot.hasItem()) {
                            if (this.moveItemStackTo(slotStack, i, i + 1, false)) {
                                moved = true;
                                break;
                            }
                        }
                    }
                }

                // As a last resort, main-inventory items go to the hotbar and hotbar items to the
                // main inventory; if that fails too, nothing moves.
                if (!moved && !this.swapMainHotbar(slotStack, slotIndex)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Offhand, armor and crafting-grid slots empty back into slots 1–36.
                if (!this.moveItemStackTo(slotStack, 1, 37, true)) {
                    return ItemStack.EMPTY;
                }
            }

            // Clearing through setByPlayer also clears the mount's or player's equipment when the
            // source was slot 0 or an armor slot.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return itemStack;
    }

    /**
     * These ranges must match the constructor: 1–27 main inventory, 28–36 hotbar; any other index
     * returns false.
     */
    private boolean swapMainHotbar(ItemStack itemStack, int slot) {
        if (slot >= 1 && slot < 28) {
            return this.moveItemStackTo(itemStack, 28, 37, false);
        } else {
            return slot >= 28 && slot < 37 ? this.moveItemStackTo(itemStack, 1, 28, false) : false;
        }
    }
}
