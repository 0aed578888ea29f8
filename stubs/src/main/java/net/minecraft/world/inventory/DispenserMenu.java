// Stand-in for Minecraft's DispenserMenu: a dispenser's (or dropper's) three by three slots above the player's inventory and hotbar; shift-click moves stacks between the two.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DispenserMenu extends AbstractContainerMenu {
    private final Container dispenser;

    public DispenserMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(9));
    }

    public DispenserMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.GENERIC_3x3, containerId);
        // Unlike Minecraft, this stub neither checks that the container has nine slots nor calls
        // startOpen on it, and closing the menu never calls stopOpen.
        this.dispenser = container;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                this.addSlot(new Slot(container, col + row * 3, 62 + col * 18, 17 + row * 18));
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.dispenser.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, this.dispenser.getContainerSize());
    }
}
