// Stand-in for Minecraft's VillagerProfessionLayer: lays the villager's type, profession and profession-level
// textures over its body.
package net.minecraft.client.renderer.entity.layers;

import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.VillagerData;

public class VillagerProfessionLayer {
    private static final Map<Integer, Identifier> LEVEL_LOCATIONS = Map.of(
            1, Identifier.withDefaultNamespace("stone"),
            2, Identifier.withDefaultNamespace("iron"),
            3, Identifier.withDefaultNamespace("gold"),
            4, Identifier.withDefaultNamespace("emerald"),
            5, Identifier.withDefaultNamespace("diamond"));
    private static final Identifier NO_PROFESSION = Identifier.withDefaultNamespace("none");
    private final String path;

    public VillagerProfessionLayer(String path) {
        this.path = path;
    }

    public void submit(SubmitNodeCollector collector, VillagerRenderState state) {
        VillagerData data = state.villagerData;
        collector.submitModel(this.getIdentifier("type", data.type()));
        if (!data.profession().equals(NO_PROFESSION) && !state.isBaby) {
            collector.submitModel(this.getIdentifier("profession", data.profession()));
            // A nitwit gets the level badge here too, while Minecraft leaves it off for nitwits.
            collector.submitModel(this.getIdentifier("profession_level", LEVEL_LOCATIONS.get(Math.max(1, Math.min(5, data.level())))));
        }
    }

    private Identifier getIdentifier(String category, Identifier identifier) {
        return identifier.withPath("textures/entity/" + this.path + "/" + category + "/" + identifier.getPath() + ".png");
    }
}
