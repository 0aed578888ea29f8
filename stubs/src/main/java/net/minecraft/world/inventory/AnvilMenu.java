// Stand-in for Minecraft's AnvilMenu: an item, a second item and the result; here the anvil renames, for one level.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private String itemName;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, Blocks.ANVIL, 47, 134, 27, 76);
        this.addDataSlot(this.cost);
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= this.cost.get()) && this.cost.get() > 0;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) {
            player.giveExperienceLevels(-this.cost.get());
        }
        // The anvil never wears here; in Minecraft each use outside creative has a 12% chance to
        // damage it or break it.
        this.inputSlots.setItem(0, ItemStack.EMPTY);
        this.cost.set(0);
    }

    /** Renames the item for one level; a second item is nothing this anvil can combine, so then there is no result. */
    @Override
    public void createResult() {
        ItemStack input = this.inputSlots.getItem(0);
        // Renaming costs one level or nothing here, while Minecraft adds the item's prior-work
        // penalty to the cost.
        int cost = 0;
        ItemStack result = input.copy();
        if (!input.isEmpty() && this.inputSlots.getItem(1).isEmpty() && this.itemName != null) {
            if (this.itemName.isBlank() && input.has(DataComponents.CUSTOM_NAME)) {
                result.remove(DataComponents.CUSTOM_NAME);
                cost = 1;
            } else if (!this.itemName.isBlank() && !this.itemName.equals(input.getHoverName().getString())) {
                result.set(DataComponents.CUSTOM_NAME, Component.literal(this.itemName));
                cost = 1;
            }
        }
        this.cost.set(cost);
        this.resultSlots.setItem(0, cost > 0 ? result : ItemStack.EMPTY);
        this.broadcastChanges();
    }

    public boolean setItemName(String name) {
        if (name.length() > 50 || name.equals(this.itemName)) {
            return false;
        }
        this.itemName = name;
        this.createResult();
        return true;
    }

    public int getCost() {
        return this.cost.get();
    }
}
