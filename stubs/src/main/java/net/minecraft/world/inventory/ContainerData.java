// Stand-in for Minecraft's ContainerData: a block's numbered int values that its menu shows (burn time, progress, power).
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
