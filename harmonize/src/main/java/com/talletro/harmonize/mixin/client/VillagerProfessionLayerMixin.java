/*
 * Intercepts the villager profession layer's texture lookup before the original method runs. For
 * the profession level category, it returns a harmonize identifier built from the layer's own
 * path, the category and a possibly renamed key. Other categories are left to the original method.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Redirects profession_level texture identifiers to Harmonize's namespace and remaps
/// the keys whose names shift (iron -> copper, gold -> iron, emerald -> gold).
@Mixin(VillagerProfessionLayer.class)
public class VillagerProfessionLayerMixin {

    /**
     * The layer's own folder segment, shadowed so the built path points at the same folder this
     * layer draws from.
     */
    @Shadow @Final private String path;

    @Inject(
            method = "getIdentifier(Ljava/lang/String;Lnet/minecraft/resources/Identifier;)Lnet/minecraft/resources/Identifier;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void harmonize$redirectProfessionLevel(String category, Identifier identifier, CallbackInfoReturnable<Identifier> cir) {
        // Any other category returns without setting a value, so the original lookup proceeds.
        if ("profession_level".equals(category)) {
            // Only the path part is kept, so the original namespace is dropped.
            String originalKey = identifier.getPath();
            // Example: key "gold" on a layer with path "villager" gives
            // harmonize:textures/entity/villager/profession_level/iron.png.
            String newTextureName = switch (originalKey) {
                case "iron" -> "copper";
                case "gold" -> "iron";
                case "emerald" -> "gold";
                // Keys not listed keep their own name.
                default -> originalKey;
            };

            Identifier customId = Identifier.fromNamespaceAndPath("harmonize",
                    "textures/entity/" + path + "/" + category + "/" + newTextureName + ".png");
            // Setting the return value here cancels the original method for this category.
            cir.setReturnValue(customId);
        }
    }
}
