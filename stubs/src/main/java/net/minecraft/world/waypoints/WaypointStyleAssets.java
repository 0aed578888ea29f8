// Stand-in for Minecraft's WaypointStyleAssets: the key of the default waypoint style.
package net.minecraft.world.waypoints;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface WaypointStyleAssets {
    ResourceKey<WaypointStyleAsset> DEFAULT = ResourceKey.create(Identifier.withDefaultNamespace("waypoint_style_asset"), Identifier.withDefaultNamespace("default"));
}
