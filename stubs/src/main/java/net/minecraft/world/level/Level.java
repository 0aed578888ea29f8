// Stand-in for Minecraft's Level: the entities, the placed blocks, the maps and the recipes of a world, client or server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public abstract class Level {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final RecipeManager recipes = new RecipeManager();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    /** The block placed at the position, or null where none was. */
    public Block getBlock(BlockPos pos) {
        return this.blocks.get(pos);
    }

    public void setBlock(BlockPos pos, Block block) {
        this.blocks.put(pos, block);
    }

    public MapItemSavedData getMapData(MapId id) {
        return this.maps.get(id);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        this.maps.put(id, data);
    }

    public RecipeAccess recipeAccess() {
        return this.recipes;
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
}
