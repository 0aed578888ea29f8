// Stand-in for Minecraft's ContainerInput: the kinds of click on a menu's slot.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    CLONE,
    THROW,
    QUICK_CRAFT,
    PICKUP_ALL
}
