/*
 * Replaces the brewing stand's background pass. A cancellable HEAD hook on extractBackground draws
 * the background texture, the fuel bar and the brew progress sprite, all GUI_Y_OFFSET pixels lower
 * than the offsets written here. It then draws an extra 32 by 32 square to the left and the trash
 * slot helper, and cancels so the original body never runs. An init TAIL hook moves the title
 * label, and hasClickedOutside treats clicks on the extra square as inside.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BrewingStandMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandScreen.class)
public abstract class BrewingStandScreenMixin extends AbstractContainerScreen<BrewingStandMenu> {
    private static final Identifier FUEL_LENGTH_SPRITE = Identifier.withDefaultNamespace("container/brewing_stand/fuel_length");
    private static final Identifier BREW_PROGRESS_SPRITE = Identifier.withDefaultNamespace("container/brewing_stand/brew_progress");
    private static final Identifier BUBBLES_SPRITE = Identifier.withDefaultNamespace("container/brewing_stand/bubbles");
    private static final Identifier BREWING_STAND_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/brewing_stand.png");
    private static final int[] BUBBLELENGTHS = {29, 24, 20, 16, 11, 6, 0};

    @Unique
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");

    /**
     * Added to the y of the background, fuel and progress draws only; the offhand square, the
     * trash slot call and hasClickedOutside all use the unshifted topPos.
     */
    @Unique
    private static final int GUI_Y_OFFSET = 14;

    protected BrewingStandScreenMixin(BrewingStandMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        // The title's x copies inventoryLabelX, and its y moves 18 down from whatever value it
        // holds when init finishes.
        this.titleLabelX = this.inventoryLabelX;
        this.titleLabelY += 18;
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Draws the imageWidth by imageHeight region from u, v = 0 of a 256 by 256 texture.
        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            BREWING_STAND_LOCATION,
            this.leftPos,
            this.topPos + GUI_Y_OFFSET,
            0.0F, 0.0F,
            this.imageWidth, this.imageHeight,
            256, 256
        );

        final int fuel = this.menu.getFuel();
        // Integer form of ceil(8 * fuel / 20), clamped to 0..8. Fuel 1 gives 27 / 20 = 1, fuel 5
        // gives 59 / 20 = 2, fuel 20 or more gives 8, and 0 or less gives 0, so nothing is drawn.
        int fuelHeight = Mth.clamp((8 * fuel + 20 - 1) / 20, 0, 8);
        if (fuelHeight > 0) {
            // Starting both v and y at 8 - fuelHeight keeps only the lower rows, so the bar grows
            // upward from a fixed bottom. Example: fuelHeight 2 draws sprite rows 6 and 7 at
            // topPos + 48 + 6 + 14.
            int fuelOffset = 8 - fuelHeight;
            guiGraphics.blitSprite(
                RenderPipelines.GUI_TEXTURED,
                FUEL_LENGTH_SPRITE,
                8, 8,
                0, fuelOffset,
                this.leftPos + 66,
                this.topPos + 48 + fuelOffset + GUI_Y_OFFSET,
                8, fuelHeight
            );
        }

        final int brewingTicks = this.menu.getBrewingTicks();
        if (brewingTicks > 0) {
            // The width shrinks as brewingTicks nears 400. 200 ticks give 4, and 1 tick gives
            // (int) 7.98 = 7. At 400 or more the value is 0 or negative, and the progress > 0
            // check skips the draw.
            int progress = (int)(8.0F * (1.0F - (float)brewingTicks / 400.0F));
            if (progress > 0) {
                guiGraphics.blitSprite(
                    RenderPipelines.GUI_TEXTURED,
                    BREW_PROGRESS_SPRITE,
                    8, 8,
                    0, 0,
                    this.leftPos + 84,
                    this.topPos + 48 + GUI_Y_OFFSET,
                    progress, 8
                );
            }
        }

        // Offhand slot background
        int hotbarY = this.topPos + this.imageHeight - 24;
        // Not shifted by GUI_Y_OFFSET. bgY = topPos + imageHeight - 32, so the square ends at
        // topPos + imageHeight.
        int bgX = this.leftPos - 36;
        int bgY = hotbarY - 8;

        guiGraphics.blit(
                RenderPipelines.GUI_TEXTURED,
                OFFHAND_BG,
                bgX,
                bgY,
                0.0F,
                0.0F,
                32,
                32,
                32,
                32
        );
        // Runs before the cancel, so it is still drawn in this pass, and it receives the unshifted
        // topPos.
        com.talletro.harmonize.util.TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        // Cancelling stops the original extractBackground body, so anything it drew that is not
        // reproduced above is not drawn.
        ci.cancel();
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean outside = mouseX < (double)leftPos || mouseY < (double)topPos || mouseX >= (double)(leftPos + this.imageWidth) || mouseY >= (double)(topPos + this.imageHeight);

        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;

            // Rows imageHeight - 32 to imageHeight match the square drawn in extractBackground,
            // and columns -36 to -4 match bgX. Both ends are inclusive, so a click at relX -10 and
            // relY imageHeight - 5 returns false.
            int offhandYStart = this.imageHeight - 32;
            int offhandYEnd = this.imageHeight;

            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }

        return outside;
    }
}
