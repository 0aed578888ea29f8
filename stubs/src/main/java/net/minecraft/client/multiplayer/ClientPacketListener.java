// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundPlaceGhostRecipePacket;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public ServerGamePacketListenerImpl server() {
        return this.server;
    }

    public void connect(ServerGamePacketListenerImpl server) {
        this.server = server;
    }

    public FeatureFlagSet enabledFeatures() {
        return FeatureFlags.DEFAULT_FLAGS;
    }

    public void send(Packet<ServerGamePacketListenerImpl> packet) {
        packet.handle(this.server);
    }

    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        MenuScreens.create(packet.getType(), this.minecraft, packet.getContainerId(), packet.getTitle());
    }

    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        Player player = this.minecraft.player;
        if (packet.getContainerId() == 0) {
            player.inventoryMenu.setItem(packet.getSlot(), packet.stateId(), packet.getItem());
        } else if (packet.getContainerId() == player.containerMenu.containerId) {
            player.containerMenu.setItem(packet.getSlot(), packet.stateId(), packet.getItem());
        }
    }

    public void handleContainerContent(ClientboundContainerSetContentPacket packet) {
        Player player = this.minecraft.player;
        AbstractContainerMenu menu = packet.containerId() == 0 ? player.inventoryMenu
                : packet.containerId() == player.containerMenu.containerId ? player.containerMenu : null;
        if (menu != null) {
            for (int i = 0; i < packet.items().size(); i++) {
                menu.setItem(i, packet.stateId(), packet.items().get(i));
            }
            menu.setCarried(packet.carriedItem());
        }
    }

    public void handleContainerSetData(ClientboundContainerSetDataPacket packet) {
        Player player = this.minecraft.player;
        if (packet.getContainerId() == player.containerMenu.containerId) {
            player.containerMenu.setData(packet.getId(), packet.getValue());
        }
    }

    public void handleMerchantOffers(ClientboundMerchantOffersPacket packet) {
        Player player = this.minecraft.player;
        if (packet.getContainerId() == player.containerMenu.containerId && player.containerMenu instanceof MerchantMenu menu) {
            menu.setOffers(packet.offers());
            menu.setXp(packet.villagerXp());
            menu.setMerchantLevel(packet.villagerLevel());
            menu.setShowProgressBar(packet.showProgress());
            menu.setCanRestock(packet.canRestock());
        }
    }

    public void handlePlaceRecipe(ClientboundPlaceGhostRecipePacket packet) {
        Player player = this.minecraft.player;
        if (packet.containerId() != player.containerMenu.containerId) {
            return;
        }
    }

    public void handleSetCursorItem(ClientboundSetCursorItemPacket packet) {
        this.minecraft.player.containerMenu.setCarried(packet.contents());
    }
}
