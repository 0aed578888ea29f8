// Stand-in for Minecraft's ContainerData: a few numbered ints a block keeps for its menu.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
