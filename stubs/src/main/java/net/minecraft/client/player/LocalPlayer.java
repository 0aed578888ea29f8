// Stand-in for Minecraft's LocalPlayer: the client's own player; its main arm is the one the options name.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.HumanoidArm;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public final ClientPacketListener connection;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, ClientPacketListener connection) {
        super(level, uuid);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public HumanoidArm getMainArm() {
        return this.minecraft.options.mainHand().get();
    }
}
