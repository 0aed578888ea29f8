// Stand-in for Minecraft's BannerFlagModel: the banner's cloth, as drawn in the loom (not rendered here).
package net.minecraft.client.model.object.banner;

public class BannerFlagModel {
}
