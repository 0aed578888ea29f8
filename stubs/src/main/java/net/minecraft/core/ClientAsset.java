// Stand-in for Minecraft's ClientAsset: art named by an id, found at its texture path.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    record Texture(Identifier id) {
        public Identifier texturePath() {
            return this.id.withPath("textures/" + this.id.getPath() + ".png");
        }
    }
}
