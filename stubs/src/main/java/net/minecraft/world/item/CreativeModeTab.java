// Stand-in for Minecraft's CreativeModeTab: a named tab with an icon, its place among the tabs (row, column) and
// the items its display generator puts in it; the page it is on is Fabric API's part (FabricCreativeModeTabImpl).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.impl.creativetab.FabricCreativeModeTabImpl;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeTab implements FabricCreativeModeTabImpl {
    private final Component displayName;
    private Supplier<ItemStack> iconGenerator;
    private Row row;
    private int column;
    private final Type type;
    private final boolean alignedRight;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();
    private int page;

    public CreativeModeTab(Row row, int column, Type type, boolean alignedRight, Component displayName, Supplier<ItemStack> iconGenerator,
            DisplayItemsGenerator displayItemsGenerator) {
        this.row = row;
        this.column = column;
        this.type = type;
        this.alignedRight = alignedRight;
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public Component getDisplayName() {
        return this.displayName;
    }

    public ItemStack getIconItem() {
        // The generator runs on each call, while Minecraft works out a tab's icon once and keeps
        // it.
        return this.iconGenerator.get();
    }

    public Row row() {
        return this.row;
    }

    public int column() {
        return this.column;
    }

    public Type getType() {
        return this.type;
    }

    public boolean isAlignedRight() {
        return this.alignedRight;
    }

    /** A category tab is shown only when its generator gave it items. */
    public boolean shouldDisplay() {
        return this.type != Type.CATEGORY || !this.displayItems.isEmpty();
    }

    public Collection<ItemStack> getDisplayItems() {
        return this.displayItems;
    }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Every stack the generator gives is kept as it is, while Minecraft's tab leaves out items
        // whose features are not enabled and throws when one stack is added twice.
        this.displayItemsGenerator.accept(parameters, items::add);
        this.displayItems = items;
    }

    @Override
    public void fabric_setPage(int page) {
        this.page = page;
    }

    @Override
    public int fabric_getPage() {
        return this.page;
    }

    public enum Row {
        TOP,
        BOTTOM
    }

    public enum Type {
        CATEGORY,
        INVENTORY,
        HOTBAR,
        SEARCH
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(Item item) {
            this.accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }
}
