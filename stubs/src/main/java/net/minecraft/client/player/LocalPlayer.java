// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.util.TickThrottler;
import net.minecraft.world.entity.PlayerRideableJumping;
import org.lwjgl.glfw.GLFW;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public final ClientPacketListener connection;
    private final TickThrottler dropSpamThrottler = new TickThrottler(20);
    private float jumpRidingScale;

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

    /** How far the mount's jump is charged, from 0 to 1. */
    public float getJumpRidingScale() {
        return this.jumpRidingScale;
    }

    /** Holding the jump key (space) on a jumping mount charges its jump by a tenth each tick. */
    @Override
    public void tick() {
        super.tick();
        boolean charging = this.getVehicle() instanceof PlayerRideableJumping
                && GLFW.glfwGetKey(this.minecraft.getWindow().handle(), GLFW.GLFW_KEY_SPACE) == GLFW.GLFW_PRESS;
        this.jumpRidingScale = charging ? Math.min(1.0F, this.jumpRidingScale + 0.1F) : 0.0F;
    }

    /** Closes the open menu on both sides: the server is told, and the screen goes. */
    @Override
    public void closeContainer() {
        this.connection.send(new ServerboundContainerClosePacket(this.containerMenu.containerId));
        this.clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        this.minecraft.setScreen(null);
    }
}
