/*
 * Reworks the anvil screen layout into a taller 212-pixel panel anchored near the bottom of the
 * window. It uses a custom background texture and moves the name field, cost text and error icon.
 * Setup at the start of subInit fixes topPos before the redirected EditBox constructor reads it.
 * The background and label redirects then draw at offsets from leftPos and topPos. The trash slot
 * and the inventory label are drawn after the original background and label passes finish.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin extends ItemCombinerScreen<AnvilMenu> {
    
    @Shadow
    private EditBox name;

    @Unique
    private static final Identifier ANVIL_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/anvil.png");

    protected AnvilScreenMixin() {
        super(null, null, null, null);
    }

    @Inject(method = "subInit", at = @At("HEAD"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        this.imageHeight = 212;
        // Anchors the panel's bottom 22 pixels above the window's bottom; for example, a height of
        // 300 gives 300 - 22 - 212 = 66.
        this.topPos = this.height - 22 - this.imageHeight;
        this.titleLabelX = 10;
        this.titleLabelY = 10;
        this.inventoryLabelX = 10;
        this.inventoryLabelY = 100;
        this.title = Blocks.ANVIL.getName();
    }

    @Redirect(method = "subInit", at = @At(value = "NEW", target = "(Lnet/minecraft/client/gui/Font;IIIILnet/minecraft/network/chat/Component;)Lnet/minecraft/client/gui/components/EditBox;"))
    private EditBox harmonize$adjustEditBoxPosition(Font font, int x, int y, int width, int height, Component component) {
        // The original position arguments are dropped. The field sits 11 right of and 68 below the
        // panel corner, inside the 162 by 18 frame drawn at 7, 61.
        return new EditBox(font, this.leftPos + 11, this.topPos + 68, 148, 12, component);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void harmonize$adjustTextFieldSpriteRender(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier sprite, int x, int y, int width, int height) {
        // Keeps only the last path segment, so a sprite path a/b/c becomes c and is looked up
        // under harmonize:container/anvil/c. The original coordinates and size are ignored.
        String spriteName = sprite.getPath().substring(sprite.getPath().lastIndexOf('/') + 1);
        Identifier harmonizeSprite = Identifier.fromNamespaceAndPath("harmonize", "container/anvil/" + spriteName);
        guiGraphics.blitSprite(renderPipeline, harmonizeSprite, this.leftPos + 7, this.topPos + 61, 162, 18);
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void harmonize$renderTrashSlot(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Runs at TAIL, so the trash slot is drawn over the finished background.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/ItemCombinerScreen;extractBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V"))
    private void harmonize$offsetAnvilGuiTexture(ItemCombinerScreen<?> instance, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the panel region from the top-left of a 256 by 256 texture, so imageWidth and
        // imageHeight must each stay within 256.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, ANVIL_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        // The error sprite shows when either input slot holds an item but the result slot is
        // empty, for example one input placed and no result yet.
        if ((instance.getMenu().getSlot(0).hasItem() || instance.getMenu().getSlot(1).hasItem()) && !instance.getMenu().getSlot(instance.getMenu().getResultSlot()).hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("harmonize", "container/anvil/error"), this.leftPos + 97, this.topPos + 25, 18, 18);
        }
    }

    @Redirect(method = "extractLabels", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;fill(IIIII)V"))
    private void harmonize$adjustCostLabelBackground(GuiGraphicsExtractor guiGraphics, int x1, int y1, int x2, int y2, int color) {
        // A zero-area fill paints nothing, which hides the cost label's backdrop while keeping the
        // call in place.
        guiGraphics.fill(0, 0, 0, 0, color);
    }

    @Redirect(method = "extractLabels", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"))
    private void harmonize$adjustCostLabelText(GuiGraphicsExtractor guiGraphics, Font font, Component text, int x, int y, int color) {
        int textWidth = font.width(text);
        int newY = y - 19;
        // Centers the text across the panel width and lifts it 19 pixels; for example, imageWidth
        // 176 with text 60 wide gives x = 58.
        int newX = (this.imageWidth - textWidth) / 2;
        guiGraphics.text(font, text, newX, newY, color);
    }

    @Inject(method = "extractLabels", at = @At("TAIL"))
    private void harmonize$renderInventoryLabel(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Drawn in dark grey without shadow, at the inventory label position set in subInit.
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0x404040, false);
    }

    @Redirect(method = "extractErrorIcon", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void harmonize$adjustErrorSprite(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier sprite, int x, int y, int width, int height) {
        Identifier harmonizeError = Identifier.fromNamespaceAndPath("harmonize", "container/anvil/error");
        // Swaps in the harmonize error sprite at a fixed 18 by 18 size, 2 pixels left of and 20
        // pixels above where the original would draw it.
        guiGraphics.blitSprite(renderPipeline, harmonizeError, x - 2, y - 20, 18, 18);
    }
}
