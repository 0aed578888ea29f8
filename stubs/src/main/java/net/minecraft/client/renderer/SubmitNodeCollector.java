// Stand-in for Minecraft's SubmitNodeCollector: nothing is rendered; each model, entity and text that a renderer
// submits is recorded with the pose it was submitted at (a model given by its texture alone, with none), for the
// tests to read.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.Identifier;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    /** One submission: the model or text, where in its pose it starts, and the pose. */
    public record Submit(Object what, float x, float y, Matrix4f pose) {
    }

    private final List<Submit> submits = new ArrayList<>();

    public List<Submit> submits() {
        return this.submits;
    }

    public void submitModel(Object model, PoseStack poseStack) {
        this.submits.add(new Submit(model, 0.0F, 0.0F, new Matrix4f(poseStack.last().pose())));
    }

    public void submitModel(Identifier texture) {
        this.submits.add(new Submit(texture, 0.0F, 0.0F, new Matrix4f()));
    }

    public void submitEntity(String entity, PoseStack poseStack) {
        this.submits.add(new Submit(entity, 0.0F, 0.0F, new Matrix4f(poseStack.last().pose())));
    }

    public void submitText(PoseStack poseStack, float x, float y, String text) {
        this.submits.add(new Submit(text, x, y, new Matrix4f(poseStack.last().pose())));
    }

    /** The textures of the models submitted by texture. */
    public List<Identifier> textures() {
        return this.submits.stream().map(Submit::what).filter(Identifier.class::isInstance).map(Identifier.class::cast).toList();
    }
}
