// Stand-in for Minecraft's Camera: it sees from the camera entity's position, in the direction it faces.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Entity entity() {
        return this.minecraft.getCameraEntity();
    }
}
