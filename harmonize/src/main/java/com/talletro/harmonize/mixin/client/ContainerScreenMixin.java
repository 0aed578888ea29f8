/*
 * Replaces the chest screen's background drawing with mod textures and a trash slot, and moves the
 * title label. The injected handler first draws the base-class background, then picks a texture by
 * row count. It then has TrashSlotHelper draw the trash slot and cancels the vanilla drawing code.
 * The click test treats a strip to the left of the window as inside, so clicks on the offhand
 * background do not count as outside clicks.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ContainerScreen.class)
public abstract class ContainerScreenMixin extends AbstractContainerScreen<ChestMenu> {

    @Shadow
    private int containerRows;

    /**
     * Drawn for menus with three rows or fewer.
     */
    @Unique
    private static final Identifier SINGLE_CHEST_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/shulker_box.png");

    @Unique
    private static final Identifier LARGE_CHEST_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/generic_54.png");

    protected ContainerScreenMixin(ChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // These are set after super.init(), so they are the values in effect once initialization
        // finishes.
        this.titleLabelX = 10;
        this.titleLabelY = 10;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        int left = this.leftPos;
        int top = this.topPos;

        // For example, a 3-row chest uses the single texture and a 6-row chest uses the large one,
        // whose sheet is 512 pixels tall instead of 256.
        if (this.containerRows <= 3) {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SINGLE_CHEST_TEXTURE, left, top, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        } else {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LARGE_CHEST_TEXTURE, left, top, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 512);
        }

        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        // Cancelling at HEAD skips the target's own background drawing entirely.
        ci.cancel();
    }

    protected boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean isOutOfMainWindow = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.imageWidth || mouseY >= topPos + this.imageHeight;
        if (isOutOfMainWindow) {
            // Clicks on the offhand background left of the window are not outside
            double offX = mouseX - leftPos;
            double offY = mouseY - topPos;
            // Example: take imageHeight 166, topPos 50 and leftPos 100. Clicks with offY from 134
            // to 166 and offX from -36 to -4 (screen x 64 to 96) count as inside. Both edges are
            // inclusive here.
            int offhandYStart = this.imageHeight - 32;
            int offhandYEnd = this.imageHeight;

            if (offX >= -36.0 && offX <= -4.0 &&
                    offY >= offhandYStart && offY <= offhandYEnd) {
                return false;
            }
        }
        return isOutOfMainWindow;
    }
}
