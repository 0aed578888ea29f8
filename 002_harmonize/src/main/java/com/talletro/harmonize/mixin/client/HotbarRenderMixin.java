/*
 * Takes over method_1759 in class_329: the handler always cancels. When method_1737 returns a
 * player, it draws a 176x32 hotbar 16 pixels above the bottom, a selection box and the nine slot
 * items through the shadowed method_1762. When the offhand stack is not empty, it also draws a
 * harmonize texture and the offhand item on a side chosen by comparing method_6068().method_5928()
 * with class_1306.field_6182. An attack indicator goes right by default and moves left when that
 * value equals field_6183.
 */
package com.talletro.harmonize.mixin.client;

import java.util.Objects;

import net.minecraft.class_10799;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4061;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HotbarRenderMixin {

    private static final class_2960 HOTBAR_SPRITE = class_2960.method_60656("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION_SPRITE = class_2960.method_60656("hud/hotbar_selection");

    /**
     * requireNonNull makes a null result fail when the class initializes rather than during a
     * draw.
     */
    private static final class_2960 HOTBAR_OFFHAND_TEXTURE = Objects.requireNonNull(class_2960.method_43902("harmonize", "textures/gui/hotbar_offhand.png"));

    private static final int HOTBAR_WIDTH = 176;
    private static final int HOTBAR_HEIGHT = 32;

    private static final int SLOT_SPACING = 18;
    private static final int FIRST_SLOT_X = 7;
    private static final int SLOT_Y = 7;

    private static final int SELECTION_SIZE = 20;

    @Shadow
    protected class_310 field_2035;

    @Shadow
    protected abstract class_1657 method_1737();

    @Shadow
    protected abstract void method_1762(class_332 guiGraphics, int x, int y, class_9779 deltaTracker, class_1657 player, class_1799 stack, int seed);

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void harmonize$customHotbarRendering(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_1657 player = this.method_1737();
        if (player != null) {
            class_1799 offhandItem = player.method_6079();
            class_1306 offhandArm = player.method_6068().method_5928();

            int centerX = guiGraphics.method_51421() / 2;
            // 88 is half of HOTBAR_WIDTH, so the 176-wide sprite is centered.
            int hotbarX = centerX - 88;
            int hotbarY = guiGraphics.method_51443() - HOTBAR_HEIGHT - 16;

            guiGraphics.method_52706(class_10799.field_56883, HOTBAR_SPRITE, hotbarX, hotbarY, HOTBAR_WIDTH, HOTBAR_HEIGHT);

            int selectedSlot = player.method_31548().method_67532();
            // The 20-pixel box starts one pixel before its slot. For slot 3, selectionX = hotbarX
            // + 7 + 54 - 1 = hotbarX + 60.
            int selectionX = hotbarX + FIRST_SLOT_X + selectedSlot * SLOT_SPACING - 1;
            int selectionY = hotbarY + SLOT_Y - 1;

            guiGraphics.method_52706(class_10799.field_56883, HOTBAR_SELECTION_SPRITE, selectionX, selectionY, SELECTION_SIZE, SELECTION_SIZE);

            if (!offhandItem.method_7960()) {

                if (offhandArm == class_1306.field_6182) {
                    // On the left the texture ends 4 pixels before hotbarX; on the right it starts
                    // directly at hotbarX + 176.
                    guiGraphics.method_25290(class_10799.field_56883, HOTBAR_OFFHAND_TEXTURE, hotbarX - 36, hotbarY, 0.0F, 0.0F, 32, 32, 32, 32);

                } else {
                    guiGraphics.method_25290(class_10799.field_56883, HOTBAR_OFFHAND_TEXTURE, hotbarX + HOTBAR_WIDTH, hotbarY, 0.0F, 0.0F, 32, 32, 32, 32);
                }
            }

            // The seed increases with each item drawn, so the slots get 1 to 9 and the offhand
            // item gets 10.
            int seed = 1;

            for (int slot = 0; slot < 9; slot++) {
                int slotX = hotbarX + FIRST_SLOT_X + slot * SLOT_SPACING + 1;
                int slotY = hotbarY + SLOT_Y + 1;

                this.method_1762(guiGraphics, slotX, slotY, deltaTracker, player, player.method_31548().method_5438(slot), seed++);
            }

            if (!offhandItem.method_7960()) {
                int offhandY = hotbarY + SLOT_Y + 1;

                if (offhandArm == class_1306.field_6182) {
                    // Both offsets put the item 8 pixels into its 32-wide texture.
                    this.method_1762(guiGraphics, hotbarX - 28, offhandY, deltaTracker, player, offhandItem, seed++);

                } else {
                    this.method_1762(guiGraphics, hotbarX + HOTBAR_WIDTH + 8, offhandY, deltaTracker, player, offhandItem, seed++);
                }
            }

            if (this.field_2035.field_1690.method_42565().method_41753() == class_4061.field_18153 && this.field_2035.field_1724 != null) {
                float attackStrength = this.field_2035.field_1724.method_7261(0.0F);

                if (attackStrength < 1.0F) {
                    int indicatorY = hotbarY - 4;
                    int indicatorX = centerX + 88 + 6;

                    if (offhandArm == class_1306.field_6183) {
                        indicatorX = centerX - 88 - 22;
                    }

                    // Since strength is below 1, progress ranges from 0 to 18; for example, 0.5
                    // gives 9. The progress sprite is read from v = 18 - progress and drawn at
                    // that same offset, so it fills from the bottom up.
                    int progress = (int)(attackStrength * 19.0F);

                    guiGraphics.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_attack_indicator_background"), indicatorX, indicatorY, 18, 18);
                    guiGraphics.method_70846(class_10799.field_56883, class_2960.method_60656("hud/hotbar_attack_indicator_progress"), 18, 18, 0, 18 - progress, indicatorX, indicatorY + 18 - progress, 18, progress);
                }
            }
        }

        // This also runs when method_1737 returns null, so in that case nothing is drawn at all.
        ci.cancel();
    }
}
