// Stand-in for Minecraft's ServerPlayer: the server's player; opening a menu tells the client to show it, and its
// menus send their slot changes to the client. Its tick closes a menu that is no longer valid and sends the open
// menu's changes. What it rides, the client's copy of it rides too. A menu opened from Fabric API's
// ExtendedMenuProvider has its data written for the client, as Fabric API does.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundMountScreenOpenPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.NautilusInventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;
    /**
     * Each change is handed straight to the client's handler on this thread, where Minecraft sends
     * a packet over the connection.
     */
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            // The state id is always 0 here, where Minecraft passes the menu's incremented state
            // id.
            ServerPlayer.this.connection.client().handleContainerSetSlot(new ClientboundContainerSetSlotPacket(menu.containerId, 0, slot, stack));
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            ServerPlayer.this.connection.client().handleSetCursorItem(new ClientboundSetCursorItemPacket(stack));
        }

        @Override
        public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
            ServerPlayer.this.connection.client().handleContainerSetData(new ClientboundContainerSetDataPacket(menu.containerId, id, value));
        }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void initInventoryMenu() {
        this.inventoryMenu.setSynchronizer(this.containerSynchronizer);
    }

    @Override
    public boolean startRiding(Entity vehicle) {
        if (!super.startRiding(vehicle)) {
            return false;
        }
        // Only this player's own client hears of the new passenger, while Minecraft tells every
        // client tracking the vehicle.
        this.connection.client().handleSetEntityPassengersPacket(new ClientboundSetPassengersPacket(vehicle));
        return true;
    }

    @Override
    public void openHorseInventory(AbstractHorse horse, Container container) {
        int columns = horse.getInventoryColumns();
        this.openMountMenu(new HorseInventoryMenu(this.nextContainerId(), this.getInventory(), container, horse, columns), columns, horse.getId());
    }

    @Override
    public void openNautilusInventory(AbstractNautilus nautilus, Container container) {
        this.openMountMenu(new NautilusInventoryMenu(this.nextContainerId(), this.getInventory(), container, nautilus, 0), 0, nautilus.getId());
    }

    private int nextContainerId() {
        if (this.containerMenu != this.inventoryMenu) {
            this.closeContainer();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        return this.containerCounter;
    }

    private void openMountMenu(AbstractContainerMenu menu, int columns, int entityId) {
        this.connection.client().handleMountScreenOpen(new ClientboundMountScreenOpenPacket(menu.containerId, columns, entityId));
        this.containerMenu = menu;
        menu.setSynchronizer(this.containerSynchronizer);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        AbstractContainerMenu menu = provider.createMenu(this.nextContainerId(), this.getInventory(), this);
        // A null menu only gives empty here, while Minecraft also tells a spectator that it cannot
        // open the container.
        if (menu == null) {
            return OptionalInt.empty();
        }
        if (provider instanceof ExtendedMenuProvider<?> extended && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
            type.writeOpeningData(extended.getScreenOpeningData(this));
        }
        this.connection.client().handleOpenScreen(new ClientboundOpenScreenPacket(menu.containerId, menu.getType(), provider.getDisplayName()));
        this.containerMenu = menu;
        menu.setSynchronizer(this.containerSynchronizer);
        return OptionalInt.of(this.containerCounter);
    }

    /**
     * The server's tick of its player: it ticks, then its food uses up exhaustion; a menu that is no longer valid
     * closes on both sides, and the open menu sends its changes.
     */
    public void doTick() {
        this.tick();
        this.getFoodData().tick();
        // Validity is checked before the changes are sent, while Minecraft sends the changes first
        // and then closes an invalid menu.
        if (!this.containerMenu.stillValid(this)) {
            this.connection.client().handleContainerClose(new ClientboundContainerClosePacket(this.containerMenu.containerId));
            this.closeContainer();
        }
        this.containerMenu.broadcastChanges();
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        this.connection.client().handleMerchantOffers(new ClientboundMerchantOffersPacket(containerId, offers, level, xp, showProgress, canRestock));
    }
}
