package com.talletro.harmonize.mixin.common;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 *
 * Applies food exhaustion on the client side too, so the hunger bar
 * depletes there as well.
 *
 */
@Mixin(Player.class)
public class PlayerMixin {

    @Inject(method = "causeFoodExhaustion", at = @At("HEAD"))
    private void harmonize$clientExhaustion(float exhaustion, CallbackInfo ci) {
        Player player = (Player)(Object)this;

        // Only on the client, and never for invulnerable players
        if (player.level().isClientSide() && !(player.getAbilities().invulnerable)) {
            player.getFoodData().addExhaustion(exhaustion);
        }
    }
}
