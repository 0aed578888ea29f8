// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs, registered when this class loads.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", Items.STONE);
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", Items.DIAMOND);
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = register("redstone_blocks", Items.DIAMOND);

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String name, Item icon) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id,
                new CreativeModeTab(Component.translatable("itemGroup." + name), () -> new ItemStack(icon)));
        return ResourceKey.create(Identifier.withDefaultNamespace("creative_mode_tab"), id);
    }
}
