// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.util.TickThrottler;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public final ClientPacketListener connection;
    private final TickThrottler dropSpamThrottler = new TickThrottler(20);

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, ClientPacketListener connection) {
        super(level, uuid);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    public TickThrottler getDropSpamThrottler() {
        return this.dropSpamThrottler;
    }

    public boolean canDropItems() {
        return this.dropSpamThrottler.isUnderThreshold();
    }

    /** Closes the open menu on both sides: the server is told, and the screen goes. */
    @Override
    public void closeContainer() {
        this.connection.send(new ServerboundContainerClosePacket(this.containerMenu.containerId));
        super.closeContainer();
        this.minecraft.setScreen(null);
    }
}
