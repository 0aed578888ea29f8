package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_10799;
import net.minecraft.class_1703;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4862;
import net.minecraft.class_4894;
import net.minecraft.class_4895;
import net.minecraft.class_8064;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4895.class)
public abstract class SmithingScreenMixin extends class_4894<class_4862> {

    // Offset GUI elements down by 14px
    @Unique private static final int GUI_Y_OFFSET = 14;

    @Unique private static final int ARMOR_STAND_Y_OFFSET = 14;

    // Smithing screen background texture
    @Unique
    private static final class_2960 SMITHING_LOCATION =
        class_2960.method_60656("textures/gui/container/smithing.png");

    // Offhand slot background texture
    @Unique
    private static final class_2960 OFFHAND_BG =
        class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    // Required to extend the target's superclass; never called
    protected SmithingScreenMixin() {
        super(null, null, null, null);
    }

    // Use the smithing table item name as title and reposition it
    @Inject(method = "method_25445", at = @At("TAIL"))
    private void harmonize$changeTitle(CallbackInfo ci) {
        this.field_22785 = class_1802.field_16308.method_63680();

        // Title position: x=10, y=24
        this.field_25267 = 10;
        this.field_25268 = 24;
    }

    // Override the background to use custom texture and offhand slot background
    @Redirect(
        method = "method_2389",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_4894;method_2389(Lnet/minecraft/class_332;FII)V"
        )
    )
    private void harmonize$offsetGuiTexture(class_4894<?> screen, class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Render texture with downward offset
        guiGraphics.method_25290(
            class_10799.field_56883,
            SMITHING_LOCATION,
            this.field_2776,
            this.field_2800 + GUI_Y_OFFSET,
            0.0F,
            0.0F,
            this.field_2792,
            this.field_2779,
            256, 256
        );

        // Render offhand slot background left of the hotbar
        int hotbarY = this.field_2800 + this.field_2779 - 24;
        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8; // Move up to align with slot
        guiGraphics.method_25290(
            class_10799.field_56883,
            OFFHAND_BG,
            bgX,
            bgY,
            0.0F, 0.0F,
            32,
            32,
            32, 32
        );
    }

    // Skip the cycling slot background for the first slot
    @Redirect(
        method = "method_2389",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V",
            ordinal = 0
        )
    )
    private void harmonize$cancelTemplateRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background for the second slot
    @Redirect(
        method = "method_2389",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V",
            ordinal = 1
        )
    )
    private void harmonize$cancelBaseRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background for the third slot
    @Redirect(
        method = "method_2389",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V",
            ordinal = 2
        )
    )
    private void harmonize$cancelAdditionalRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background tick for slot 0 (template)
    @Redirect(
        method = "method_37432",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_8064;method_48471(Ljava/util/List;)V",
            ordinal = 0
        )
    )
    private void harmonize$skipTemplateIconTick(class_8064 instance, List<class_2960> icons) {
        // Intentionally empty
    }

    // Offset the armor stand model in the preview by 52px left and 13px down
    @Redirect(
        method = "method_2389",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_70856(Lnet/minecraft/class_10017;FLorg/joml/Vector3f;Lorg/joml/Quaternionf;Lorg/joml/Quaternionf;IIII)V"
        )
    )
    private void harmonize$offsetArmorStand(class_332 guiGraphics, class_10017 renderState, float scale, Vector3f translation, Quaternionf rotation, Quaternionf rotation2, int left, int top, int right, int bottom) {
        guiGraphics.method_70856(renderState, scale, translation, rotation, rotation2,
                                left - 52, top + 13,
                                right - 52, bottom + 13);
    }
}
