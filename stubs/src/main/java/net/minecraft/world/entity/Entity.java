// Stand-in for Minecraft's Entity: an id, a level, a position, a vehicle and passengers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int nextId = 1;

    private int id = nextId++;
    private Level level;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private final UUID uuid = UUID.randomUUID();
    private float yRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Entity getVehicle() {
        return this.vehicle;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(this.passengers);
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public boolean hasPassenger(Entity entity) {
        return this.passengers.contains(entity);
    }

    public boolean startRiding(Entity vehicle) {
        // An entity that is already riding is refused here, while Minecraft dismounts it and then
        // mounts the new vehicle after further checks.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public void discard() {
        this.removed = true;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public double distanceToSqr(Entity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Every entity is 0.6 by 1.8 here, while Minecraft takes the size from its type and pose.
     */
    public float getBbWidth() {
        return 0.6F;
    }

    public float getBbHeight() {
        return 1.8F;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public Component getDisplayName() {
        return Component.literal(this.getClass().getSimpleName());
    }

    public UUID getUUID() {
        return this.uuid;
    }

    /** Where the entity faces, in degrees clockwise seen from above: 0 south, 90 west, 180 north, -90 east. */
    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}
