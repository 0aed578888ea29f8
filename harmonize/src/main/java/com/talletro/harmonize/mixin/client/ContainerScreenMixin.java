package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_476.class)
public abstract class ContainerScreenMixin extends class_465<class_1707> {

    @Shadow
    private int field_2864;

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    @Unique
    private static final class_2960 SINGLE_CHEST_TEXTURE = class_2960.method_60656("textures/gui/container/shulker_box.png");

    @Unique
    private static final class_2960 LARGE_CHEST_TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");

    protected ContainerScreenMixin(class_1707 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_25267 = 10;
        this.field_25268 = 10;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int left = this.field_2776;
        int top = this.field_2800;

        if (this.field_2864 <= 3) {
            guiGraphics.method_25290(class_10799.field_56883, SINGLE_CHEST_TEXTURE, left, top, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        } else {
            guiGraphics.method_25290(class_10799.field_56883, LARGE_CHEST_TEXTURE, left, top, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 512);
        }

        int hotbarY = this.field_2800 + this.field_2779 - 24;
        int bgX = this.field_2776 - 36 - 0;
        int bgY = hotbarY - 8;

        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0f, 0f, 32, 32, 32, 32);

        ci.cancel();
    }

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
