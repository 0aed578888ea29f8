// Stand-in for Minecraft's GameRenderer: holds the camera the world is seen through, and its lighting, as nothing
// is rendered here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera;
    private final Lighting lighting = new Lighting();

    public GameRenderer(Minecraft minecraft) {
        this.mainCamera = new Camera(minecraft);
    }

    public Camera mainCamera() {
        return this.mainCamera;
    }

    public Lighting lighting() {
        return this.lighting;
    }
}
