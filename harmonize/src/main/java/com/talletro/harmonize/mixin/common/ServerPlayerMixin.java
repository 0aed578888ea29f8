/*
 * Sends each server player's food exhaustion level to that player's client at the end of every
 * tick, but only when it has moved by at least 0.005 since the last value sent, so small drift
 * does not send a packet each tick.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.network.SyncExhaustionPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class ServerPlayerMixin {

    // -1000 is used to ensure that if the real exhaustion load is exactly 0.0F, we still sync it
    @Unique private float harmonize$lastSyncedExhaustion = -1000.0f;

    @Inject(method = "doTick", at = @At("TAIL"))
    private void harmonize$syncExhaustion(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;

        // If the food data does not implement the accessor, no sync happens for this tick.
        if (player.getFoodData() instanceof FoodDataAccessor accessor) {
            float currentExhaustion = accessor.harmonize$getExhaustionLevel();
            // For example, with 1.20 last sent, 1.203 differs by 0.003 and is skipped, while 1.21
            // differs by 0.01 and is sent.
            if (Math.abs(currentExhaustion - harmonize$lastSyncedExhaustion) >= 0.005f) {
                // Stored before sending so the next comparison is against the value the client was
                // last given.
                harmonize$lastSyncedExhaustion = currentExhaustion;
                ServerPlayNetworking.send(player, new SyncExhaustionPayload(currentExhaustion));
            }
        }
    }
}
