// Stand-in for Minecraft's Items: the items the mod and the start name.
package net.minecraft.world.item;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPatterns;

public final class Items {
    public static final Item AIR = register("air", 64, null);
    /**
     * Stone, dirt, chest and the other block names here are plain Items with no block, while in
     * Minecraft they are BlockItems that place their block; only the smithing table, grindstone
     * and enchanting table are BlockItems in this stub.
     */
    public static final Item STONE = register("stone", 64, null);
    public static final Item DIRT = register("dirt", 64, null);
    public static final Item CRAFTING_TABLE = register("crafting_table", 64, null);
    public static final Item REDSTONE_BLOCK = register("redstone_block", 64, null);
    public static final Item DIAMOND = register("diamond", 64, null);
    public static final Item SADDLE = register("saddle", 1, EquipmentSlot.SADDLE);
    public static final Item WOLF_ARMOR = register("wolf_armor", 1, EquipmentSlot.BODY);
    public static final Item IRON_HELMET = register("iron_helmet", 1, EquipmentSlot.HEAD);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 1, EquipmentSlot.CHEST);
    public static final Item IRON_LEGGINGS = register("iron_leggings", 1, EquipmentSlot.LEGS);
    public static final Item IRON_BOOTS = register("iron_boots", 1, EquipmentSlot.FEET);
    public static final Item SHIELD = register("shield", 1, EquipmentSlot.OFFHAND);
    public static final Item IRON_INGOT = register("iron_ingot", 64, null);
    public static final Item GOLD_INGOT = register("gold_ingot", 64, null);
    public static final Item EMERALD = register("emerald", 64, null);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64, null);
    /**
     * Bread, carrot, potato, beetroot, beef and apple carry no food or consumable component here,
     * unlike Minecraft.
     */
    public static final Item BREAD = register("bread", 64, null);
    public static final Item CARROT = register("carrot", 64, null);
    public static final Item POTATO = register("potato", 64, null);
    public static final Item BEETROOT = register("beetroot", 64, null);
    public static final Item HOPPER = register("hopper", 64, null);
    public static final Item COAL = register("coal", 64, null);
    public static final Item RAW_IRON = register("raw_iron", 64, null);
    public static final Item BEEF = register("beef", 64, null);
    public static final Item BLAZE_POWDER = register("blaze_powder", 64, null);
    public static final Item NETHER_WART = register("nether_wart", 64, null);
    public static final Item GLASS_BOTTLE = register("glass_bottle", 64, null);
    /**
     * These potions have no potion contents or consumable component, unlike Minecraft's.
     */
    public static final Item POTION = register("potion", 1, null);
    public static final Item SPLASH_POTION = register("splash_potion", 1, null);
    public static final Item LINGERING_POTION = register("lingering_potion", 1, null);
    public static final Item PAPER = register("paper", 64, null);
    public static final Item COMPASS = register("compass", 64, null);
    public static final Item APPLE = register("apple", 64, null);
    public static final Item CHEST = register("chest", 64, null);
    public static final Item PIG_SPAWN_EGG = register("pig_spawn_egg", 64, null);
    public static final Item COMMAND_BLOCK = register("command_block", 64, null);
    /** The dyed blocks of the colored-blocks tab: each kind in the sixteen dye colours. */
    public static final List<Item> DYED_BLOCKS = Stream.of("wool", "carpet", "terracotta", "concrete", "concrete_powder", "stained_glass")
            .flatMap(kind -> Stream.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan",
                    "purple", "blue", "brown", "green", "red", "black").map(color -> register(color + "_" + kind, 64, null)))
            .toList();
    public static final Item SMITHING_TABLE = register("smithing_table", new BlockItem(Blocks.SMITHING_TABLE, 64));
    public static final Item GRINDSTONE = register("grindstone", new BlockItem(Blocks.GRINDSTONE, 64));
    public static final Item ENCHANTING_TABLE = register("enchanting_table", new BlockItem(Blocks.ENCHANTING_TABLE, 64));
    /**
     * Only max damage and enchantability are set, while Minecraft's swords also carry tool,
     * attribute and repair components.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(1, null)
            .withComponent(DataComponents.MAX_DAMAGE, 1561).withComponent(DataComponents.ENCHANTABLE, 10));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item(1, null)
            .withComponent(DataComponents.MAX_DAMAGE, 2031).withComponent(DataComponents.ENCHANTABLE, 15));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template",
            SmithingTemplateItem.createNetheriteUpgradeTemplate());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", 64, null);
    public static final Item WHITE_BANNER = register("white_banner", new BannerItem(DyeColor.WHITE));
    public static final Item RED_DYE = register("red_dye", new DyeItem(DyeColor.RED));
    /**
     * The pattern is given as a list holding the flower pattern, where Minecraft's component holds
     * a banner pattern tag.
     */
    public static final Item FLOWER_BANNER_PATTERN = register("flower_banner_pattern", new Item(1, null)
            .withComponent(DataComponents.PROVIDES_BANNER_PATTERNS, List.of(BannerPatterns.FLOWER)));
    public static final Item MAP = register("map", 64, null);
    public static final Item FILLED_MAP = register("filled_map", 64, null);
    public static final Item GLASS_PANE = register("glass_pane", 64, null);
    public static final Item COBBLED_DEEPSLATE = register("cobbled_deepslate", 64, null);
    public static final Item COBBLED_DEEPSLATE_SLAB = register("cobbled_deepslate_slab", 64, null);
    public static final Item COBBLED_DEEPSLATE_STAIRS = register("cobbled_deepslate_stairs", 64, null);
    public static final Item COBBLED_DEEPSLATE_WALL = register("cobbled_deepslate_wall", 64, null);
    public static final Item CHISELED_DEEPSLATE = register("chiseled_deepslate", 64, null);
    public static final Item POLISHED_DEEPSLATE = register("polished_deepslate", 64, null);
    public static final Item POLISHED_DEEPSLATE_SLAB = register("polished_deepslate_slab", 64, null);
    public static final Item POLISHED_DEEPSLATE_STAIRS = register("polished_deepslate_stairs", 64, null);
    public static final Item POLISHED_DEEPSLATE_WALL = register("polished_deepslate_wall", 64, null);
    public static final Item DEEPSLATE_BRICKS = register("deepslate_bricks", 64, null);
    public static final Item DEEPSLATE_BRICK_SLAB = register("deepslate_brick_slab", 64, null);
    public static final Item DEEPSLATE_BRICK_STAIRS = register("deepslate_brick_stairs", 64, null);
    public static final Item DEEPSLATE_BRICK_WALL = register("deepslate_brick_wall", 64, null);
    public static final Item DEEPSLATE_TILES = register("deepslate_tiles", 64, null);
    public static final Item DEEPSLATE_TILE_SLAB = register("deepslate_tile_slab", 64, null);
    public static final Item DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs", 64, null);
    public static final Item DEEPSLATE_TILE_WALL = register("deepslate_tile_wall", 64, null);

    private Items() {
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }

    private static Item register(String name, int maxStackSize, EquipmentSlot slot) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(maxStackSize, slot));
    }
}
