// Stand-in for Minecraft's SubmitNodeCollector: what a renderer submits to be drawn; here each submitted entity is
package net.minecraft.client.renderer;

// kept with where the pose put it.
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class SubmitNodeCollector {
    public record SubmittedEntity(String entity, Vector3f position) {
    }

    private final List<SubmittedEntity> entities = new ArrayList<>();

    public void submitEntity(String entity, Vector3f position) {
        this.entities.add(new SubmittedEntity(entity, position));
    }

    public List<SubmittedEntity> entities() {
        return this.entities;
    }
}
