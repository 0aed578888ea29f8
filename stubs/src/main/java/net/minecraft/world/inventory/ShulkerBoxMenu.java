// Stand-in for Minecraft's ShulkerBoxMenu: a shulker box's three rows of nine slots above the player's inventory and hotbar; shift-click moves stacks between the two.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    private final Container container;

    public ShulkerBoxMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(27));
    }

    public ShulkerBoxMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.SHULKER_BOX, containerId);
        this.container = container;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // These plain slots accept any item, unlike Minecraft's ShulkerBoxSlot, which
                // refuses items that cannot go inside a shulker box.
                this.addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, this.container.getContainerSize());
    }
}
