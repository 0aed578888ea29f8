// Stand-in for Minecraft's HopperMenu: a hopper's row of five slots above the player's inventory and hotbar; shift-click moves stacks between the two.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HopperMenu extends AbstractContainerMenu {
    private final Container hopper;

    public HopperMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(5));
    }

    public HopperMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.HOPPER, containerId);
        // Unlike Minecraft, this stub neither checks that the container has five slots nor calls
        // startOpen on it, and closing the menu never calls stopOpen.
        this.hopper = container;
        for (int i = 0; i < 5; i++) {
            this.addSlot(new Slot(container, i, 44 + i * 18, 20));
        }
        this.addStandardInventorySlots(inventory, 8, 51);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.hopper.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, this.hopper.getContainerSize());
    }
}
