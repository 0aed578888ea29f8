// Stand-in for Minecraft's WaypointStyleManager: the waypoint styles the resources define (the default one).
package net.minecraft.client.resources;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.waypoints.WaypointStyleAsset;
import net.minecraft.world.waypoints.WaypointStyleAssets;

public class WaypointStyleManager {
    private final Map<ResourceKey<WaypointStyleAsset>, WaypointStyle> styles = Map.of(WaypointStyleAssets.DEFAULT, new WaypointStyle(128, 332));

    public WaypointStyle get(ResourceKey<WaypointStyleAsset> key) {
        return this.styles.get(key);
    }
}
