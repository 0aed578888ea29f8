// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection to the integrated server.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private ServerGamePacketListenerImpl server;
    private final ClientWaypointManager waypointManager = new ClientWaypointManager();
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public ServerGamePacketListenerImpl server() {
        return this.server;
    }

    public void connect(ServerGamePacketListenerImpl server) {
        this.server = server;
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

    public void handleSetCursorItem(ClientboundSetCursorItemPacket packet) {
        this.minecraft.player.containerMenu.setCarried(packet.contents());
    }

    public ClientWaypointManager getWaypointManager() {
        return this.waypointManager;
    }

    /** The tab list: every player in the server's level. */
    public PlayerInfo getPlayerInfo(UUID id) {
        for (Player player : this.server.server().overworld().players()) {
            if (player.getUUID().equals(id)) {
                return this.playerInfos.computeIfAbsent(id, uuid -> new PlayerInfo());
            }
        }
        return null;
    }
}
