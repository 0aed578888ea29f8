// Stand-in for Minecraft's Blocks: the blocks the start and the tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK));
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", new WallSignBlock(WoodType.OAK));
    public static final Block BIRCH_WALL_SIGN = register("birch_wall_sign", new WallSignBlock(WoodType.BIRCH));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
