// Stand-in for Minecraft's Block: a kind of block, with its default state, its outline shape, its name and, for a
// workstation, the menu it opens.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private BlockState defaultState = new BlockState(this, Map.of());
    private final BiFunction<Level, BlockPos, MenuProvider> menuProvider;

    public Block() {
        this(null);
    }

    public Block(BiFunction<Level, BlockPos, MenuProvider> menuProvider) {
        this.menuProvider = menuProvider;
    }

    /** A box given in sixteenths of a block. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0)));
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return box(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName() {
        return Component.translatable(this.getDescriptionId());
    }

    /** The menu the block opens when used, or null for a block without one. */
    public MenuProvider getMenuProvider(Level level, BlockPos pos) {
        return this.menuProvider == null ? null : this.menuProvider.apply(level, pos);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
