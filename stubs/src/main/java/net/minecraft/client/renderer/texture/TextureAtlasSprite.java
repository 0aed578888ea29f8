// Stand-in for Minecraft's TextureAtlasSprite: where a texture lies in its atlas (u, v from 0 to 1).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier atlasLocation, Identifier contents, float u0, float u1, float v0, float v1) {
    public float getU0() {
        return this.u0;
    }

    public float getU1() {
        return this.u1;
    }

    public float getV0() {
        return this.v0;
    }

    public float getV1() {
        return this.v1;
    }
}
