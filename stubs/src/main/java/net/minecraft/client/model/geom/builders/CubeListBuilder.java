// Stand-in for Minecraft's CubeListBuilder: collects the boxes of a model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU;
    private int texV;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        this.cubes.add(new CubeDefinition(this.texU, this.texV, x, y, z, width, height, depth));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return List.copyOf(this.cubes);
    }
}
