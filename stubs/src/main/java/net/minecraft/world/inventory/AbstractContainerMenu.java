// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, moving stacks between slots,
// data slots, and sending changes to the other side.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> lastDataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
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
        this.lastSlots.add(ItemStack.EMPTY);
        this.remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    /** The player's three inventory rows at left, top and the hotbar 58 below them. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + (row + 1) * 9, left + col * 18, top + row * 18));
            }
        }
        this.addInventoryHotbarSlots(inventory, left, top + 58);
    }

    protected void addInventoryHotbarSlots(Container container, int left, int top) {
        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(container, i, left + i * 18, top));
        }
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        this.dataSlots.add(dataSlot);
        this.lastDataSlots.add(0);
        this.remoteDataSlots.add(0);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            this.addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    /** A button of the menu pressed (a recipe, a pattern, an enchantment); false if it does nothing. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void slotsChanged(Container container) {
        this.broadcastChanges();
    }

    /** Whether the player still stands by the menu's block (within 8 blocks of its centre). */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlock(pos) == block
                && square(player.getX() - pos.getX() - 0.5) + square(player.getY() - pos.getY() - 0.5) + square(player.getZ() - pos.getZ() - 0.5) <= 64.0, true);
    }

    private static double square(double value) {
        return value * value;
    }

    /** Gives the container's stacks back to the player when the menu closes. */
    protected void clearContainer(Player player, Container container) {
        // Unlike Minecraft, this gives the stacks back even to a dead or disconnected player and
        // runs on either side; only stacks that don't fit are dropped.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
    }

    public Slot getSlot(int index) {
        return this.slots.get(index);
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : this.slots) {
            items.add(slot.getItem());
        }
        return items;
    }

    public void setItem(int slot, int stateId, ItemStack stack) {
        // Ignores stateId; Minecraft stores it as the menu's state id.
        this.getSlot(slot).set(stack);
    }

    /** A data value the server sent: the menu's listeners (a screen) hear of it. */
    public void setData(int id, int value) {
        // Minecraft's setData only sets the data slot; this stub also tells each listener at once.
        this.dataSlots.get(id).set(value);
        for (ContainerListener listener : List.copyOf(this.containerListeners)) {
            listener.dataChanged(this, id, value);
        }
    }

    public void addSlotListener(ContainerListener listener) {
        if (!this.containerListeners.contains(listener)) {
            this.containerListeners.add(listener);
            this.broadcastChanges();
        }
    }

    public void removeSlotListener(ContainerListener listener) {
        this.containerListeners.remove(listener);
    }

    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int slot);

    public abstract boolean stillValid(Player player);

    /**
     * Does nothing here; Minecraft's removed gives the carried stack back to the player or drops
     * it.
     */
    public void removed(Player player) {
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        // Sends only what differs from empty slots and zero data, where Minecraft sends the menu's
        // whole contents as initial data.
        this.broadcastChanges();
    }

    public void broadcastChanges() {
        for (int i = 0; i < this.slots.size(); i++) {
            ItemStack stack = this.slots.get(i).getItem();
            if (!ItemStack.matches(this.lastSlots.get(i), stack)) {
                this.lastSlots.set(i, stack.copy());
                for (ContainerListener listener : List.copyOf(this.containerListeners)) {
                    listener.slotChanged(this, i, stack.copy());
                }
            }
        }
        for (int i = 0; i < this.dataSlots.size(); i++) {
            int value = this.dataSlots.get(i).get();
            if (this.lastDataSlots.get(i) != value) {
                this.lastDataSlots.set(i, value);
                for (ContainerListener listener : List.copyOf(this.containerListeners)) {
                    listener.dataChanged(this, i, value);
                }
            }
        }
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
        for (int i = 0; i < this.dataSlots.size(); i++) {
            int value = this.dataSlots.get(i).get();
            if (this.remoteDataSlots.get(i) != value) {
                this.remoteDataSlots.set(i, value);
                this.synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    /** A click on a slot (or outside, SLOT_CLICKED_OUTSIDE) with the carried stack, as the player made it. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Only quick move, pickup, throw and swap are handled; any other input does nothing here,
        // where Minecraft also handles cloning, dragging and collecting all.
        if (input == ContainerInput.QUICK_MOVE) {
            if (slotId < 0) {
                return;
            }
            Slot slot = this.slots.get(slotId);
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = this.quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = this.quickMoveStack(player, slotId);
            }
        } else if (input == ContainerInput.PICKUP && slotId == SLOT_CLICKED_OUTSIDE) {
            if (!this.carried.isEmpty()) {
                player.drop(button == 0 ? this.carried : this.carried.split(1), true);
                if (button == 0) {
                    this.carried = ItemStack.EMPTY;
                }
            }
        } else if (input == ContainerInput.PICKUP && slotId >= 0) {
            this.pickup(this.slots.get(slotId), button, player);
        } else if (input == ContainerInput.THROW && slotId >= 0 && this.carried.isEmpty()) {
            Slot slot = this.slots.get(slotId);
            if (slot.hasItem() && slot.mayPickup(player)) {
                player.drop(slot.remove(button == 0 ? 1 : slot.getItem().getCount()), true);
            }
        } else if (input == ContainerInput.SWAP && slotId >= 0) {
            Slot slot = this.slots.get(slotId);
            ItemStack inHotbar = player.getInventory().getItem(button);
            ItemStack inSlot = slot.getItem();
            // Swaps whole stacks without Minecraft's checks on the slot's stack limit and without
            // calling onTake for the stack taken from the slot.
            if (slot.mayPickup(player) && (inHotbar.isEmpty() || slot.mayPlace(inHotbar))) {
                player.getInventory().setItem(button, inSlot);
                slot.setByPlayer(inHotbar);
            }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (this.carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                slot.onTake(player, taken);
                this.carried = taken;
            }
        } else if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, this.carried)) {
            if (slot.mayPlace(this.carried)) {
                this.carried = slot.safeInsert(this.carried, button == 0 ? this.carried.getCount() : 1);
            }
        } else if (slot.mayPlace(this.carried) && slot.mayPickup(player) && this.carried.getCount() <= slot.getMaxStackSize(this.carried)) {
            slot.setByPlayer(this.carried);
            this.carried = inSlot;
        }
    }

    /** Quick move between the menu's own first slots and the player's slots after them. */
    protected ItemStack quickMoveStackBetween(int index, int containerSlots) {
        return this.quickMoveSlot(null, index, stack -> index < containerSlots
                ? this.moveItemStackTo(stack, containerSlots, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, containerSlots, false));
    }

    /**
     * Quick move of a slot's stack by the menu's own rule (which moves it and says whether anything went); the slot
     * is then emptied or marked changed and, given a player, told it was taken from.
     */
    protected ItemStack quickMoveSlot(Player taker, int index, Predicate<ItemStack> rule) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (!rule.test(stack)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (taker != null) {
            slot.onTake(taker, stack);
        }
        return original;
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
