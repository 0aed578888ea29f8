// Stand-in for Minecraft's VillagerRenderer: the villager's body, then its profession layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer extends LivingEntityRenderer<Villager, VillagerRenderState> {
    private static final Identifier VILLAGER_BASE_SKIN = Identifier.withDefaultNamespace("textures/entity/villager/villager.png");
    private final VillagerProfessionLayer professionLayer = new VillagerProfessionLayer("villager");

    @Override
    public VillagerRenderState createRenderState() {
        return new VillagerRenderState();
    }

    @Override
    public void extractRenderState(Villager villager, VillagerRenderState state, float partialTick) {
        super.extractRenderState(villager, state, partialTick);
        state.villagerData = villager.getVillagerData();
        state.isBaby = villager.isBaby();
    }

    /**
     * Submits only the unposed base skin texture and profession layer; Minecraft's also submits
     * the posed body model and other layers.
     */
    public void submit(VillagerRenderState state, SubmitNodeCollector collector) {
        collector.submitModel(VILLAGER_BASE_SKIN);
        this.professionLayer.submit(collector, state);
    }
}
