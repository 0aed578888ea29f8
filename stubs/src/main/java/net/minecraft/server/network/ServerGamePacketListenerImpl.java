// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundRenameItemPacket;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.network.protocol.game.ServerboundSetBeaconPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Each handler here is called directly by the packet's handle method, and only the creative-slot
 * handler checks which thread it runs on, unlike the game's listener, where every packet comes off
 * a network connection.
 */
public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public ServerPlayer player;
    private final ClientPacketListener client;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, ClientPacketListener client) {
        this.server = server;
        this.player = player;
        this.client = client;
        player.connection = this;
        client.connect(this);
    }

    public MinecraftServer server() {
        return this.server;
    }

    public ClientPacketListener client() {
        return this.client;
    }

    /**
     * Unlike the game, there is no state-id or slot-index check before the click is applied.
     */
    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        if (packet.containerId() == this.player.containerMenu.containerId) {
            this.player.containerMenu.clicked(packet.slotNum(), packet.buttonNum(), packet.containerInput(), this.player);
            this.player.containerMenu.broadcastChanges();
        }
    }

    /**
     * Unlike the game, there is no reach check, so an entity at any distance in the level can be
     * used.
     */
    public void handleInteract(ServerboundInteractPacket packet) {
        Entity entity = this.player.level().getEntity(packet.entityId());
        if (entity != null) {
            this.player.setShiftKeyDown(packet.usingSecondaryAction());
            this.player.interactOn(entity, packet.hand());
        }
    }

    public void handleContainerClose(ServerboundContainerClosePacket packet) {
        if (packet.containerId() == this.player.containerMenu.containerId) {
            this.player.closeContainer();
        }
    }

    public void handleSetBeaconPacket(ServerboundSetBeaconPacket packet) {
        if (this.player.containerMenu instanceof BeaconMenu menu && menu.stillValid(this.player)) {
            menu.updateEffects(packet.primary(), packet.secondary());
            menu.broadcastChanges();
        }
    }

    public void handleSelectTrade(ServerboundSelectTradePacket packet) {
        if (this.player.containerMenu instanceof MerchantMenu menu && menu.stillValid(this.player)) {
            menu.setSelectionHint(packet.item());
            menu.tryMoveItems(packet.item());
            menu.broadcastChanges();
        }
    }

    public void handleContainerButtonClick(ServerboundContainerButtonClickPacket packet) {
        if (packet.containerId() == this.player.containerMenu.containerId && this.player.containerMenu.stillValid(this.player)
                && this.player.containerMenu.clickMenuButton(this.player, packet.buttonId())) {
            this.player.containerMenu.broadcastChanges();
        }
    }

    /** A new name typed in the anvil; the change goes back at once, as there is no server tick here. */
    public void handleRenameItem(ServerboundRenameItemPacket packet) {
        if (this.player.containerMenu instanceof AnvilMenu anvilMenu && anvilMenu.stillValid(this.player)) {
            anvilMenu.setItemName(packet.name());
            anvilMenu.broadcastChanges();
        }
    }

    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, this.player.level());
        if (!this.player.hasInfiniteMaterials()) {
            return;
        }
        ItemStack stack = packet.itemStack();
        // Unlike the game, the stack's count is not checked against its maximum, and drops are not
        // throttled.
        if (packet.slotNum() >= 1 && packet.slotNum() <= 45) {
            this.player.inventoryMenu.getSlot(packet.slotNum()).setByPlayer(stack);
            this.player.inventoryMenu.broadcastChanges();
        } else if (packet.slotNum() < 0 && !stack.isEmpty()) {
            this.player.drop(stack, false);
        }
    }
}
