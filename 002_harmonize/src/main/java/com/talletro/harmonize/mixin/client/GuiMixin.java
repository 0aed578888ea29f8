/*
 * Moves parts of class_329's HUD by adjusting values inside its methods instead of replacing those
 * methods. ModifyVariable handlers add -28 to stored y locals in method_1760 and method_1741 and
 * move x locals 3 pixels inward. Redirect handlers return an offset method_51443 result inside
 * method_1759 and method_1749. The experience-level call in method_55805 is swapped for an
 * outlined text draw that uses the same vertical offset.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_329.class)
public class GuiMixin {
    @Unique
    private static final int HUD_OFFSET = -16;
    @Unique
    private static final int HOTBAR_ADDITIONAL_OFFSET = -12;

    @Unique
    private static final int LEFT_BARS_X_OFFSET = 3;
    @Unique
    private static final int RIGHT_BARS_X_OFFSET = -3;

    /**
     * The ordinal selects the int local by its position among the int locals of the target method,
     * so ordinals 2, 3 and 4 depend on the target's local order.
     */
    @ModifyVariable(method = "method_1760", at = @At("STORE"), ordinal = 4)
    private int harmonize$moveHealthBaseUp(int y) {
        return y + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    @ModifyVariable(method = "method_1741", at = @At("STORE"), ordinal = 2)
    private int harmonize$moveVehicleHealthUp(int y) {
        return y + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    /**
     * Left bars move right by 3 and right bars move left by 3, so the two sides end up 6 pixels
     * closer together.
     */
    @ModifyVariable(method = "method_1760", at = @At("STORE"), ordinal = 2)
    private int harmonize$adjustLeftBarsX(int x) {
        return x + LEFT_BARS_X_OFFSET;
    }

    @ModifyVariable(method = "method_1760", at = @At("STORE"), ordinal = 3)
    private int harmonize$adjustRightBarsX(int x) {
        return x + RIGHT_BARS_X_OFFSET;
    }

    @ModifyVariable(method = "method_1741", at = @At("STORE"), ordinal = 3)
    private int harmonize$adjustMountHealthX(int x) {
        return x + RIGHT_BARS_X_OFFSET;
    }

    /**
     * Every method_51443 call inside method_1759 sees a value 28 lower, so all positions derived
     * from it shift up together.
     */
    @Redirect(method = "method_1759", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_51443()I"))
    private int harmonize$modifyHotbarHeight(class_332 guiGraphics) {
        int original = guiGraphics.method_51443();
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    @Redirect(method = "method_1749", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_51443()I"))
    private int harmonize$modifySelectedItemNameHeight(class_332 guiGraphics) {
        int original = guiGraphics.method_51443();
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET;
    }

    @Redirect(
            method = "method_55805",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_11223;method_70866(Lnet/minecraft/class_332;Lnet/minecraft/class_327;I)V"
            )
    )
    private void harmonize$redirectRenderExperienceLevel(class_332 guiGraphics, class_327 font, int level) {
        class_2561 component = class_2561.method_43469("gui.experience.level", level);
        int x = (guiGraphics.method_51421() - font.method_27525(component)) / 2;
        // 24 + 9 + 2 puts the text 35 above the offset bottom. With method_51443 at 240, y = 240 -
        // 28 - 35 = 177.
        int y = guiGraphics.method_51443() + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET - 24 - 9 - 2;

        // The four black copies, each offset by one pixel, form an outline. The -8323296 copy is
        // drawn last so it covers them.
        guiGraphics.method_51439(font, component, x + 1, y, -16777216, false);
        guiGraphics.method_51439(font, component, x - 1, y, -16777216, false);
        guiGraphics.method_51439(font, component, x, y + 1, -16777216, false);
        guiGraphics.method_51439(font, component, x, y - 1, -16777216, false);

        guiGraphics.method_51439(font, component, x, y, -8323296, false);
    }
}
