/*
 * Overwrites a screen's setup, a position method and its background drawing so the window carries
 * the 32 by 32 offhand image at its lower left, and makes method_2381 treat that image as inside
 * the window. Because these methods use @Overwrite, the target's own bodies no longer run at all.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1714;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_479.class)
public abstract class CraftingScreenMixin extends class_465<class_1714> {

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Unique
    private static final class_2960 CRAFTING_TABLE_LOCATION = class_2960.method_60656("textures/gui/container/crafting_table.png");

    private CraftingScreenMixin() { super(null, null, null); }

    @Override
    @Overwrite
    public void method_25426() {
        // Only the superclass setup runs; then field_22785 is taken from method_63680 on
        // class_1802.field_8465, and field_25267 is set to 10.
        super.method_25426();
        this.field_22785 = class_1802.field_8465.method_63680();
        this.field_25267 = 10;
    }

    @Overwrite
    public class_8029 method_64509() {
        // Uses field_22790 rather than field_2800, so the result ignores the window's own top; for
        // example, field_22790 480 gives topPos 230 and y 396, and field_2776 100 gives x 64.
        int topPos = this.field_22790 - 16 - 234;
        int fixedY = topPos + 166;
        return new class_8029(this.field_2776 + 5 - 41, fixedY);
    }

    @Overwrite
    public void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Draws field_2792 by field_2779 from a 256 by 256 sheet, rather than the fixed 176 by 212
        // region the crafter screen uses.
        guiGraphics.method_25290(class_10799.field_56883, CRAFTING_TABLE_LOCATION, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779, 256, 256);

        // Reads the top and the height through the AbstractContainerScreenMixinAccessor cast; the
        // offhand image ends at topPos + imageHeight, because bgY is that total minus 32.
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int imageHeight = ((AbstractContainerScreenMixinAccessor) this).getImageHeight();

        int hotbarY = topPos + imageHeight - 24;
        int bgX = this.field_2776 - 36 - 0;
        int bgY = hotbarY - 8;

        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0f, 0f, 32, 32, 32, 32);
    }

    /**
     * Uses the same test as the crafter screen: a point outside the field_2792 by field_2779
     * rectangle returns true, unless it falls in the offhand rectangle from leftPos - 36 to
     * leftPos - 4 across the last 32 rows.
     */
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean isOutOfMainWindow = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.field_2792 || mouseY >= topPos + this.field_2779;
        if (isOutOfMainWindow) {
            // Clicks on the offhand background left of the window are not outside
            double offX = mouseX - leftPos;
            double offY = mouseY - topPos;
            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;

            if (offX >= -36.0 && offX <= -4.0 &&
                    offY >= offhandYStart && offY <= offhandYEnd) {
                return false;
            }
        }
        return isOutOfMainWindow;
    }
}
