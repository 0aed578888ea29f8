// Stand-in for Minecraft's StandingSignBlock: a sign on a post, standing on the ground (here always facing south).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public class StandingSignBlock extends SignBlock {
    /**
     * No ROTATION here, unlike Minecraft's standing sign, which turns in 16 steps.
     */
    public StandingSignBlock(WoodType type) {
        super(type);
    }
}
