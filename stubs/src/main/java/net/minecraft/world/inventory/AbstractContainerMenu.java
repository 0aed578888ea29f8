// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, moving stacks between slots,
package net.minecraft.world.inventory;

// and sending changes to the other side.
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (this.menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return this.menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = this.slots.size();
        this.slots.add(slot);
        this.remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        this.dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) {
        return this.slots.get(index);
    }

    public void setItem(int slot, int stateId, ItemStack stack) {
        this.getSlot(slot).set(stack);
    }

    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int slot);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        this.broadcastChanges();
    }

    public void broadcastChanges() {
        if (this.synchronizer == null) {
            return;
        }
        for (int i = 0; i < this.slots.size(); i++) {
            ItemStack stack = this.slots.get(i).getItem();
            if (!ItemStack.matches(this.remoteSlots.get(i), stack)) {
                this.remoteSlots.set(i, stack.copy());
                this.synchronizer.sendSlotChange(this, i, stack.copy());
            }
        }
        if (!ItemStack.matches(this.remoteCarried, this.carried)) {
            this.remoteCarried = this.carried.copy();
            this.synchronizer.sendCarriedChange(this, this.carried.copy());
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int step = reverseDirection ? -1 : 1;
        if (stack.isStackable()) {
            for (int i = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty() && i >= startIndex && i < endIndex; i += step) {
                Slot slot = this.slots.get(i);
                ItemStack present = slot.getItem();
                if (!present.isEmpty() && ItemStack.isSameItemSameComponents(stack, present)) {
                    int room = slot.getMaxStackSize(present) - present.getCount();
                    if (room > 0) {
                        int amount = Math.min(room, stack.getCount());
                        stack.shrink(amount);
                        present.grow(amount);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty() && i >= startIndex && i < endIndex; i += step) {
            Slot slot = this.slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
