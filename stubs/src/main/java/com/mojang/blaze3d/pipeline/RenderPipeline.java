// Stand-in for Minecraft's RenderPipeline: only its name, as drawing is recorded, not rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
