// Stand-in for Minecraft's Level: the entities, the placed blocks, the maps and the recipes of a world, client or server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Everything lives in plain in-memory maps, not chunks, so any position never set reads as air.
 */
public abstract class Level implements BlockGetter {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final TickRateManager tickRateManager = new TickRateManager();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final RecipeManager recipes = new RecipeManager();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public Block getBlock(BlockPos pos) {
        return this.getBlockState(pos).getBlock();
    }

    public void setBlock(BlockPos pos, Block block) {
        this.setBlockAndUpdate(pos, block.defaultBlockState());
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

    /**
     * Always returns true and overwrites an entity with the same id; the game's server level can
     * refuse an entity, such as one whose UUID is already present.
     */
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

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /** Places the block, with a new block entity if the block keeps one. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Only stores the state and replaces the block entity; unlike the game, nothing is
        // notified and the call never returns false.
        this.blocks.put(pos, state);
        this.blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            this.blockEntities.put(pos, block.newBlockEntity(pos, state));
        }
        return true;
    }
}
