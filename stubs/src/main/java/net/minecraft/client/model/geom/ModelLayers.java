// Stand-in for Minecraft's ModelLayers: the names of the sign model layers of each wood type.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class ModelLayers {
    private ModelLayers() {
    }

    public static ModelLayerLocation createStandingSignModelName(WoodType type) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace("sign/" + type.name()), "main");
    }

    public static ModelLayerLocation createWallSignModelName(WoodType type) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace("wall_sign/" + type.name()), "main");
    }

    public static ModelLayerLocation createHangingSignModelName(WoodType type) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace("hanging_sign/" + type.name()), "main");
    }
}
