// Stand-in for Minecraft's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState> extends EntityRenderer<T, S> {
    @Override
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        // Abstract in Minecraft; here, a plain LivingEntityRenderState.
        return (S) new LivingEntityRenderState();
    }
}
