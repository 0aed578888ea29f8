// Stand-in for Minecraft's BannerPatterns: some of the game's patterns, those a loom offers without a pattern item first.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Unlike the game, where these constants are registry keys, each is a direct holder built here,
 * and only ten patterns exist.
 */
public final class BannerPatterns {
    public static final Holder<BannerPattern> SQUARE_BOTTOM_LEFT = register("square_bottom_left");
    public static final Holder<BannerPattern> SQUARE_BOTTOM_RIGHT = register("square_bottom_right");
    public static final Holder<BannerPattern> SQUARE_TOP_LEFT = register("square_top_left");
    public static final Holder<BannerPattern> SQUARE_TOP_RIGHT = register("square_top_right");
    public static final Holder<BannerPattern> STRIPE_BOTTOM = register("stripe_bottom");
    public static final Holder<BannerPattern> STRIPE_TOP = register("stripe_top");
    public static final Holder<BannerPattern> STRIPE_LEFT = register("stripe_left");
    public static final Holder<BannerPattern> STRIPE_RIGHT = register("stripe_right");
    public static final Holder<BannerPattern> CROSS = register("cross");
    public static final Holder<BannerPattern> FLOWER = register("flower");

    /** The patterns a loom offers when its pattern slot is empty. */
    public static final List<Holder<BannerPattern>> NO_ITEM_REQUIRED = List.of(SQUARE_BOTTOM_LEFT, SQUARE_BOTTOM_RIGHT, SQUARE_TOP_LEFT,
            SQUARE_TOP_RIGHT, STRIPE_BOTTOM, STRIPE_TOP, STRIPE_LEFT, STRIPE_RIGHT, CROSS);

    private BannerPatterns() {
    }

    private static Holder<BannerPattern> register(String name) {
        return Holder.direct(new BannerPattern(Identifier.withDefaultNamespace(name), "block.minecraft.banner." + name));
    }
}
