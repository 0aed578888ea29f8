// Stand-in for Minecraft's PacketUtils: a handler first makes sure that it runs on the server's thread. Packets here
// are handed over in process, on the thread that the level's server runs, so there is nothing to hand on.
package net.minecraft.network.protocol;

import net.minecraft.server.level.ServerLevel;

public final class PacketUtils {
    private PacketUtils() {
    }

    public static <T> void ensureRunningOnSameThread(Packet<T> packet, T listener, ServerLevel level) {
    }
}
