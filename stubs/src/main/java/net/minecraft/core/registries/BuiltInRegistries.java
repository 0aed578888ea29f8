// Stand-in for Minecraft's BuiltInRegistries: the registries the mod reads and writes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Five registries that start empty and are never frozen, unlike Minecraft's, which bootstrap fills
 * and freezes.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("item"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(Identifier.withDefaultNamespace("menu"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Identifier.withDefaultNamespace("mob_effect"));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Identifier.withDefaultNamespace("creative_mode_tab"));
    public static final Registry<Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("block"));

    private BuiltInRegistries() {
    }
}
