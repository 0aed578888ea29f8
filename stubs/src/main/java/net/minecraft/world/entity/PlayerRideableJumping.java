// Stand-in for Minecraft's PlayerRideableJumping: a mount whose rider charges its jump.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    /** Ticks before the mount can jump again. */
    int getJumpCooldown();
}
