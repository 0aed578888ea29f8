// Stand-in for Minecraft's Slot: one container slot shown at x, y in a menu.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return this.slot;
    }

    public ItemStack getItem() {
        return this.container.getItem(this.slot);
    }

    public boolean hasItem() {
        return !this.getItem().isEmpty();
    }

    public void setByPlayer(ItemStack stack) {
        this.setByPlayer(stack, this.getItem());
    }

    public void setByPlayer(ItemStack stack, ItemStack previous) {
        this.set(stack);
    }

    public void set(ItemStack stack) {
        this.container.setItem(this.slot, stack);
        this.setChanged();
    }

    public void setChanged() {
        this.container.setChanged();
    }

    public ItemStack remove(int amount) {
        return this.container.removeItem(this.slot, amount);
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public int getMaxStackSize() {
        return this.container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(this.getMaxStackSize(), stack.getMaxStackSize());
    }

    /**
     * This empty body does nothing, where Minecraft works out how many items were taken and passes
     * that count to onQuickCraft(ItemStack, int), which result slots override.
     */
    public void onQuickCraft(ItemStack result, ItemStack original) {
    }

    public void onTake(Player player, ItemStack stack) {
        this.setChanged();
    }

    public boolean isActive() {
        return true;
    }

    public Identifier getNoItemIcon() {
        return null;
    }

    public ItemStack safeInsert(ItemStack stack) {
        return this.safeInsert(stack, stack.getCount());
    }

    public ItemStack safeInsert(ItemStack stack, int amount) {
        if (stack.isEmpty() || !this.mayPlace(stack)) {
            return stack;
        }
        ItemStack present = this.getItem();
        int moved = Math.min(Math.min(amount, stack.getCount()), this.getMaxStackSize(stack) - present.getCount());
        if (moved <= 0) {
            return stack;
        }
        if (present.isEmpty()) {
            this.setByPlayer(stack.split(moved));
        } else if (ItemStack.isSameItemSameComponents(present, stack)) {
            stack.shrink(moved);
            present.grow(moved);
            this.setByPlayer(present);
        }
        return stack;
    }
}
