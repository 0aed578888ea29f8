// Stand-in for Minecraft's GuiEntityRenderState: an entity drawn in a box of a screen.
package net.minecraft.client.renderer.state.gui.pip;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public record GuiEntityRenderState(EntityRenderState renderState, Vector3f translation, Quaternionf rotation,
        Quaternionf overrideCameraAngle, int x0, int y0, int x1, int y1, float scale) {
}
