// Stand-in for Minecraft's TickThrottler: counts actions against a limit.
package net.minecraft.util;

public class TickThrottler {
    private final int threshold;
    private int count;

    public TickThrottler(int threshold) {
        this.threshold = threshold;
    }

    public void increment() {
        this.count++;
    }

    public boolean isUnderThreshold() {
        return this.count < this.threshold;
    }
}
