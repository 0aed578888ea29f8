// Stand-in for Minecraft's GuiEntityRenderer: renders an entity drawn on a screen, after the screen, into its box.
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.state.gui.pip.GuiEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class GuiEntityRenderer {
    private final EntityRenderDispatcher entityRenderDispatcher;

    public GuiEntityRenderer(EntityRenderDispatcher entityRenderDispatcher) {
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    public void render(GuiEntityRenderState state, SubmitNodeCollector collector) {
        this.renderToTexture(state, new PoseStack(), collector);
    }

    protected void renderToTexture(GuiEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Only translated; Minecraft's renderer also scales and rotates the entity and draws it
        // into its own texture.
        poseStack.translate(state.translation().x(), state.translation().y(), state.translation().z());
        CameraRenderState camera = new CameraRenderState();
        this.entityRenderDispatcher.submit(state.renderState(), camera, 0.0, 0.0, 0.0, poseStack, collector);
    }
}
