// Stand-in for Minecraft's BannerRenderer: the banner block renderer. The mod's mixin into it is empty, so nothing of
// it is needed here but the class.
package net.minecraft.client.renderer.blockentity;

public class BannerRenderer {
}
