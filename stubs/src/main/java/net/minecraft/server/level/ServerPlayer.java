// Stand-in for Minecraft's ServerPlayer: the server's player; opening a menu tells the client to show it, and its
package net.minecraft.server.level;

// menus send their slot changes to the client.
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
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

    public OptionalInt openMenu(MenuProvider provider) {
        if (this.containerMenu != this.inventoryMenu) {
            this.closeContainer();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(this.containerCounter, this.getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        this.connection.client().handleOpenScreen(new ClientboundOpenScreenPacket(menu.containerId, menu.getType(), provider.getDisplayName()));
        this.containerMenu = menu;
        menu.setSynchronizer(this.containerSynchronizer);
        return OptionalInt.of(this.containerCounter);
    }
}
