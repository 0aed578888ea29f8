// Stand-in for Minecraft's CreativeInventoryListener: sends each changed slot of the creative player's inventory
// menu to the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;

public class CreativeInventoryListener implements ContainerListener {
    private final Minecraft minecraft;

    public CreativeInventoryListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack) {
        this.minecraft.gameMode.handleCreativeModeItemAdd(stack, slot);
    }

    @Override
    public void dataChanged(AbstractContainerMenu menu, int id, int value) {
    }
}
