/*
 * Adjusts the class_4895 screen. A TAIL injection into method_25445 replaces field_22785 and two
 * offsets. Inside method_2389, the superclass background call is swapped for the smithing texture
 * drawn 14 px lower plus the offhand background. Three method_48469 calls and one method_48471
 * call become no-ops, and the method_70856 call is shifted down. GUI_Y_OFFSET and
 * ARMOR_STAND_Y_OFFSET are both 14, so the preview and the texture move together only while the
 * two stay equal.
 */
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
    
    @Unique
    private static final int GUI_Y_OFFSET = 14;

    @Unique
    private static final int ARMOR_STAND_Y_OFFSET = 14;

    @Unique
    private static final class_2960 SMITHING_LOCATION = class_2960.method_60656("textures/gui/container/smithing.png");

    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");

    protected SmithingScreenMixin() {
        super(null, null, null, null);
    }

    @Inject(method = "method_25445", at = @At("TAIL"))
    private void harmonize$changeTitle(CallbackInfo ci) {
        // Runs at TAIL, after the whole original method_25445 body, so these assignments win over
        // whatever it set.
        this.field_22785 = class_1802.field_16308.method_63680();
        this.field_25267 = 10;
        this.field_25268 = 24;
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4894;method_2389(Lnet/minecraft/class_332;FII)V"))
    private void harmonize$offsetGuiTexture(class_4894<?> instance, class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Shift background by GUI_Y_OFFSET
        guiGraphics.method_25290(class_10799.field_56883, SMITHING_LOCATION, this.field_2776, this.field_2800 + GUI_Y_OFFSET, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        
        // Draw the dedicated offhand background slot
        int hotbarY = this.field_2800 + this.field_2779 - 24;
        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8;
        
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);
    }

    // Suppress the slot icon draw calls (template, base item, additional item)
    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V", ordinal = 0))
    private void harmonize$cancelTemplateRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Cancelled: Template Icon
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V", ordinal = 1))
    private void harmonize$cancelBaseRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Cancelled: Base Icon
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8064;method_48469(Lnet/minecraft/class_1703;Lnet/minecraft/class_332;FII)V", ordinal = 2))
    private void harmonize$cancelAdditionalRender(class_8064 instance, class_1703 menu, class_332 guiGraphics, float partialTick, int leftPos, int topPos) {
        // Cancelled: Additional Icon
    }

    /**
     * Only the first method_48471 call in method_37432 is replaced; the list it would have
     * received is dropped.
     */
    @Redirect(method = "method_37432", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8064;method_48471(Ljava/util/List;)V", ordinal = 0))
    private void harmonize$skipTemplateIconTick(class_8064 instance, List<class_2960> icons) {
        // Cancelled: Template Icon Ticker
    }

    @Redirect(method = "method_2389", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_70856(Lnet/minecraft/class_10017;FLorg/joml/Vector3f;Lorg/joml/Quaternionf;Lorg/joml/Quaternionf;IIII)V"))
    private void harmonize$offsetArmorStand(class_332 guiGraphics, class_10017 renderState, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraOrientation, int left, int top, int right, int bottom) {
        // Move the armor stand preview down together with the background
        guiGraphics.method_70856(renderState, scale, translation, rotation, cameraOrientation, left, top + ARMOR_STAND_Y_OFFSET, right, bottom + ARMOR_STAND_Y_OFFSET);
    }
}
