// Stand-in for Minecraft's BannerItem: a banner of one base colour.
package net.minecraft.world.item;

public class BannerItem extends Item {
    private final DyeColor color;

    public BannerItem(DyeColor color) {
        super(16, null);
        this.color = color;
    }

    public DyeColor getColor() {
        return this.color;
    }
}
