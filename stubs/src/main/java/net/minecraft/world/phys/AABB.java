// Stand-in for Minecraft's AABB: a box between two corners, in block units.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
