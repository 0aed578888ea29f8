/*
 * Hooks the start and the return of five container packet handlers in ClientPacketListener. At the
 * start, the packet's container id is compared first with the player's menu and then with the open
 * container screen's menu. When only the screen matches, the player's menu is replaced and the old
 * one is kept in a single field. At return the kept menu is put back and the field is cleared.
 * Each start hook depends on its matching return hook on the same handler, because the field can
 * hold only one saved menu.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundPlaceGhostRecipePacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While a container packet is handled, temporarily makes the open screen's menu the
 * player's container menu when the packet's container id matches the screen but not
 * the player's current menu.
 */
@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    /**
     * Holds the player's own menu between a start hook and its return hook. Null means no swap is
     * pending, and the restore step then does nothing.
     */
    @Unique
    private AbstractContainerMenu harmonize$staleMenu;

    @Unique
    private void harmonize$swapMenuBefore(int packetContainerId) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Player player = mc.player;
        // The player's menu is already the target, so no swap happens and the field stays null.
        if (packetContainerId == player.containerMenu.containerId) {
            return;
        }

        // Only a container screen's menu can be used. With any other screen, or none, the player
        // is left untouched. For example, a player menu id of 5, a screen menu id of 3 and a
        // packet for 3 make the screen's menu current while the handler runs.
        if (mc.gui.screen() instanceof AbstractContainerScreen<?> screen) {
            AbstractContainerMenu screenMenu = screen.getMenu();
            if (screenMenu != null && screenMenu.containerId == packetContainerId) {
                // The old menu is saved before it is replaced, so the return hook can put it back.
                harmonize$staleMenu = player.containerMenu;
                player.containerMenu = screenMenu;
            }
        }
    }

    @Unique
    private void harmonize$swapMenuAfter() {
        Minecraft mc = Minecraft.getInstance();
        // The null check restores only when a swap was recorded. Without it, every handler return
        // would set the player's menu to null.
        if (mc.player != null && harmonize$staleMenu != null) {
            mc.player.containerMenu = harmonize$staleMenu;
            // The field is cleared so a later return without a swap does not bring back an old
            // menu.
            harmonize$staleMenu = null;
        }
    }

    /**
     * The code inside the handler sees the screen's menu only for its own run, because the RETURN
     * hook undoes the swap when it exits.
     */
    @Inject(method = "handleContainerSetSlot", at = @At("HEAD"))
    private void harmonize$beforeHandleContainerSetSlot(ClientboundContainerSetSlotPacket packet, CallbackInfo ci) {
        harmonize$swapMenuBefore(packet.getContainerId());
    }

    @Inject(method = "handleContainerSetSlot", at = @At("RETURN"))
    private void harmonize$afterHandleContainerSetSlot(ClientboundContainerSetSlotPacket packet, CallbackInfo ci) {
        harmonize$swapMenuAfter();
    }

    @Inject(method = "handleContainerContent", at = @At("HEAD"))
    private void harmonize$beforeHandleContainerContent(ClientboundContainerSetContentPacket packet, CallbackInfo ci) {
        // The packet types differ only in how the id is read: containerId() here and on the recipe
        // packet, getContainerId() on the others.
        harmonize$swapMenuBefore(packet.containerId());
    }

    @Inject(method = "handleContainerContent", at = @At("RETURN"))
    private void harmonize$afterHandleContainerContent(ClientboundContainerSetContentPacket packet, CallbackInfo ci) {
        harmonize$swapMenuAfter();
    }

    @Inject(method = "handleContainerSetData", at = @At("HEAD"))
    private void harmonize$beforeHandleContainerSetData(ClientboundContainerSetDataPacket packet, CallbackInfo ci) {
        harmonize$swapMenuBefore(packet.getContainerId());
    }

    @Inject(method = "handleContainerSetData", at = @At("RETURN"))
    private void harmonize$afterHandleContainerSetData(ClientboundContainerSetDataPacket packet, CallbackInfo ci) {
        harmonize$swapMenuAfter();
    }

    @Inject(method = "handleMerchantOffers", at = @At("HEAD"))
    private void harmonize$beforeHandleMerchantOffers(ClientboundMerchantOffersPacket packet, CallbackInfo ci) {
        // Merchant offers and recipe placement go through the same swap, so packets for the open
        // screen follow the same id rule as slot and content updates.
        harmonize$swapMenuBefore(packet.getContainerId());
    }

    @Inject(method = "handleMerchantOffers", at = @At("RETURN"))
    private void harmonize$afterHandleMerchantOffers(ClientboundMerchantOffersPacket packet, CallbackInfo ci) {
        harmonize$swapMenuAfter();
    }

    @Inject(method = "handlePlaceRecipe", at = @At("HEAD"))
    private void harmonize$beforeHandlePlaceRecipe(ClientboundPlaceGhostRecipePacket packet, CallbackInfo ci) {
        harmonize$swapMenuBefore(packet.containerId());
    }

    @Inject(method = "handlePlaceRecipe", at = @At("RETURN"))
    private void harmonize$afterHandlePlaceRecipe(ClientboundPlaceGhostRecipePacket packet, CallbackInfo ci) {
        harmonize$swapMenuAfter();
    }
}
