// Stand-in for Minecraft's Waypoint: how a waypoint looks on the locator bar.
package net.minecraft.world.waypoints;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Waypoint {
    class Icon {
        public ResourceKey<WaypointStyleAsset> style = WaypointStyleAssets.DEFAULT;
        public Optional<Integer> color = Optional.empty();
    }
}
