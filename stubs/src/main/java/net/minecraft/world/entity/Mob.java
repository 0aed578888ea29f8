// Stand-in for Minecraft's Mob: a mob that a player can interact with.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Here interact goes straight to mobInteract, skipping the checks Minecraft's Mob makes first,
 * such as for spawn eggs.
 */
public abstract class Mob extends LivingEntity {
    protected Mob(Level level) {
        super(level);
    }

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
