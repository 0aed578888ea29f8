// Stand-in for Minecraft's SignRenderer: draws a standing or wall sign. It turns the sign to its facing and moves it
// into place, submits the sign model of its wood type (from the layers that LayerDefinitions makes), then submits
// each line of text, cut to the sign's line width, at the text offset and scale.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SignRenderer {
    private static final float RENDER_SCALE = 0.6666667F;
    private static final Vec3 TEXT_OFFSET = new Vec3(0.0, 0.33333334F, 0.046666667F);
    private final Map<ModelLayerLocation, LayerDefinition> layers = LayerDefinitions.createRoots();

    public static LayerDefinition createSignLayer(boolean standing) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("sign", CubeListBuilder.create().texOffs(0, 0).addBox(-12.0F, -14.0F, -1.0F, 24.0F, 12.0F, 2.0F), PartPose.ZERO);
        if (standing) {
            mesh.getRoot().addOrReplaceChild("stick", CubeListBuilder.create().texOffs(0, 14).addBox(-1.0F, -2.0F, -1.0F, 2.0F, 14.0F, 2.0F), PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, 64, 32);
    }

    public void submit(SignBlockEntity sign, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
        BlockState state = sign.getBlockState();
        SignBlock block = (SignBlock) state.getBlock();
        boolean wall = block instanceof WallSignBlock;
        poseStack.pushPose();
        // Standing signs get no turn here, while Minecraft turns them by their sixteen-step
        // rotation property.
        this.translateSign(poseStack, wall ? -state.getValue(WallSignBlock.FACING).toYRot() : 0.0F, state);
        poseStack.pushPose();
        poseStack.scale(RENDER_SCALE, -RENDER_SCALE, -RENDER_SCALE);
        ModelLayerLocation layer = wall ? ModelLayers.createWallSignModelName(block.type()) : ModelLayers.createStandingSignModelName(block.type());
        submitNodeCollector.submitModel(this.layers.get(layer), poseStack);
        poseStack.popPose();
        Vec3 offset = this.getTextOffset();
        float textScale = 0.015625F * this.getSignTextRenderScale();
        poseStack.translate(offset.x, offset.y, offset.z);
        poseStack.scale(textScale, -textScale, textScale);
        Font font = Minecraft.getInstance().font;
        int lineHeight = sign.getTextLineHeight();
        // Only one face's four lines are submitted here, with no dye colour or glow, while
        // Minecraft draws both the front and the back text.
        for (int i = 0; i < 4; i++) {
            String line = sign.getMessage(i);
            // Characters are dropped one at a time from the end here, while Minecraft keeps the
            // first line that the font's splitter wraps the message into.
            while (font.width(line) > sign.getMaxTextLineWidth()) {
                line = line.substring(0, line.length() - 1);
            }
            submitNodeCollector.submitText(poseStack, -font.width(line) / 2.0F, i * lineHeight - 2 * lineHeight, line);
        }
        poseStack.popPose();
    }

    protected void translateSign(PoseStack poseStack, float yRot, BlockState state) {
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        if (state.getBlock() instanceof WallSignBlock) {
            poseStack.translate(0.0F, -0.3125F, -0.4375F);
        }
    }

    public Vec3 getTextOffset() {
        return TEXT_OFFSET;
    }

    public float getSignTextRenderScale() {
        return RENDER_SCALE;
    }
}
