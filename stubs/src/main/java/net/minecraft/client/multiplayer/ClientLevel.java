// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ClientLevel() {
        super(true);
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    /**
     * Builds a new filtered list on each call; Minecraft's ClientLevel returns its own stored
     * player list.
     */
    @Override
    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : this.entitiesForRendering()) {
            if (entity instanceof AbstractClientPlayer player) {
                players.add(player);
            }
        }
        return players;
    }
}
