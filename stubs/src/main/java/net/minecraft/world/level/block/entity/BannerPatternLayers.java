// Stand-in for Minecraft's BannerPatternLayers: the patterns laid on a banner, each in a colour, bottom first.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    public BannerPatternLayers add(Holder<BannerPattern> pattern, DyeColor color) {
        List<Layer> layers = new ArrayList<>(this.layers);
        layers.add(new Layer(pattern, color));
        return new BannerPatternLayers(List.copyOf(layers));
    }

    /**
     * Unlike Minecraft's default record toString, this lists each layer as colour name and pattern
     * path.
     */
    @Override
    public String toString() {
        return this.layers.stream().map(layer -> layer.color().getName() + " " + layer.pattern().value().assetId().getPath()).toList().toString();
    }

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
    }
}
