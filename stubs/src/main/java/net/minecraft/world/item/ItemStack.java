// Stand-in for Minecraft's ItemStack: an item, a count and the components it sets over its item's; the empty stack is air or a count of 0.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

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

    /**
     * Reads the item's default size, whereas the game reads the stack's MAX_STACK_SIZE component,
     * so setting that component changes nothing here.
     */
    public int getMaxStackSize() {
        return this.getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return this.getMaxStackSize() > 1;
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.components.putAll(this.components);
        return copy;
    }

    /** A stack of another item with this stack's own components, as smithing makes it. */
    public ItemStack transmuteCopy(Item item, int count) {
        // Has no empty check: the game returns EMPTY when this stack is empty, while this stub
        // builds a stack of the given item anyway.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(this.components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        if (this.components.containsKey(type)) {
            return (T) this.components.get(type);
        }
        return this.isEmpty() ? null : (T) this.getItem().components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = this.get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return this.get(type) != null;
    }

    /** Takes the component away from this stack, also where its item has it. */
    public void remove(DataComponentType<?> type) {
        if (this.getItem().components().containsKey(type)) {
            this.components.put(type, null);
        } else {
            this.components.remove(type);
        }
    }

    /** The name shown for the stack: its custom name, else its ITEM_NAME component, else the item's name. */
    public Component getHoverName() {
        Component custom = this.get(DataComponents.CUSTOM_NAME);
        Component itemName = this.get(DataComponents.ITEM_NAME);
        return custom != null ? custom : itemName != null ? itemName : this.getItem().getName();
    }

    public boolean isDamageableItem() {
        // Only MAX_DAMAGE counts here; the game also needs a DAMAGE component and no UNBREAKABLE
        // one.
        return this.has(DataComponents.MAX_DAMAGE);
    }

    public boolean isEnchanted() {
        ItemEnchantments enchantments = this.get(DataComponents.ENCHANTMENTS);
        return enchantments != null && !enchantments.isEmpty();
    }

    public boolean isEnchantable() {
        return this.has(DataComponents.ENCHANTABLE) && !this.isEnchanted();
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
        return isSameItem(a, b) && (a.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) this.components.put(type, value);
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
