// Stand-in for Minecraft's BlockStateProperties: the shared block state properties that are used here.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final EnumProperty<Direction> HORIZONTAL_FACING = new EnumProperty<>("facing");

    private BlockStateProperties() {
    }
}
