// Stand-in for Minecraft's Packet: a message between client and server, handed to its listener in process.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
