/*
 * Adds client-side hooks to the multiplayer game mode. Around handleContainerInput, when the id
 * sent does not match the player's containerMenu but matches the open container screen's menu, the
 * player's menu is briefly swapped for the screen's and restored on return. harmonize$staleMenu is
 * the only state carried between those two injections. In interact, a main-hand click with Shift
 * or Control held on certain pigs, striders, happy ghasts or tamed wolves sends a request to open
 * the mount's inventory and ends the interaction with SUCCESS.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.talletro.harmonize.HarmonizeClient;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.phys.EntityHitResult;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    /**
     * Holds the menu swapped out at HEAD until RETURN puts it back; it is null when no swap is
     * pending.
     */
    @Unique
    private AbstractContainerMenu harmonize$staleMenu;

    
    /**
     * Swaps only when the ids differ and the current screen is a container screen whose menu
     * carries the requested id; in every other case it changes nothing, so the RETURN hook has
     * nothing to restore.
     */
    @Inject(method = "handleContainerInput", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixContainerMenuMismatch(int containerId, int slotId, int mouseButton, ContainerInput containerInput, Player player, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        if (containerId != player.containerMenu.containerId) {
            if (mc.gui.screen() instanceof AbstractContainerScreen<?> screen) {
                AbstractContainerMenu screenMenu = screen.getMenu();
                if (screenMenu != null && screenMenu.containerId == containerId) {
                    harmonize$staleMenu = player.containerMenu;
                    player.containerMenu = screenMenu;
                }
            }
        }
    }

    /**
     * Restores onto mc.player and clears the field, so the next call starts with no pending swap.
     */
    @Inject(method = "handleContainerInput", at = @At("RETURN"))
    private void harmonize$restoreContainerMenu(int containerId, int slotId, int mouseButton, ContainerInput containerInput, Player player, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && harmonize$staleMenu != null) {
            mc.player.containerMenu = harmonize$staleMenu;
            harmonize$staleMenu = null;
        }
    }

    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void harmonize$interactWithSaddleOnlyMountExternally(Player player, Entity target, EntityHitResult hitResult, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Window window = Minecraft.getInstance().getWindow();
        // Control is read from the raw key state of either Control key, while Shift comes from the
        // player.
        boolean controlDown = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
        boolean modifierDown = player.isShiftKeyDown() || controlDown;

        if (hand == InteractionHand.MAIN_HAND && modifierDown && target instanceof LivingEntity mount) {
            // Horses and any entity whose class simple name contains "Nautilus" are left to the
            // normal interaction.
            if (mount instanceof AbstractHorse || mount.getClass().getSimpleName().contains("Nautilus")) {
                return;
            }

            boolean isBridleLoaded = FabricLoader.getInstance().isModLoaded("bridle");
            // Happy ghasts count only when the "bridle" mod is not loaded; the rideable types also
            // need no current passenger.
            boolean isRideable = (mount instanceof Pig || mount instanceof Strider || (!isBridleLoaded && mount instanceof HappyGhast));
            // A wolf qualifies only if it is tame, owned by this player and not a baby; the
            // passenger check does not apply to wolves.
            boolean isTamedWolf = (mount instanceof Wolf wolf && wolf.isTame() && wolf.isOwnedBy(player) && !wolf.isBaby());

            if ((isRideable && !mount.isVehicle()) || isTamedWolf) {
                // The mount is stored in HarmonizeClient.clientMount before the request carrying
                // its entity id is sent. Setting SUCCESS cancels the rest of interact.
                HarmonizeClient.clientMount = mount;
                ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(mount.getId()));
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
    }
}
