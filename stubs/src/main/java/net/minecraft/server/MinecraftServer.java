// Stand-in for Minecraft's server: one level; tasks given to execute run at once on the calling thread.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public abstract class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();

    public ServerLevel overworld() {
        return this.overworld;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
