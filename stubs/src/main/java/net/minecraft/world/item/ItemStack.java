// Stand-in for Minecraft's ItemStack: an item and a count; the empty stack is air or a count of 0.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(this.getItem());
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public int getMaxStackSize() {
        return this.getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return this.getMaxStackSize() > 1;
    }

    public ItemStack copy() {
        return this.isEmpty() ? EMPTY : new ItemStack(this.item, this.count);
    }

    public ItemStack copyWithCount(int count) {
        return this.isEmpty() ? EMPTY : new ItemStack(this.item, count);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItem(a, b);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) this.components.put(type, value);
    }

    /** The name shown for the stack: its ITEM_NAME component, else the item's name. */
    public Component getHoverName() {
        Component name = (Component) this.components.get(DataComponents.ITEM_NAME);
        return name != null ? name : Component.translatable("item." + BuiltInRegistries.ITEM.getKey(this.getItem()).toString().replace(':', '.'));
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
