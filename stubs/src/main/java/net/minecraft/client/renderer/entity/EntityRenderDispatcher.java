// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity, EntityRenderState> plainRenderer = new EntityRenderer<>() {
        @Override
        public EntityRenderState createRenderState() {
            return new EntityRenderState();
        }
    };
    private final LivingEntityRenderer<?, ?> livingRenderer = new LivingEntityRenderer<>();
    private final VillagerRenderer villagerRenderer = new VillagerRenderer();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (entity instanceof Villager) {
            return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) this.villagerRenderer;
        }
        return entity instanceof net.minecraft.world.entity.LivingEntity
                ? (EntityRenderer<? super T, ?>) this.livingRenderer : this.plainRenderer;
    }
}
