// Stand-in for Minecraft's MapItemSavedData: a map's zoom (0 to 4) and whether it is locked.
package net.minecraft.world.level.saveddata.maps;

public record MapItemSavedData(byte scale, boolean locked) {
}
