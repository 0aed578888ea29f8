// Stand-in for Minecraft's EntityHitResult: the entity the crosshair is on.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity) {
    public Entity getEntity() {
        return this.entity;
    }
}
