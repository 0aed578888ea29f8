/*
 * Reshapes the vanilla cartography table screen on the client through Mixin hooks that run inside
 * the screen's own methods. A hook on the end of the constructor moves the title label. The first
 * background blit is redirected so the panel is drawn 4 pixels taller. Every sprite and map drawn
 * by extractResultingMap is shifted by the same offset (12 left, 11 down), and four map draws get
 * a fixed scale. After the background is drawn, an extra 32x32 texture is drawn to the left of the
 * panel beside the hotbar row. Each redirect picks its call by ordinal, so all of them depend on
 * the order of calls in the target methods.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extending AbstractContainerScreen lets the hook bodies use inherited fields such as titleLabelX
 * and leftPos directly, since the class body is merged into CartographyTableScreen.
 */
@Mixin(CartographyTableScreen.class)
public abstract class CartographyTableScreenMixin extends AbstractContainerScreen<CartographyTableMenu> {

    /**
     * Drawn only by harmonize$renderOffhandBackground, as one 32x32 image from the harmonize
     * namespace.
     */
    @Unique
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final Identifier BG_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/cartography_table.png");

    /**
     * Mixin classes are never instantiated, so this constructor only satisfies the compiler's need
     * for a superclass constructor call, and its null arguments never reach a real screen.
     */
    private CartographyTableScreenMixin() { super(null, null, null); }

    /**
     * TAIL runs after the target constructor has finished, so these values replace whatever the
     * vanilla constructor set. The title label positions are relative to the panel's top-left
     * corner.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustTitle(CartographyTableMenu menu, Inventory inv, Component component, CallbackInfo ci) {
        this.titleLabelX = 8;
        this.titleLabelY = 6;
    }

    /**
     * Replaces only the first blit in extractBackground (ordinal 0). The top edge moves up 4
     * pixels while the height grows by 4, so the bottom edge stays put. For example, y=50 and
     * height=166 span 50..216, and the redirected draw spans 46..216. Because v is unchanged, the
     * extra 4 rows come from the texture directly below the original region.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V", ordinal = 0))
    private void harmonize$adjustBgPosition(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        guiGraphics.blit(renderPipeline, texture, x, y - 4, u, v, width, height + 4, texWidth, texHeight);
    }

    /**
     * Six redirects, ordinals 0 through 5, apply one identical offset so the sprites in the result
     * preview move as a single group. Ordinals count blitSprite calls in the body of
     * extractResultingMap. If those calls are reordered, the offsets still move the same calls by
     * number. Any seventh call would stay unshifted. Width and height pass through unchanged.
     */
    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 0))
    private void harmonize$adjustScaledMapSprite(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    /**
     * Uses the same offset as ordinal 0, so the two sprites keep their relative positions.
     */
    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 1))
    private void harmonize$adjustDuplicatedMapSprite1(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 2))
    private void harmonize$adjustDuplicatedMapSprite2(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    /**
     * Keep this offset equal to the one applied to the extractMap calls below, or maps drift off
     * the sprites drawn around them.
     */
    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 3))
    private void harmonize$adjustMapSprite1(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    /**
     * Uses the same shift as the other five sprite redirects, so this sprite stays aligned with
     * them.
     */
    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 4))
    private void harmonize$adjustLockedSprite(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    @Redirect(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 5))
    private void harmonize$adjustMapSprite2(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        guiGraphics.blitSprite(pipeline, sprite, x - 12, y + 11, w, h);
    }

    /**
     * For extractMap, argument index 3 is the x coordinate and index 4 is the y coordinate,
     * counted from 0 after the graphics, MapId and saved-data arguments. Each map call gets the
     * same (-12, +11) shift as the sprites. Ordinal 0 keeps its original scale.
     */
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 0), index = 3)
    private int harmonize$adjustRenderMap1X(int x) { return x - 12; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 0), index = 4)
    private int harmonize$adjustRenderMap1Y(int y) { return y + 11; }

    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 1), index = 3)
    private int harmonize$adjustRenderMap2X(int x) { return x - 12; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 1), index = 4)
    private int harmonize$adjustRenderMap2Y(int y) { return y + 11; }
    /**
     * Index 5 is the scale. Ordinals 1 and 2 ignore the incoming value and always use 0.34375
     * (11/32).
     */
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 1), index = 5)
    private float harmonize$adjustRenderMap2Scale(float scale) { return 0.34375f; }

    /**
     * The third map call receives the same position shift as the others.
     */
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 2), index = 3)
    private int harmonize$adjustRenderMap3X(int x) { return x - 12; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 2), index = 4)
    private int harmonize$adjustRenderMap3Y(int y) { return y + 11; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 2), index = 5)
    private float harmonize$adjustRenderMap3Scale(float scale) { return 0.34375f; }

    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 3), index = 3)
    private int harmonize$adjustRenderMap4X(int x) { return x - 12; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 3), index = 4)
    private int harmonize$adjustRenderMap4Y(int y) { return y + 11; }
    /**
     * Ordinals 3 and 4 always use 0.453125 (29/64), whatever scale the caller passed.
     */
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 3), index = 5)
    private float harmonize$adjustRenderMap4Scale(float scale) { return 0.453125f; }

    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 4), index = 3)
    private int harmonize$adjustRenderMap5X(int x) { return x - 12; }
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 4), index = 4)
    private int harmonize$adjustRenderMap5Y(int y) { return y + 11; }
    /**
     * This scale replaces the incoming value entirely, so changing the vanilla scale has no effect
     * on this call.
     */
    @ModifyArg(method = "extractResultingMap", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;extractMap(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/level/saveddata/maps/MapId;Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;IIF)V", ordinal = 4), index = 5)
    private float harmonize$adjustRenderMap5Scale(float scale) { return 0.453125f; }

    /**
     * TAIL places the draw after everything extractBackground has drawn, so this texture covers
     * the panel background wherever the two overlap.
     */
    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void harmonize$renderOffhandBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // This cast compiles because the target is an interface. It only works at runtime because
        // the accessor mixin is applied to AbstractContainerScreen; without it the cast throws
        // ClassCastException.
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();
        // Worked example: topPos=40 and imageHeight=166 give hotbarY=182, which is 24 pixels above
        // the panel bottom.
        int hotbarY = topPos + imageHeight - 24;
        // With leftPos=100, bgX is 64, so the 32-pixel-wide image spans 64..96 and leaves a
        // 4-pixel gap before the panel edge.
        int bgX = this.leftPos - 36;
        // Continuing the example, bgY is 174, so the 32-pixel-tall image spans 174..206.
        int bgY = hotbarY - 8;
        // The draw size and the texture size are both 32x32 with UV at 0,0, so the whole image is
        // drawn once at 1:1 scale.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OFFHAND_BG, bgX, bgY, 0.0f, 0.0f, 32, 32, 32, 32);
    }
}
