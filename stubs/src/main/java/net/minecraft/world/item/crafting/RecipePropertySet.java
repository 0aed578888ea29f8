// Stand-in for Minecraft's RecipePropertySet: the items a kind of furnace can smelt, as the game's recipes give them.
package net.minecraft.world.item.crafting;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class RecipePropertySet {
    public static final ResourceKey<RecipePropertySet> FURNACE_INPUT = key("furnace_input");
    public static final ResourceKey<RecipePropertySet> SMOKER_INPUT = key("smoker_input");
    public static final ResourceKey<RecipePropertySet> BLAST_FURNACE_INPUT = key("blast_furnace_input");
    /**
     * The sets here are fixed, unlike the game's, which gather the inputs of all loaded recipes of
     * each furnace kind.
     */
    private static final Map<ResourceKey<RecipePropertySet>, RecipePropertySet> SETS = Map.of(
            FURNACE_INPUT, new RecipePropertySet(Set.of(Items.RAW_IRON, Items.BEEF)),
            SMOKER_INPUT, new RecipePropertySet(Set.of(Items.BEEF)),
            BLAST_FURNACE_INPUT, new RecipePropertySet(Set.of(Items.RAW_IRON)));

    private final Set<Item> items;

    private RecipePropertySet(Set<Item> items) {
        this.items = items;
    }

    private static ResourceKey<RecipePropertySet> key(String name) {
        return ResourceKey.create(Identifier.withDefaultNamespace("recipe_property_set"), Identifier.withDefaultNamespace(name));
    }

    public static RecipePropertySet get(ResourceKey<RecipePropertySet> key) {
        return SETS.get(key);
    }

    public boolean test(ItemStack stack) {
        return this.items.contains(stack.getItem());
    }
}
