package com.talletro.harmonize.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side mixin to fix container menu mismatch when clicking slots of a
 * screen whose menu is not the player's current containerMenu, by temporarily
 * swapping the player's containerMenu to match the screen's menu.
 * Also handles external mount interaction (shift+right-click).
 */
@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    @Unique
    private AbstractContainerMenu harmonize$staleMenu;

    @Inject(method = "handleInventoryMouseClick", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixContainerMenuMismatch(int containerId, int slotId, int mouseButton,
                                                     ContainerInput containerInput, Player player, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        // If containerId doesn't match player's containerMenu but it matches the screen's menu
        if (containerId != player.containerMenu.containerId) {
            if (mc.gui.screen() instanceof AbstractContainerScreen<?> screen) {
                AbstractContainerMenu screenMenu = screen.getMenu();
                if (screenMenu != null && screenMenu.containerId == containerId) {
                    // Swap the player's containerMenu to match the packet
                    harmonize$staleMenu = player.containerMenu;
                    player.containerMenu = screenMenu;
                }
            }
        }
    }

    @Inject(method = "handleInventoryMouseClick", at = @At("RETURN"))
    private void harmonize$restoreContainerMenu(int containerId, int slotId, int mouseButton,
                                                 ContainerInput containerInput, Player player, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && harmonize$staleMenu != null) {
            // Restore the original containerMenu after the click has been handled
            mc.player.containerMenu = harmonize$staleMenu;
            harmonize$staleMenu = null;
        }
    }

    /**
     * Handle external mount interaction: shift+right-click with the main hand on a
     * saddle-only mount (Pig, Strider, Ghast/HappyGhast) requests the mount
     * inventory from the server. Scoped to Pig, Strider, and Ghast only.
     */
    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void harmonize$interactWithSaddleOnlyMountExternally(
            Player player, Entity target, EntityHitResult hitResult,
            InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        
        if (hand != InteractionHand.MAIN_HAND) return;
        
        // Only intercept if player is shift-clicking
        if (!player.isShiftKeyDown()) return;
        
        if (!(target instanceof net.minecraft.world.entity.LivingEntity mount)) return;
        
        // Skip entities that have their own inventory GUI
        // (e.g. checking for Horse and nautilus)
        if (mount instanceof net.minecraft.world.entity.animal.equine.AbstractHorse ||
                mount.getClass().getSimpleName().contains("Nautilus")) {
            return;
        }

        // Only act on known saddle-only mounts: Pig, Strider, and Ghast/HappyGhast.
        boolean isRideable =
                mount instanceof net.minecraft.world.entity.animal.pig.Pig ||
                mount instanceof net.minecraft.world.entity.monster.Strider ||
                mount.getClass().getSimpleName().contains("Ghast");
        if (!isRideable) return;
        
        // Store mount on the static client field
        com.talletro.harmonize.HarmonizeClient.clientMount = mount;
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
                .send(new com.talletro.harmonize.network.RequestOpenMountInventoryPayload(mount.getId()));
        
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
