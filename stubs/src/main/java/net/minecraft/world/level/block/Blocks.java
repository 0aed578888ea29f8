// Stand-in for Minecraft's Blocks: the workstations, each opening its menu for the player who uses it, and the bookshelf.
package net.minecraft.world.level.block;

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

public final class Blocks {
    public static final Block ANVIL = new Block(Identifier.withDefaultNamespace("anvil"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new AnvilMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.repair")));
    public static final Block SMITHING_TABLE = new Block(Identifier.withDefaultNamespace("smithing_table"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new SmithingMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.upgrade")));
    public static final Block GRINDSTONE = new Block(Identifier.withDefaultNamespace("grindstone"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new GrindstoneMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.grindstone_title")));
    public static final Block STONECUTTER = new Block(Identifier.withDefaultNamespace("stonecutter"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new StonecutterMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.stonecutter")));
    public static final Block LOOM = new Block(Identifier.withDefaultNamespace("loom"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new LoomMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.loom")));
    public static final Block CARTOGRAPHY_TABLE = new Block(Identifier.withDefaultNamespace("cartography_table"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new CartographyTableMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.cartography_table")));
    public static final Block ENCHANTING_TABLE = new Block(Identifier.withDefaultNamespace("enchanting_table"), (level, pos) -> new SimpleMenuProvider(
            (id, inventory, player) -> new EnchantmentMenu(id, inventory, ContainerLevelAccess.create(level, pos)), Component.translatable("container.enchant")));
    public static final Block BOOKSHELF = new Block(Identifier.withDefaultNamespace("bookshelf"), null);

    private Blocks() {
    }
}
