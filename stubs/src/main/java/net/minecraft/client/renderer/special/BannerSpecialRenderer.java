// Stand-in for Minecraft's BannerSpecialRenderer: draws a banner held or shown as an item by submitting the banner
// model at the pose it is given.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class BannerSpecialRenderer {
    public void submit(BannerPatternLayers patterns, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, int packedOverlay, boolean hasFoil, int outlineColor) {
        submitNodeCollector.submitModel("banner", poseStack);
    }
}
