// Stand-in for Minecraft's ClientboundContainerSetDataPacket: one data value of a menu.
package net.minecraft.network.protocol.game;

public record ClientboundContainerSetDataPacket(int containerId, int id, int value) {
    public int getContainerId() {
        return this.containerId;
    }

    public int getId() {
        return this.id;
    }

    public int getValue() {
        return this.value;
    }
}
