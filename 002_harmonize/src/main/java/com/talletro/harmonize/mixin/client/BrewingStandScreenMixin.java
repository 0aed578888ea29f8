package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1708;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_472;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_472.class)
public abstract class BrewingStandScreenMixin extends class_465<class_1708> {
    private static final class_2960 FUEL_LENGTH_SPRITE = class_2960.method_60656("container/brewing_stand/fuel_length");
    private static final class_2960 BREW_PROGRESS_SPRITE = class_2960.method_60656("container/brewing_stand/brew_progress");
    private static final class_2960 BUBBLES_SPRITE = class_2960.method_60656("container/brewing_stand/bubbles");
    private static final class_2960 BREWING_STAND_LOCATION = class_2960.method_60656("textures/gui/container/brewing_stand.png");
    private static final int[] BUBBLELENGTHS = {29, 24, 20, 16, 11, 6, 0};

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Unique
    private static final int GUI_Y_OFFSET = 14;

    protected BrewingStandScreenMixin(class_1708 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        this.field_25267 = this.field_25269;
        this.field_25268 += 18;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        guiGraphics.method_25290(
            class_10799.field_56883,
            BREWING_STAND_LOCATION,
            this.field_2776,
            this.field_2800 + GUI_Y_OFFSET,
            0.0F, 0.0F,
            this.field_2792, this.field_2779,
            256, 256
        );

        final int fuel = (((class_1708) this.field_2797).method_17377());
        int fuelHeight = class_3532.method_15340((8 * fuel + 20 - 1) / 20, 0, 8);
        if (fuelHeight > 0) {
            int fuelOffset = 8 - fuelHeight;
            guiGraphics.method_70846(
                class_10799.field_56883,
                FUEL_LENGTH_SPRITE,
                8, 8,
                0, fuelOffset,
                this.field_2776 + 66,
                this.field_2800 + 48 + fuelOffset + GUI_Y_OFFSET,
                8, fuelHeight
            );
        }

        final int brewingTicks = ((class_1708) this.field_2797).method_17378();
        if (brewingTicks > 0) {
            int progress = (int)(8.0F * (1.0F - (float)brewingTicks / 400.0F));
            if (progress > 0) {
                guiGraphics.method_70846(
                    class_10799.field_56883,
                    BREW_PROGRESS_SPRITE,
                    8, 8,
                    0, 0,
                    this.field_2776 + 84,
                    this.field_2800 + 48 + GUI_Y_OFFSET,
                    progress, 8
                );
            }
        }

        // Offhand slot background
        int hotbarY = this.field_2800 + this.field_2779 - 24;
        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8;

        guiGraphics.method_25290(
                class_10799.field_56883,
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

        ci.cancel();
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean outside = mouseX < (double)leftPos || mouseY < (double)topPos || mouseX >= (double)(leftPos + this.field_2792) || mouseY >= (double)(topPos + this.field_2779);

        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;

            int offhandYStart = this.field_2779 - 32;
            int offhandYEnd = this.field_2779;

            if (relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }

        return outside;
    }
}
