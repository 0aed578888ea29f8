// Stand-in for Minecraft's WaypointStyle: the distances over which a waypoint's icon shrinks.
package net.minecraft.client.resources;

public record WaypointStyle(int nearDistance, int farDistance) {
}
