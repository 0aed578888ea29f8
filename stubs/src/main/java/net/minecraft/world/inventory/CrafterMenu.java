// Stand-in for Minecraft's CrafterMenu: the crafter's menu (3x3 grid, inventory, hotbar, result) and its data: slot states and whether it is powered.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CrafterMenu extends AbstractContainerMenu {
    private final CraftingContainer container;
    private final ContainerData containerData;
    private final SimpleContainer resultContainer = new SimpleContainer(1);

    public CrafterMenu(int containerId, Inventory inventory) {
        super(MenuType.CRAFTER_3x3, containerId);
        this.container = new TransientCraftingContainer(this, 3, 3);
        this.containerData = new SimpleContainerData(10);
        this.addSlots(inventory);
    }

    public CrafterMenu(int containerId, Inventory inventory, CraftingContainer container, ContainerData containerData) {
        super(MenuType.CRAFTER_3x3, containerId);
        this.container = container;
        this.containerData = containerData;
        this.addSlots(inventory);
    }

    private void addSlots(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int index = col + row * 3;
                this.addSlot(new Slot(this.container, index, 26 + col * 18, 17 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return !CrafterMenu.this.isSlotDisabled(index);
                    }
                });
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
        // Nothing in this class fills this slot, whereas Minecraft's crafter menu shows here the
        // output of the grid's current recipe.
        this.addSlot(new Slot(this.resultContainer, 0, 134, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });
        this.addDataSlots(this.containerData);
    }

    public boolean isSlotDisabled(int slot) {
        return this.containerData.get(slot) == 1;
    }

    public boolean isPowered() {
        return this.containerData.get(9) == 1;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < 9 ? !this.moveItemStackTo(stack, 9, 45, true) : index < 45 && !this.moveItemStackTo(stack, 0, 9, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return original;
    }
}
