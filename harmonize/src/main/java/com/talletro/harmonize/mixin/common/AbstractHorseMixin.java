package com.talletro.harmonize.mixin.common;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Protects camel inventories from being opened by other players while mounted.
@Mixin({AbstractHorse.class, Camel.class})
public class AbstractHorseMixin {
    
    @Inject(method = "openCustomInventoryScreen", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventExternalInventoryWhenRidden(Player player, CallbackInfo ci) {
        AbstractHorse self = (AbstractHorse) (Object) this;
        
        if (self instanceof Camel camel) {
            // If someone else tries to open inventory while camel is ridden, block it
            if (camel.isVehicle() && !camel.hasPassenger(player)) {
                ci.cancel();
            }
        }
    }
    
    /// For Camel, we need to check interactions that would open inventory
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventExternalInteractWhenRidden(Player player, 
                                                              InteractionHand hand, 
                                                              CallbackInfoReturnable<InteractionResult> cir) {
        AbstractHorse self = (AbstractHorse) (Object) this;
        
        // Handle Camel - prevent inventory access when ridden by someone else
        if (self instanceof Camel camel) {
            // If shift-clicking and camel is a vehicle but player isn't a passenger, block the interaction
            if ((player.isSecondaryUseActive() || player.isShiftKeyDown()) && 
                camel.isVehicle() && !camel.hasPassenger(player)) {
                cir.setReturnValue(InteractionResult.PASS);
            }
        }
    }
}
