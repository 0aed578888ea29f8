// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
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

    /** Submits an entity's state to be drawn at x, y, z in the pose. */
    public void submit(EntityRenderState state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        collector.submitEntity(state.entityName, poseStack);
        poseStack.popPose();
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        // The renderer is chosen by class here, not by entity type as in Minecraft: villagers
        // share one renderer, other living entities a generic one, and the rest a plain one.
        if (entity instanceof Villager) {
            return (EntityRenderer<? super T, ?>) this.villagerRenderer;
        }
        return entity instanceof net.minecraft.world.entity.LivingEntity
                ? (EntityRenderer<? super T, ?>) this.livingRenderer : this.plainRenderer;
    }
}
