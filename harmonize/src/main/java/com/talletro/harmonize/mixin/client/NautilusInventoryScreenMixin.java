/*
 * Mixin that enlarges the Nautilus inventory screen and adds an offhand slot background beside it;
 * members declared here are merged into the target screen class. Constructor injection sets the
 * taller image height and the label positions. extractBackground uses that height to draw the
 * body, equipment slots, mount preview and offhand background, and extractLabels repeats the same
 * label positions. hasClickedOutside keeps clicks on the offhand background, which lies left of
 * the menu, from counting as outside.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.NautilusInventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.NautilusInventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enlarges the Nautilus inventory GUI and adds an offhand slot background beside it.
 */
@Mixin(NautilusInventoryScreen.class)
public abstract class NautilusInventoryScreenMixin extends AbstractMountInventoryScreen<NautilusInventoryMenu> {

    /**
     * Drawn whole at 32x32, so the texture size and draw size match.
     */
    @Unique
    private static final Identifier OFFHAND_BG =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final Identifier NAUTILUS_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/nautilus.png");
    @Unique
    private static final Identifier SLOT_SPRITE =
            Identifier.withDefaultNamespace("container/slot");
    /**
     * Pushes the saddle slot, armor slot and mount preview 22 pixels down together.
     */
    @Unique
    private static final int EQUIP_RENDER_OFFSET = 22;
    @Unique
    private static final int TITLE_Y_OFFSET = 18;
    @Unique
    private static final int TITLE_X_OFFSET = 2;
    @Unique
    private static final int INV_LABEL_OFFSET = -18;

    /**
     * Mixin class constructors are never run; the null arguments only satisfy the compiler's
     * required super call.
     */
    protected NautilusInventoryScreenMixin() {
        super(null, null, null, 0, null);
    }

    /**
     * Runs at TAIL so these values overwrite whatever the target constructor assigned.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        this.imageHeight = 212; // Mirror nautilus texture dimensions
        this.titleLabelX = 10;
        this.titleLabelY = 24;
        // Worked value: (212 - 94) - 18 = 100, the same Y that extractLabels recomputes.
        this.inventoryLabelY = (this.imageHeight - 94) - TITLE_Y_OFFSET;
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = this.leftPos;
        int top = this.topPos;

        // Renders the main body of the menu.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, NAUTILUS_TEXTURE, left, top + 14, 0.0F, 0.0F, 176, 212, 256, 256);

        // Renders the saddle and armor slots for the Nautilus.
        boolean shouldRenderSaddle = this.shouldRenderSaddleSlot();
        boolean shouldRenderArmor = this.shouldRenderArmorSlot();

        if (shouldRenderSaddle) {
            // Saddle lands at top + 35 - 18 + 22 = top + 39, exactly one 18-pixel slot above the
            // armor slot at top + 57.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, left + 7, top + 35 - TITLE_Y_OFFSET + EQUIP_RENDER_OFFSET, 18, 18);
        }

        if (shouldRenderArmor) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, left + 7, top + 35 + EQUIP_RENDER_OFFSET, 18, 18);
        }

        // Preview box spans (left + 26, top + 40) to (left + 78, top + 92) at scale 17, following
        // the stored mouse position.
        InventoryScreen.extractEntityInInventoryFollowsMouse(guiGraphics, left + 26, top + 18 + EQUIP_RENDER_OFFSET, left + 78, top + 70 + EQUIP_RENDER_OFFSET, 17, 0.25F, this.xMouse, this.yMouse, this.mount);

        // Renders the offhand slot background.
        int hotbarY = top + this.imageHeight - 24;
        // With imageHeight 212, the 32x32 background covers x from left - 36 to left - 4 and y
        // from top + 180 to top + 212.
        int bgX = left - 36;
        int bgY = hotbarY - 8;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);
    }

    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.text(this.font, this.title, 10, 24, -12566464, false);
        int adjustedInvLabelY = (this.imageHeight - 94) - TITLE_Y_OFFSET;
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, adjustedInvLabelY, -12566464, false);
    }

    protected boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.imageWidth || mouseY >= topPos + this.imageHeight;
        if (outside) {
            // Clicks on the offhand background left of the menu count as inside.
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            int offhandYStart = this.imageHeight - 32;
            int offhandYEnd = this.imageHeight;
            // These bounds match the offhand background drawn in extractBackground (relative x -36
            // to -4, y 180 to 212), inclusive on both ends.
            if (relX >= -36.0 && relX <= -4.0 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }
        return outside;
    }
}
