// Stand-in for Minecraft's TamableAnimal: tamed or not, and by whom.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Here tame stores only the player's UUID, and tameness means an owner is set; Minecraft also
 * fires the player's taming trigger.
 */
public abstract class TamableAnimal extends Animal {
    private UUID owner;

    protected TamableAnimal(Level level) {
        super(level);
    }

    public boolean isTame() {
        return this.owner != null;
    }

    public void tame(Player player) {
        this.owner = player.getUUID();
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity instanceof Player player && player.getUUID().equals(this.owner);
    }
}
