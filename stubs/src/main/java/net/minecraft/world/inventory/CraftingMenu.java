// Stand-in for Minecraft's CraftingMenu: the crafting table's menu (result, 3x3 grid, inventory, hotbar), open while the player stays near the table.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's CraftingMenu, this stub never overrides slotsChanged or removed, so changing
 * the grid does not set a result here and closing the menu does not hand grid items back.
 */
public class CraftingMenu extends RecipeBookMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.access = access;
        this.addSlot(new ResultSlot(inventory.player, this.craftSlots, this.resultSlots, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                this.addSlot(new Slot(this.craftSlots, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.access.evaluate((level, pos) -> level == player.level()
                && pos.distToCenterSqr(player.getX(), player.getY(), player.getZ()) <= 64.0, true);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveSlot(player, index, stack -> {
            if (index == 0) {
                return this.moveItemStackTo(stack, 10, 46, true);
            } else if (index >= 10) {
                return this.moveItemStackTo(stack, 1, 10, false)
                        || (index < 37 ? this.moveItemStackTo(stack, 37, 46, false) : this.moveItemStackTo(stack, 10, 37, false));
            } else {
                return this.moveItemStackTo(stack, 10, 46, false);
            }
        });
    }
}
