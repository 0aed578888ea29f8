// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection to the integrated server.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.gui.screens.inventory.NautilusInventoryScreen;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundMountScreenOpenPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundPlaceGhostRecipePacket;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.NautilusInventoryMenu;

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

    public FeatureFlagSet enabledFeatures() {
        // This stub always gives the default flags; Minecraft returns the feature flags that the
        // server sent.
        return FeatureFlags.DEFAULT_FLAGS;
    }

    public void send(Packet<ServerGamePacketListenerImpl> packet) {
        // The packet is handled at once on the server's listener in the same thread; Minecraft
        // sends it over the network connection instead.
        packet.handle(this.server);
    }

    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        MenuScreens.create(packet.getType(), this.minecraft, packet.getContainerId(), packet.getTitle());
    }

    /** The server closed the menu: the screen goes and the player is back at its inventory. */
    public void handleContainerClose(ClientboundContainerClosePacket packet) {
        if (packet.containerId() == this.minecraft.player.containerMenu.containerId) {
            this.minecraft.player.clientSideCloseContainer();
        }
    }

    /** The client's copies of the passengers get on the client's copy of the vehicle. */
    public void handleSetEntityPassengersPacket(ClientboundSetPassengersPacket packet) {
        Entity vehicle = this.minecraft.level.getEntity(packet.vehicle());
        if (vehicle == null) {
            return;
        }
        for (int id : packet.passengers()) {
            Entity passenger = this.minecraft.level.getEntity(id);
            if (passenger != null) {
                passenger.startRiding(vehicle);
            }
        }
    }

    public void handleMountScreenOpen(ClientboundMountScreenOpenPacket packet) {
        Entity entity = this.minecraft.level.getEntity(packet.entityId());
        Player player = this.minecraft.player;
        SimpleContainer container = new SimpleContainer(packet.inventoryColumns() * 3);
        if (entity instanceof AbstractHorse horse) {
            HorseInventoryMenu menu = new HorseInventoryMenu(packet.containerId(), player.getInventory(), container, horse, packet.inventoryColumns());
            player.containerMenu = menu;
            this.minecraft.setScreen(new HorseInventoryScreen(menu, player.getInventory(), horse, packet.inventoryColumns()));
        } else if (entity instanceof AbstractNautilus nautilus) {
            NautilusInventoryMenu menu = new NautilusInventoryMenu(packet.containerId(), player.getInventory(), container, nautilus, 0);
            player.containerMenu = menu;
            this.minecraft.setScreen(new NautilusInventoryScreen(menu, player.getInventory(), nautilus));
        }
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
        // A matching packet is ignored too in this stub; Minecraft shows the recipe as a ghost
        // recipe in the open screen's recipe book.
        if (packet.containerId() != player.containerMenu.containerId) {
            return;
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
        // Here an entry exists only while a player with that id is in the server's overworld;
        // Minecraft fills its map from the player info packets the server sends.
        for (Player player : this.server.server().overworld().players()) {
            if (player.getUUID().equals(id)) {
                return this.playerInfos.computeIfAbsent(id, uuid -> new PlayerInfo());
            }
        }
        return null;
    }
}
