// Stand-in for Minecraft's RecipeBookTabButton: a recipe category's tab at the side of the open recipe book.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class RecipeBookTabButton extends AbstractWidget {
    private static final Identifier TAB_SPRITE = Identifier.withDefaultNamespace("recipe_book/tab");

    public RecipeBookTabButton(RecipeBookComponent.TabInfo tabInfo) {
        super(0, 0, 35, 27, Component.literal(tabInfo.category()));
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only the tab sprite is drawn here; Minecraft also draws the category's icon items and
        // gives the selected tab its own look.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, TAB_SPRITE, this.getX(), this.getY(), this.width, this.height);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
