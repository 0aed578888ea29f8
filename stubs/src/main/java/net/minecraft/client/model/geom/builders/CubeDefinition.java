// Stand-in for Minecraft's CubeDefinition: one box of a model part, from its texture offset, corner and size.
package net.minecraft.client.model.geom.builders;

public record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth) {
}
