// Stand-in for Minecraft's IntegratedServer: the server of a single-player world, in the client's process.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
