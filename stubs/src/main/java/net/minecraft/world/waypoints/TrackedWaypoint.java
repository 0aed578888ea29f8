// Stand-in for Minecraft's TrackedWaypoint: a waypoint the server tells the client about (a player, by its UUID),
// at a position; it gives its direction and distance from the camera.
package net.minecraft.world.waypoints;

import java.util.UUID;

import com.mojang.datafixers.util.Either;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TrackedWaypoint {
    private final Either<UUID, String> id;
    private final Waypoint.Icon icon;
    private final double x;
    private final double y;
    private final double z;

    private TrackedWaypoint(Either<UUID, String> id, Waypoint.Icon icon, double x, double y, double z) {
        this.id = id;
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static TrackedWaypoint setPosition(UUID uuid, Waypoint.Icon icon, double x, double y, double z) {
        return new TrackedWaypoint(Either.left(uuid), icon, x, y, z);
    }

    public Either<UUID, String> id() {
        return this.id;
    }

    public Waypoint.Icon icon() {
        return this.icon;
    }

    /** Degrees from where the camera looks to the waypoint, clockwise seen from above (yaw 0 looks south, +z). */
    public double yawAngleToCamera(Level level, Camera camera, PartialTickSupplier partialTick) {
        Entity eye = camera.entity();
        double yaw = Math.toDegrees(Math.atan2(-(this.x - eye.getX()), this.z - eye.getZ()));
        return Mth.wrapDegrees((float) yaw - eye.getYRot());
    }

    /** Whether the waypoint is above or below a view 70 degrees high (the default field of view), level with the camera. */
    public PitchDirection pitchDirectionToCamera(Level level, GameRenderer gameRenderer, PartialTickSupplier partialTick) {
        Entity eye = gameRenderer.mainCamera().entity();
        double pitch = Math.toDegrees(Math.atan2(this.y - eye.getY(), Math.hypot(this.x - eye.getX(), this.z - eye.getZ())));
        return pitch > 35.0 ? PitchDirection.UP : pitch < -35.0 ? PitchDirection.DOWN : PitchDirection.NONE;
    }

    public double distanceSquared(Entity entity) {
        double dx = this.x - entity.getX();
        double dy = this.y - entity.getY();
        double dz = this.z - entity.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public enum PitchDirection {
        NONE,
        UP,
        DOWN
    }
}
