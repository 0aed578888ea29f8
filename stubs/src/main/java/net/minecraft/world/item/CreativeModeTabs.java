// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs, registered when this class loads at their row and
// column; their contents are built by their display generators when the creative screen asks for them.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab.DisplayItemsGenerator;
import net.minecraft.world.item.CreativeModeTab.ItemDisplayParameters;
import net.minecraft.world.item.CreativeModeTab.Output;
import net.minecraft.world.item.CreativeModeTab.Row;
import net.minecraft.world.item.CreativeModeTab.Type;

public final class CreativeModeTabs {
    /**
     * Each generator here gives only a handful of items, far fewer than the matching Minecraft tab
     * lists.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", Row.TOP, 0, Type.CATEGORY, Items.STONE,
            (parameters, output) -> output.accept(Items.STONE));
    public static final ResourceKey<CreativeModeTab> COLORED_BLOCKS = register("colored_blocks", Row.TOP, 1, Type.CATEGORY, Items.DYED_BLOCKS.get(9),
            (parameters, output) -> Items.DYED_BLOCKS.forEach(output::accept));
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = register("natural_blocks", Row.TOP, 2, Type.CATEGORY, Items.DIRT,
            (parameters, output) -> output.accept(Items.DIRT));
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", Row.TOP, 3, Type.CATEGORY, Items.DIAMOND,
            (parameters, output) -> {
                output.accept(Items.CRAFTING_TABLE);
                output.accept(Items.CHEST);
            });
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = register("redstone_blocks", Row.TOP, 4, Type.CATEGORY, Items.DIAMOND,
            (parameters, output) -> output.accept(Items.REDSTONE_BLOCK));
    public static final ResourceKey<CreativeModeTab> HOTBAR = register("hotbar", Row.TOP, 5, Type.HOTBAR, Items.PAPER, (parameters, output) -> {
    });
    public static final ResourceKey<CreativeModeTab> SEARCH = register("search", Row.TOP, 6, Type.SEARCH, Items.COMPASS, CreativeModeTabs::allItems);
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities", Row.BOTTOM, 0, Type.CATEGORY, Items.COMPASS,
            (parameters, output) -> {
                output.accept(Items.COMPASS);
                output.accept(Items.SADDLE);
            });
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat", Row.BOTTOM, 1, Type.CATEGORY, Items.IRON_CHESTPLATE,
            (parameters, output) -> List.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS, Items.SHIELD,
                    Items.WOLF_ARMOR).forEach(output::accept));
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks", Row.BOTTOM, 2, Type.CATEGORY, Items.APPLE,
            (parameters, output) -> output.accept(Items.APPLE));
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients", Row.BOTTOM, 3, Type.CATEGORY, Items.DIAMOND,
            (parameters, output) -> {
                output.accept(Items.DIAMOND);
                output.accept(Items.PAPER);
            });
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs", Row.BOTTOM, 4, Type.CATEGORY, Items.PIG_SPAWN_EGG,
            (parameters, output) -> output.accept(Items.PIG_SPAWN_EGG));
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = register("op_blocks", Row.BOTTOM, 5, Type.CATEGORY, Items.COMMAND_BLOCK,
            (parameters, output) -> {
                if (parameters.hasPermissions()) {
                    output.accept(Items.COMMAND_BLOCK);
                }
            });
    public static final ResourceKey<CreativeModeTab> INVENTORY = register("inventory", Row.BOTTOM, 6, Type.INVENTORY, Items.CHEST, (parameters, output) -> {
    });

    private static ItemDisplayParameters cachedParameters;

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String name, Row row, int column, Type type, Item icon, DisplayItemsGenerator generator) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Tabs are registered from the static initialisers as this class loads, while Minecraft
        // registers them from a bootstrap method during registry setup.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id, new CreativeModeTab(row, column, type, type != Type.CATEGORY,
                Component.translatable("itemGroup." + name), () -> new ItemStack(icon), generator));
        return ResourceKey.create(Identifier.withDefaultNamespace("creative_mode_tab"), id);
    }

    /** The search tab holds every item of the category tabs, once each. */
    private static void allItems(ItemDisplayParameters parameters, Output output) {
        Set<Item> seen = new HashSet<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            if (tab.getType() == Type.CATEGORY) {
                // Duplicates are found by item alone, so of two stacks of one item with different
                // data only the first is kept, while Minecraft's search tab compares stacks
                // together with their data.
                tab.getDisplayItems().stream().filter(stack -> seen.add(stack.getItem())).forEach(output::accept);
            }
        }
    }

    /** The tabs shown on the creative screen. */
    public static List<CreativeModeTab> tabs() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.stream().filter(CreativeModeTab::shouldDisplay).toList();
    }

    public static CreativeModeTab searchTab() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(SEARCH).orElseThrow();
    }

    public static CreativeModeTab getDefaultTab() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(BUILDING_BLOCKS).orElseThrow();
    }

    /** Builds every tab's contents again when the features or the operator's permission changed. */
    public static boolean tryRebuildTabContents(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
        ItemDisplayParameters parameters = new ItemDisplayParameters(enabledFeatures, hasPermissions);
        // Minecraft also rebuilds when the registry lookup changes, while these parameters hold
        // only the features and the permission flag.
        if (parameters.equals(cachedParameters)) {
            return false;
        }
        cachedParameters = parameters;
        buildAllTabContents(parameters);
        return true;
    }

    private static void buildAllTabContents(ItemDisplayParameters parameters) {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            if (tab.getType() == Type.CATEGORY) {
                tab.buildContents(parameters);
            }
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            if (tab.getType() != Type.CATEGORY) {
                tab.buildContents(parameters);
            }
        }
    }
}
