// Stand-in for Minecraft's ImageButton: a button drawn as a sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

public class ImageButton extends Button {
    protected final WidgetSprites sprites;

    public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress);
        this.sprites = sprites;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Picks by hover only; Minecraft also picks a disabled sprite when the button is inactive.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprites.get(this.isHovered()), this.getX(), this.getY(), this.width, this.height);
    }
}
