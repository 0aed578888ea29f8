// Stand-in for Minecraft's Direction: the six sides of a block; the four horizontal ones turn a block about Y.
package net.minecraft.core;

public enum Direction {
    DOWN(-1),
    UP(-1),
    NORTH(2),
    SOUTH(0),
    WEST(1),
    EAST(3);

    private final int data2d;

    Direction(int data2d) {
        this.data2d = data2d;
    }

    /** Degrees about Y, south being 0. */
    public float toYRot() {
        return (this.data2d & 3) * 90;
    }
}
