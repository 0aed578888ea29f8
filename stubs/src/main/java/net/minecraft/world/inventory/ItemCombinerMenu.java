// Stand-in for Minecraft's ItemCombinerMenu: input slots in a row, a result slot worked out from them, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final Container resultSlots = new SimpleContainer(1);
    private final Block block;
    private final int resultSlotIndex;

    protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access, Block block, int y, int resultX,
            int... inputXs) {
        super(type, containerId);
        this.access = access;
        this.player = inventory.player;
        this.block = block;
        this.inputSlots = new SimpleContainer(inputXs.length) {
            @Override
            public void setChanged() {
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        for (int i = 0; i < inputXs.length; i++) {
            int input = i;
            this.addSlot(new Slot(this.inputSlots, i, inputXs[i], y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return ItemCombinerMenu.this.mayPlaceInput(input, stack);
                }
            });
        }
        this.resultSlotIndex = inputXs.length;
        this.addSlot(new Slot(this.resultSlots, 0, resultX, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, this.hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    protected boolean mayPlaceInput(int slot, ItemStack stack) {
        return true;
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract void createResult();

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == this.inputSlots) {
            this.createResult();
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.access.execute((level, pos) -> this.clearContainer(player, this.inputSlots));
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, this.block);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int inventoryStart = this.resultSlotIndex + 1;
        // Minecraft also moves a stack that fits no input slot between the main inventory and the
        // hotbar; here a stack from the inventory can only go into the input slots.
        boolean moved = index < inventoryStart ? this.moveItemStackTo(stack, inventoryStart, inventoryStart + Inventory.INVENTORY_SIZE, index == this.resultSlotIndex)
                : this.moveItemStackTo(stack, 0, this.resultSlotIndex, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (index == this.resultSlotIndex) {
            slot.onTake(player, original);
        }
        slot.setChanged();
        return original;
    }

    public int getResultSlot() {
        return this.resultSlotIndex;
    }
}
