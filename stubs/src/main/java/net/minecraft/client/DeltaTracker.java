// Stand-in for Minecraft's DeltaTracker: how far into the next game tick a frame is drawn.
package net.minecraft.client;

public interface DeltaTracker {
    /** A frame drawn at the end of a tick. */
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
