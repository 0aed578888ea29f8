// Stand-in for Minecraft's Level: the entities in a world, client or server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final TickRateManager tickRateManager = new TickRateManager();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public Entity getEntity(int id) {
        return this.entities.get(id);
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        this.entities.put(entity.getId(), entity);
        return true;
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(this.entities.values());
    }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : this.entities.values()) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    public TickRateManager tickRateManager() {
        return this.tickRateManager;
    }
}
