// Stand-in for Minecraft's BlockEntity: the data a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.blockState = state;
    }

    public BlockState getBlockState() {
        return this.blockState;
    }
}
