/*
 * Cancels the wall sign getShape lookup and returns one of four prebuilt boxes chosen by the
 * block's horizontal facing, so every caller of getShape gets these boxes instead of vanilla's
 * shape.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Replaces the wall sign shape with a fixed per-facing box.
@Mixin(WallSignBlock.class)
public abstract class WallSignBlockMixin {

    /**
     * Sizes are in sixteenths of a block: each box is 14 wide, 10 tall (y 3 to 13) and 2 deep,
     * flush with the side opposite the facing, so a north-facing sign occupies z 14 to 16.
     */
    @Unique private static final VoxelShape SHAPE_NORTH = Block.box(1, 3, 14, 15, 13, 16);
    @Unique private static final VoxelShape SHAPE_SOUTH = Block.box(1, 3, 0, 15, 13, 2);
    @Unique private static final VoxelShape SHAPE_EAST  = Block.box(0, 3, 1,  2, 13, 15);
    @Unique private static final VoxelShape SHAPE_WEST  = Block.box(14, 3, 1, 16, 13, 15);

    /**
     * Because this runs at HEAD and sets a return value, vanilla's shape code never runs, and
     * level, pos and context do not affect the result.
     */
    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void harmonize$customShape(BlockState state, BlockGetter level, BlockPos pos,
                                       CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        switch (facing) {
            case NORTH -> cir.setReturnValue(SHAPE_NORTH);
            case SOUTH -> cir.setReturnValue(SHAPE_SOUTH);
            case EAST  -> cir.setReturnValue(SHAPE_EAST);
            case WEST  -> cir.setReturnValue(SHAPE_WEST);
            // HORIZONTAL_FACING holds only horizontal directions, so valid states do not reach
            // this north-box fallback.
            default    -> cir.setReturnValue(SHAPE_NORTH);
        }
    }
}
