// Stand-in for Minecraft's ContextualBar: the bar above the hotbar (experience, locator or jump), 182x5, and the
// experience level drawn over it.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class ContextualBar {
    public abstract void extractBackground(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker);

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
    }

    public static int left(GuiGraphicsExtractor guiGraphics) {
        return (guiGraphics.guiWidth() - 182) / 2;
    }

    public static int top(GuiGraphicsExtractor guiGraphics) {
        return guiGraphics.guiHeight() - 24 - 5;
    }

    public static void extractExperienceLevel(GuiGraphicsExtractor guiGraphics, Font font, int level) {
        String text = String.valueOf(level);
        guiGraphics.text(font, text, (guiGraphics.guiWidth() - font.width(text)) / 2, top(guiGraphics) - font.lineHeight + 3, 0xFF80FF20, true);
    }
}
