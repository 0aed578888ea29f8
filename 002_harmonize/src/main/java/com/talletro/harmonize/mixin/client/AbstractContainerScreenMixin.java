/*
 * Mixin into class_465 that moves each container screen so its panel ends 16 pixels above the
 * screen's bottom edge, and draws placeholder icons into empty smithing and loom input slots. At
 * the tail of method_25426 it branches on the runtime type of field_2797 and writes the shadowed
 * size, position and offset fields for that menu type. At the head of method_64508 it picks an
 * icon routine by screen type, reading cycling-icon state through SmithingScreenAccessor and
 * CyclingSlotBackgroundAccessor. method_2381 is replaced so a 32-pixel area left of the panel's
 * lower edge is not counted as outside.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1708;
import net.minecraft.class_1714;
import net.minecraft.class_1716;
import net.minecraft.class_1718;
import net.minecraft.class_1722;
import net.minecraft.class_1723;
import net.minecraft.class_1724;
import net.minecraft.class_1726;
import net.minecraft.class_1733;
import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3803;
import net.minecraft.class_3910;
import net.minecraft.class_3971;
import net.minecraft.class_465;
import net.minecraft.class_466;
import net.minecraft.class_481;
import net.minecraft.class_4895;
import net.minecraft.class_492;
import net.minecraft.class_494;
import net.minecraft.class_8064;
import net.minecraft.class_8881;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin<T extends class_1703> {

    /**
     * In method_2381, field_2792 and field_2779 act as the panel's width and height; the layout
     * pass derives field_2800, the panel's top, from field_2779, and sets the other four per menu
     * type.
     */
    @Shadow protected T field_2797;
    @Shadow protected int field_2792;
    @Shadow protected int field_2779;
    @Shadow protected int field_2800;
    @Shadow protected int field_25270;
    @Shadow protected int field_25269;
    @Shadow protected int field_25268;
    @Shadow protected int field_25267;

    /**
     * Built with method_60655 from the mod's own namespace, while the three loom icons use the
     * one-argument method_60656.
     */
    @Unique
    private static final class_2960 SMITHING_TEMPLATE_ICON =
            class_2960.method_60655("harmonize", "textures/gui/smithing_template.png");

    @Unique
    private static final class_2960 LOOM_BANNER_ICON =
            class_2960.method_60656("textures/gui/sprites/container/slot/banner.png");
    @Unique
    private static final class_2960 LOOM_DYE_ICON =
            class_2960.method_60656("textures/gui/sprites/container/slot/dye.png");
    @Unique
    private static final class_2960 LOOM_PATTERN_ICON =
            class_2960.method_60656("textures/gui/sprites/container/slot/banner_pattern.png");
    
    /**
     * Drawn size and texture size are equal, so each 16-pixel texture maps whole onto the slot
     * area at one-to-one scale.
     */
    @Unique
    private static final int ICON_SIZE = 16;
    @Unique
    private static final int TEXTURE_SIZE = 16;

    /**
     * Most branches assign absolute values, but the fallback adds 2 to field_25267; this flag
     * makes that happen once per screen instance, even if method_25426 runs again.
     */
    @Unique
    private boolean harmonize$titleShifted;

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void harmonize$standardizeGUISize(CallbackInfo ci) {
        // Going through Object lets the instanceof tests name concrete screen classes that the
        // mixin's declared type is unrelated to.
        Object self = this;

        // These three screen types keep their existing layout.
        if (self instanceof class_481 || self instanceof class_466 || self instanceof class_492) {
            return;
        }

        class_465<?> screen = (class_465<?>) self;

        // Each layout is anchored 16 pixels above the bottom of the screen
        if (this.field_2797 instanceof class_1707 chestMenu) {
            // Counts of 3 and 6 use fixed values 54 apart, three extra 18-pixel rows; other counts
            // use the formula, so 4 rows give 114 + 72 = 186 and field_25270 = 186 - 103 = 83.
            int rows = chestMenu.method_17388();
            if (rows == 3) {
                this.field_2779 = 212;
                this.field_25270 = 100;
            } else if (rows == 6) {
                this.field_2779 = 266;
                this.field_25270 = 154;
            } else {
                this.field_2779 = 114 + rows * 18;
                this.field_25270 = this.field_2779 - 103;
            }
            // With field_22790 at 480 and field_2779 at 212, the top is 480 - 16 - 212 = 252;
            // nothing clamps it, so a screen shorter than the panel plus 16 yields a negative top.
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25269 = 10;
            this.field_25267 = 14;
            this.field_25268 = 10;
        } else if (this.field_2797 instanceof class_1733) {
            this.field_2779 = 212;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = 100;
            this.field_25269 = 10;
            this.field_25267 = 12;
            this.field_25268 = 10;
        } else if (this.field_2797 instanceof class_1716) {
            this.field_2779 = 212;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = 100;
            this.field_25269 = 10;
        } else if (this.field_2797 instanceof class_1722) {
            this.field_2779 = 176;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = 64;
            this.field_25269 = 10;
            this.field_25267 = 10;
            this.field_25268 = 10;
        } else if (this.field_2797 instanceof class_1714) {
            this.field_2779 = 212;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 10;
            this.field_25270 = 100;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_8881) {
            this.field_2779 = 212;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = 100;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_3971) {
            // The 226-high branches for class_3971, class_3910, class_3803, class_1718 and
            // class_1708 differ only in field_25268: 24, 6, 42, 24 and 6.
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 24;
            this.field_25270 = 114;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_3910) {
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 6;
            this.field_25270 = 114;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_3803) {
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 42;
            this.field_25270 = 114;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_1718) {
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 24;
            this.field_25270 = 114;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_1724) {
            // field_2779 is kept, so the top and field_25270 (94 above the bottom) follow the
            // height already set; 166 would give 72.
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = this.field_2779 - 94;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_1708) {
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25267 = 10;
            this.field_25268 = 6;
            this.field_25270 = 114;
            this.field_25269 = 10;
        }   else if (this.field_2797 instanceof class_1723) {
            // Only the top changes; the +8 leaves the panel's bottom 8 pixels above the screen's
            // bottom instead of 16.
            this.field_2800 = screen.field_22790 - 16 - this.field_2779 + 8;
        }   else {
            this.field_2779 = 226;
            this.field_2800 = screen.field_22790 - 16 - this.field_2779;
            this.field_25270 = 114;
            this.field_25269 = 10;
            // Any menu type not matched above gets the 226-high layout.
            if (!this.harmonize$titleShifted) {
                this.field_25267 += 2;
                this.harmonize$titleShifted = true;
            }
        }
    }

    @Inject(method = "method_64508", at = @At("HEAD"))
    private void harmonize$renderIconsBeforeSlots(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        Object self = this;

        // Screens of other types draw no icons here.
        if (self instanceof class_4895 smithingScreen) {
            renderSmithingIcons(guiGraphics, smithingScreen);
        } else if (self instanceof class_494 loomScreen) {
            // Traiter l'écran de métier à tisser
            renderLoomIcons(guiGraphics, loomScreen);
        }
    }

    @Unique
    private void renderSmithingIcons(class_332 guiGraphics, class_4895 smithingScreen) {
        SmithingScreenAccessor accessor = (SmithingScreenAccessor) smithingScreen;

        // Icône template (slot 0)
        if (!this.field_2797.method_7611(0).method_7681()) {
            class_1735 slot = this.field_2797.method_7611(0);
            guiGraphics.method_25290(
                    class_10799.field_56883,
                    SMITHING_TEMPLATE_ICON,
                    slot.field_7873, slot.field_7872,
                    0.0F, 0.0F,
                    ICON_SIZE, ICON_SIZE,
                    TEXTURE_SIZE, TEXTURE_SIZE
            );
        }

        // Icône base (slot 1) - machine de cyclage
        class_8064 baseIcon = accessor.getBaseIcon();
        // The icon is looked up on every call, so the drawn image follows the cycling object's
        // current index.
        renderCyclingIconSimple(guiGraphics, baseIcon, this.field_2797.method_7611(1));

        // Icône addition (slot 2) - machine de cyclage
        class_8064 additionalIcon = accessor.getAdditionalIcon();
        renderCyclingIconSimple(guiGraphics, additionalIcon, this.field_2797.method_7611(2));
    }

    @Unique
    private void renderLoomIcons(class_332 guiGraphics, class_494 loomScreen) {
        // Assumes a class_494 screen always holds a class_1726 menu; any other menu type makes
        // this cast throw ClassCastException.
        class_1726 loomMenu = (class_1726) this.field_2797;

        // Icône bannière (slot 0)
        class_1735 bannerSlot = loomMenu.method_17428();
        if (!bannerSlot.method_7681()) {
            guiGraphics.method_25290(
                    class_10799.field_56883,
                    LOOM_BANNER_ICON,
                    bannerSlot.field_7873, bannerSlot.field_7872,
                    0.0F, 0.0F,
                    ICON_SIZE, ICON_SIZE,
                    TEXTURE_SIZE, TEXTURE_SIZE
            );
        }

        // Icône teinture (slot 1)
        class_1735 dyeSlot = loomMenu.method_17429();
        if (!dyeSlot.method_7681()) {
            guiGraphics.method_25290(
                    class_10799.field_56883,
                    LOOM_DYE_ICON,
                    dyeSlot.field_7873, dyeSlot.field_7872,
                    0.0F, 0.0F,
                    ICON_SIZE, ICON_SIZE,
                    TEXTURE_SIZE, TEXTURE_SIZE
            );
        }

        // Icône pattern (slot 2)
        class_1735 patternSlot = loomMenu.method_17430();
        if (!patternSlot.method_7681()) {
            guiGraphics.method_25290(
                    class_10799.field_56883,
                    LOOM_PATTERN_ICON,
                    patternSlot.field_7873, patternSlot.field_7872,
                    0.0F, 0.0F,
                    ICON_SIZE, ICON_SIZE,
                    TEXTURE_SIZE, TEXTURE_SIZE
            );
        }
    }

    /**
     * Draws the current icon of a cycling slot background into an empty slot.
     */
    @Unique
    private void renderCyclingIconSimple(class_332 guiGraphics, class_8064 cyclingIcon, class_1735 slot) {
        CyclingSlotBackgroundAccessor iconAccessor = (CyclingSlotBackgroundAccessor) cyclingIcon;
        List<class_2960> icons = iconAccessor.getIcons();
        // The index is used unchecked, so it must lie within the list or get throws
        // IndexOutOfBoundsException.
        int iconIndex = iconAccessor.getIconIndex();

        if (!icons.isEmpty() && !slot.method_7681()) {
            class_2960 currentIcon = icons.get(iconIndex);
            // The stored identifier is turned into a texture file in the same namespace; a path
            // a/b becomes textures/gui/sprites/a/b.png.
            String iconPath = currentIcon.method_12832();
            class_2960 texturePath = class_2960.method_60655(
                    currentIcon.method_12836(), "textures/gui/sprites/" + iconPath + ".png"
            );

            guiGraphics.method_25290(
                    class_10799.field_56883,
                    texturePath,
                    slot.field_7873, slot.field_7872,
                    0.0F, 0.0F,
                    ICON_SIZE, ICON_SIZE,
                    TEXTURE_SIZE, TEXTURE_SIZE
            );
        }
    }

    @Overwrite
    public boolean method_2381(double mouseX, double mouseY, int x, int y) {
        // Left and top edges count as inside, right and bottom edges as outside.
        boolean outside = mouseX < x || mouseY < y || mouseX >= x + this.field_2792 || mouseY >= y + this.field_2779;

        if (outside) {
            // Check if inside the off-hand slot
            double mouseXRel = mouseX - x;
            double mouseYRel = mouseY - y;

            // With field_2779 at 226, relative x -36 to -4 and relative y 194 to 226 (both ends
            // inclusive) return false.
            int offhandMinY = this.field_2779 - 32;
            int offhandMaxY = this.field_2779;

            if (mouseXRel >= -36 && mouseXRel <= -4 && mouseYRel >= offhandMinY && mouseYRel <= offhandMaxY) {
                return false;
            }
        }

        // Points inside the panel return false as before, so only the side area changes the
        // result.
        return outside;
    }
}
