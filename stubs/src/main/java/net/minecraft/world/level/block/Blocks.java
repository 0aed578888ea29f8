// Stand-in for Minecraft's Blocks: the blocks the start and the tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK));
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", new WallSignBlock(WoodType.OAK));
    public static final Block BIRCH_WALL_SIGN = register("birch_wall_sign", new WallSignBlock(WoodType.BIRCH));
    /**
     * These are plain Block objects given a menu factory; Minecraft gives each its own block
     * class, such as AnvilBlock or GrindstoneBlock, which builds the menu.
     */
    public static final Block ANVIL = register("anvil", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new AnvilMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.repair"))));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new SmithingMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.upgrade"))));
    public static final Block GRINDSTONE = register("grindstone", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new GrindstoneMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.grindstone_title"))));
    public static final Block STONECUTTER = register("stonecutter", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new StonecutterMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.stonecutter"))));
    public static final Block LOOM = register("loom", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new LoomMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.loom"))));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new CartographyTableMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.cartography_table"))));
    /**
     * The title is always container.enchant here; in Minecraft the enchanting table's block entity
     * gives the title, so a renamed table shows its custom name.
     */
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block((level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new EnchantmentMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.enchant"))));
    public static final Block BOOKSHELF = register("bookshelf", new Block());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
