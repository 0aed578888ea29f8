// Stand-in for Minecraft's WoodType: the wood kinds that signs are made of.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.Stream;

/**
 * Holds only a name; the game's wood types also carry a block set type and sounds.
 */
public record WoodType(String name) {
    public static final WoodType OAK = new WoodType("oak");
    public static final WoodType SPRUCE = new WoodType("spruce");
    public static final WoodType BIRCH = new WoodType("birch");
    public static final WoodType ACACIA = new WoodType("acacia");
    public static final WoodType CHERRY = new WoodType("cherry");
    public static final WoodType JUNGLE = new WoodType("jungle");
    public static final WoodType DARK_OAK = new WoodType("dark_oak");
    public static final WoodType PALE_OAK = new WoodType("pale_oak");
    public static final WoodType CRIMSON = new WoodType("crimson");
    public static final WoodType WARPED = new WoodType("warped");
    public static final WoodType MANGROVE = new WoodType("mangrove");
    public static final WoodType BAMBOO = new WoodType("bamboo");

    public static Stream<WoodType> values() {
        return Stream.of(OAK, SPRUCE, BIRCH, ACACIA, CHERRY, JUNGLE, DARK_OAK, PALE_OAK, CRIMSON, WARPED, MANGROVE, BAMBOO);
    }
}
