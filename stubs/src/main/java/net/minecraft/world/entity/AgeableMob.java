// Stand-in for Minecraft's AgeableMob: a mob that is a baby or an adult.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private boolean baby;

    protected AgeableMob(Level level) {
        super(level);
    }

    @Override
    public boolean isBaby() {
        return this.baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
