// Stand-in for Minecraft's PartialTickSupplier: how far into the next tick an entity is drawn.
package net.minecraft.world.waypoints;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface PartialTickSupplier {
    float apply(Entity entity);
}
