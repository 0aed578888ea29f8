/*
 * Changes how the crafter screen is drawn by hooking three of its methods through injected
 * callbacks. After init, the title label is moved to (10, 10). Background drawing is replaced with
 * the parent background, a 176×212 crafter texture and a trash slot. The redstone indicator is
 * drawn at a fixed offset of (102, 44) from the screen origin. Both drawing hooks cancel the
 * crafter's own method body.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CrafterMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CrafterScreen.class)
public abstract class CrafterScreenMixin extends AbstractContainerScreen<CrafterMenu> {

    @Unique private static final Identifier CONTAINER_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/crafter.png");
    @Unique private static final Identifier POWERED_REDSTONE_SPRITE = Identifier.withDefaultNamespace("container/crafter/powered_redstone");
    @Unique private static final Identifier UNPOWERED_REDSTONE_SPRITE = Identifier.withDefaultNamespace("container/crafter/unpowered_redstone");

    protected CrafterScreenMixin(CrafterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        // Running at TAIL means these values override whatever the crafter's own init assigned.
        this.titleLabelX = 10;
        this.titleLabelY = 10;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgFull(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // This calls the parent class's background method, so inherited drawing still happens even
        // though the crafter's own body is cancelled.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // This copies a 176×212 region from the top-left of a 256×256 texture sheet to the screen
        // origin.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_LOCATION, this.leftPos, this.topPos, 0.0f, 0.0f, 176, 212, 256, 256);
        // The trash slot is drawn after the texture so it appears on top, and it receives the
        // mouse position.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
        ci.cancel();
    }

    @Inject(method = "extractRedstone", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderRedstoneOffset(GuiGraphicsExtractor guiGraphics, CallbackInfo ci) {
        // For example, with leftPos 100 and topPos 50, the 16×16 sprite lands at (202, 94).
        int x = this.leftPos + 102;
        int y = this.topPos + 44;
        Identifier identifier;
        if (this.menu.isPowered()) {
            identifier = POWERED_REDSTONE_SPRITE;
        } else {
            identifier = UNPOWERED_REDSTONE_SPRITE;
        }
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, identifier, x, y, 16, 16);
        // Cancelling stops the crafter's own code from also drawing the indicator at its default
        // position.
        ci.cancel();
    }
}
