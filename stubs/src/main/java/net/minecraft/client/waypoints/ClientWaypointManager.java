// Stand-in for Minecraft's ClientWaypointManager: the waypoints the server has told the client to track.
package net.minecraft.client.waypoints;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.waypoints.TrackedWaypoint;

public class ClientWaypointManager {
    private final Map<Object, TrackedWaypoint> waypoints = new LinkedHashMap<>();

    /** What the server's waypoint packet does: tracks the waypoint, or moves it if its id is tracked. */
    public void trackWaypoint(TrackedWaypoint waypoint) {
        this.waypoints.put(waypoint.id().map(uuid -> uuid, name -> name), waypoint);
    }

    public boolean hasWaypoints() {
        return !this.waypoints.isEmpty();
    }

    public void forEachWaypoint(Entity camera, Consumer<TrackedWaypoint> action) {
        this.waypoints.values().forEach(action);
    }
}
