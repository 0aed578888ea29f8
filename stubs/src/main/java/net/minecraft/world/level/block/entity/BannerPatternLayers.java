// Stand-in for Minecraft's BannerPatternLayers: the patterns dyed on a banner; only named here, as patterns are not drawn.
package net.minecraft.world.level.block.entity;

public final class BannerPatternLayers {
}
