// Stand-in for Minecraft's InventoryMenu: the player's own menu (result, 2x2 grid, armour, inventory, hotbar, offhand).
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends RecipeBookMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final String[] ARMOR_ICONS = {"helmet", "chestplate", "leggings", "boots"};

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        this.owner = owner;
        // Unlike Minecraft, this stub never overrides slotsChanged or removed, so the 2x2 grid
        // never fills the result slot and grid items are not handed back when the menu closes.
        this.addSlot(new ResultSlot(owner, this.craftSlots, this.resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                this.addSlot(new Slot(this.craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; i++) {
            Identifier icon = Identifier.withDefaultNamespace("container/slot/" + ARMOR_ICONS[i]);
            this.addSlot(new ArmorSlot(inventory, owner, ARMOR[i], 39 - i, 8, 8 + i * 18, icon));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
        this.addSlot(new ArmorSlot(inventory, owner, EquipmentSlot.OFFHAND, Inventory.SLOT_OFFHAND, 77, 62,
                Identifier.withDefaultNamespace("container/slot/shield")) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return true;
            }

            @Override
            public int getMaxStackSize() {
                return 99;
            }
        });
    }

    public CraftingContainer getCraftSlots() {
        return this.craftSlots;
    }

    public Slot getResultSlot() {
        return this.slots.get(0);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Minecraft also sends armour from the inventory to its armour slot and a shield to the
        // offhand; this stub only moves stacks between the top slots and the inventory, and
        // between inventory and hotbar.
        return this.quickMoveSlot(null, index, stack -> {
            if (index < 9 || index == 45) {
                return this.moveItemStackTo(stack, 9, 45, false);
            } else if (index < 36) {
                return this.moveItemStackTo(stack, 36, 45, false);
            } else {
                return this.moveItemStackTo(stack, 9, 36, false);
            }
        });
    }
}
