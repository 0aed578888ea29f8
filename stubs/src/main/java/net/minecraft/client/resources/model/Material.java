// Stand-in for Minecraft's Material: a texture within an atlas.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public record Material(Identifier atlasLocation, Identifier texture) {
}
