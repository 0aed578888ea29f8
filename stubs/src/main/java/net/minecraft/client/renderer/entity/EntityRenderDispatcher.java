// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity, EntityRenderState> plainRenderer = new EntityRenderer<>() {
        @Override
        public EntityRenderState createRenderState() {
            return new EntityRenderState();
        }
    };
    private final LivingEntityRenderer<?, ?> livingRenderer = new LivingEntityRenderer<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return entity instanceof net.minecraft.world.entity.LivingEntity
                ? (EntityRenderer<? super T, ?>) this.livingRenderer : this.plainRenderer;
    }
}
