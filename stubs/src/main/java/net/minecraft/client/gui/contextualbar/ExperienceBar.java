// Stand-in for Minecraft's ExperienceBar: the player's progress to the next experience level.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ExperienceBar extends ContextualBar {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("hud/experience_bar_background");
    private static final Identifier PROGRESS = Identifier.withDefaultNamespace("hud/experience_bar_progress");

    private final Minecraft minecraft;

    public ExperienceBar(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        int left = ContextualBar.left(guiGraphics);
        int top = ContextualBar.top(guiGraphics);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, left, top, 182, 5);
        // Drawn whatever the level needs; Minecraft skips the progress when the next level needs
        // no experience.
        int filled = (int) (this.minecraft.player.experienceProgress * 183.0F);
        if (filled > 0) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, PROGRESS, 182, 5, 0, 0, left, top, filled, 5);
        }
    }
}
