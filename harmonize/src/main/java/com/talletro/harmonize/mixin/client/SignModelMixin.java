/*
 * Swaps the sign model geometry that the client registers when it builds its table of model
 * layers. At the return of LayerDefinitions.createRoots, the injected method copies the returned
 * map. It replaces every sign layer except hanging ones with one of two generated layers: a
 * standing board with a post, or a wall board. It then hands back an immutable copy.
 */
package com.talletro.harmonize.mixin.client;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the standing and wall sign model layers with custom geometry.
 */
@Mixin(LayerDefinitions.class)
public abstract class SignModelMixin {

    /**
     * Board spans y -15 to 0 (height 15, no offset) and the post spans y 0 to 9, so the two meet
     * at y 0, each centred on x and z.
     */
    private static LayerDefinition harmonize$createStandingSignLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.getRoot();

        // Defines dimensions for the standing sign board and post.
        float boardW = 21f;
        float boardH = 15f;
        float boardD = 3f;
        float postW = 3f;
        float postH = 9f;
        float postD = 3f;

        // A box of depth 3 and height 15 takes 3+15=18 texture rows, so the post's texture starts
        // at row 18, just below the board's.
        int boardUV = 0;
        int stickUV = 18;

        float yOffset = 0f;
        float boardZ = 0f;
        float stickZ = 0f;

        partDefinition.addOrReplaceChild(
                "sign",
                CubeListBuilder.create().texOffs(0, boardUV)
                        .addBox(-boardW / 2f, -boardH + yOffset, -boardD / 2f + boardZ, boardW, boardH, boardD),
                PartPose.ZERO);
        partDefinition.addOrReplaceChild(
                "stick",
                CubeListBuilder.create().texOffs(0, stickUV)
                        .addBox(-postW / 2f, 0f + yOffset, -postD / 2f + stickZ, postW, postH, postD),
                PartPose.ZERO);

        // The board's texture strip is 2*(3+21)=48 columns wide, which fits within the 96-wide
        // sheet.
        return LayerDefinition.create(meshDefinition, 96, 48);
    }

    private static LayerDefinition harmonize$createWallSignLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.getRoot();

        // Defines dimensions for the wall sign board.
        float boardW = 21f;
        float boardH = 15f;
        float boardD = 3f;

        int boardUV = 0;

        // With the board centred on its own height, -15/2 - 7.5 = -15, so the wall board also
        // spans y -15 to 0.
        float yOffset = -7.5f;
        float boardZ = 0f;

        partDefinition.addOrReplaceChild(
                "sign",
                CubeListBuilder.create().texOffs(0, boardUV)
                        .addBox(-boardW / 2f, -boardH / 2f + yOffset, -boardD / 2f + boardZ, boardW, boardH, boardD),
                PartPose.ZERO);
        // Wall signs have no visible post; the part is kept empty.
        partDefinition.addOrReplaceChild(
                "stick",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(0f, 0f, 0f, 0f, 0f, 0f),
                PartPose.ZERO);

        // Same sheet size as the standing layer, so both read the same texture layout.
        return LayerDefinition.create(meshDefinition, 96, 48);
    }

    /**
     * cancellable is required for setReturnValue to replace the method's result.
     */
    @Inject(method = "createRoots", at = @At("RETURN"), cancellable = true)
    private static void harmonize$modifyRootsMap(CallbackInfoReturnable<Map<ModelLayerLocation, LayerDefinition>> cir) {
        Map<ModelLayerLocation, LayerDefinition> original = cir.getReturnValue();
        // Entries are replaced in this copy rather than in the returned map.
        Map<ModelLayerLocation, LayerDefinition> modifiedMap = new HashMap<>(original);

        // Each layer is built once, and one instance is shared by every key it replaces.
        LayerDefinition standingSign = harmonize$createStandingSignLayer();
        LayerDefinition wallSign = harmonize$createWallSignLayer();

        // Keys are walked from a snapshot array while values are written.
        for (ModelLayerLocation key : modifiedMap.keySet().toArray(new ModelLayerLocation[0])) {
            String keyString = key.toString().toLowerCase();
            
            // Hanging signs keep their original layers.
            if (keyString.contains("hanging")) {
                continue;
            }

            // The wall test comes first; any other key containing "sign" gets the standing layer,
            // and keys without "sign" stay unchanged.
            if (keyString.contains("wall") && keyString.contains("sign")) {
                modifiedMap.put(key, wallSign);
            } else if (keyString.contains("sign")) {
                modifiedMap.put(key, standingSign);
            }
        }

        cir.setReturnValue(ImmutableMap.copyOf(modifiedMap));
    }
}
