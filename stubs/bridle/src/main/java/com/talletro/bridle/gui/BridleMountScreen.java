// Stand-in for the Bridle mod's BridleMountScreen: the screen of its mount menu, with Bridle's own background.
package com.talletro.bridle.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class BridleMountScreen extends AbstractContainerScreen<BridleMountMenu> {
    private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath("bridle", "textures/gui/mount.png");

    public BridleMountScreen(BridleMountMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }
}
