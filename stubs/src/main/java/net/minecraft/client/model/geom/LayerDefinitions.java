// Stand-in for Minecraft's LayerDefinitions: the model layers that the game's models are baked from (here the sign
// layers: standing, wall and hanging, for each wood type).
package net.minecraft.client.model.geom;

import java.util.Map;

import com.google.common.collect.ImmutableMap;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.world.level.block.state.properties.WoodType;

public class LayerDefinitions {
    /**
     * This stub builds only the sign layers; Minecraft's map holds the layers of every entity and
     * block entity model in the game.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        ImmutableMap.Builder<ModelLayerLocation, LayerDefinition> builder = ImmutableMap.builder();
        LayerDefinition standingSign = SignRenderer.createSignLayer(true);
        LayerDefinition wallSign = SignRenderer.createSignLayer(false);
        LayerDefinition hangingSign = createHangingSignLayer();
        WoodType.values().forEach(type -> {
            builder.put(ModelLayers.createStandingSignModelName(type), standingSign);
            builder.put(ModelLayers.createWallSignModelName(type), wallSign);
            builder.put(ModelLayers.createHangingSignModelName(type), hangingSign);
        });
        return builder.build();
    }

    private static LayerDefinition createHangingSignLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("board", CubeListBuilder.create().texOffs(0, 12).addBox(-7.0F, 0.0F, -1.0F, 14.0F, 10.0F, 2.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
