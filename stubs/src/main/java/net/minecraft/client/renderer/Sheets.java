// Stand-in for Minecraft's Sheets: the atlases block entity textures lie in.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class Sheets {
    public static final Identifier BANNER_SHEET = Identifier.withDefaultNamespace("textures/atlas/banner_patterns.png");

    private Sheets() {
    }

    public static Material getBannerSprite(Holder<BannerPattern> pattern) {
        Identifier asset = pattern.value().assetId();
        return new Material(BANNER_SHEET, asset.withPath("entity/banner/" + asset.getPath()));
    }
}
