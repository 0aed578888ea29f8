/*
 * Reworks the class_495 screen. method_25426 sets two offsets after the superclass runs. The
 * background pass draws the container texture and a 32 by 32 offhand background left of the bottom
 * edge, then cancels the original pass. method_2381 then stops reporting points on that extra
 * background as outside.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1733;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_495;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_495.class)
public abstract class ShulkerBoxScreenMixin extends class_465<class_1733> {
    
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Unique
    private static final class_2960 CONTAINER_TEXTURE = class_2960.method_60656("textures/gui/container/shulker_box.png");

    protected ShulkerBoxScreenMixin(class_1733 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Assigned after super.method_25426 returns, so these values replace anything it stored in
        // the two fields.
        this.field_25267 = 10;
        this.field_25268 = 10;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int guiLeft = this.field_2776;
        int guiTop = this.field_2800;
        int guiYOffset = 0;
        
        // Render the main container texture
        guiGraphics.method_25290(class_10799.field_56883, CONTAINER_TEXTURE, guiLeft, guiTop + guiYOffset, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        
        // Draw the dedicated offhand background slot `#` to the left of the hotbar
        int hotbarY = guiTop + this.field_2779 - 24;
        // The quad starts 36 px left of field_2776 and is 32 px wide, so it stops 4 px short of
        // the container's left edge. Its bottom lands at field_2800 + field_2779, because bgY is
        // that value minus 32.
        int bgX = guiLeft - 36;
        int bgY = hotbarY - 8; // 8px above the top of the 24px hotbar
        
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);
        
        // Cancel vanilla background rendering so it isn't drawn again
        ci.cancel();
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        // True for any point at or past the rectangle that runs from leftPos to leftPos +
        // field_2792 and from topPos to topPos + field_2779.
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.field_2792 || mouseY >= topPos + this.field_2779;
        
        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;
            // Treat the offhand slot region as inside the GUI
            if (relX >= -36.0D && relX <= -4.0D && relY >= offhandYStart && relY <= offhandYEnd) {
                return false; 
            }
        }
        return outside;
    }
}
