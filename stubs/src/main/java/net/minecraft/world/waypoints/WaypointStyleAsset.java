// Stand-in for Minecraft's WaypointStyleAsset: the kind of a waypoint style's key.
package net.minecraft.world.waypoints;

public interface WaypointStyleAsset {
}
