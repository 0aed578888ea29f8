// Stand-in for Minecraft's GameRenderer: only its lighting, as nothing is rendered here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;

public class GameRenderer {
    private final Lighting lighting = new Lighting();

    public Lighting lighting() {
        return this.lighting;
    }
}
