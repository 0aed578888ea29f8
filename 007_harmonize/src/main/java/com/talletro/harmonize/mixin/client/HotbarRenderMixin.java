/*
 * Takes over the hotbar step of Gui by drawing its own layout at the head of extractItemHotbar and
 * then cancelling the vanilla body. The layout has a 176x32 hotbar sprite centered near the bottom
 * of the screen, a selection frame over the selected slot, and an offhand frame beside the hotbar
 * on the offhand side when the offhand holds an item. It then draws the nine hotbar items and the
 * offhand item through the shadowed extractSlot, and the attack indicator when the option is set
 * to the hotbar. The cancel runs on every call, so the vanilla hotbar body never runs even when
 * there is no camera player.
 */
package com.talletro.harmonize.mixin.client;

import java.util.Objects;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class HotbarRenderMixin {
    private static final Identifier HOTBAR_SPRITE = Identifier.withDefaultNamespace("hud/hotbar");
    private static final Identifier HOTBAR_SELECTION_SPRITE = Identifier.withDefaultNamespace("hud/hotbar_selection");
    /**
     * requireNonNull makes class initialization fail if tryBuild rejects the identifier, instead
     * of letting a null texture reach blit later.
     */
    private static final Identifier HOTBAR_OFFHAND_TEXTURE = Objects.requireNonNull(Identifier.tryBuild("harmonize", "textures/gui/hotbar_offhand.png"));

    // Hotbar dimensions
    private static final int HOTBAR_WIDTH = 176;
    private static final int HOTBAR_HEIGHT = 32;

    // Slot positioning
    private static final int SLOT_SPACING = 18;
    /**
     * Slot frames start 7 px inside the hotbar sprite and repeat every SLOT_SPACING px, both
     * horizontally and for the row's top edge.
     */
    private static final int FIRST_SLOT_X = 7;
    private static final int SLOT_Y = 7;

    /**
     * The selection sprite is 20 px square and is drawn 1 px up and left of the slot frame, so it
     * surrounds the frame.
     */
    private static final int SELECTION_SIZE = 20;

    @Shadow
    protected Minecraft minecraft;

    @Shadow protected abstract Player getCameraPlayer();

    @Shadow protected abstract void extractSlot(
            GuiGraphicsExtractor guiGraphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack itemStack, int seed
    );

    /**
     * Replaces the vanilla hotbar rendering entirely with custom sprites.
     */
    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void harmonize$customHotbarRendering(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // getCameraPlayer can return null. In that case nothing is drawn, but the cancel at the
        // end still runs.
        final Player player = getCameraPlayer();
        if (player != null) {
            final ItemStack offhandItem = player.getOffhandItem();
            // The offhand side is always the one opposite the player's main arm, so a left-handed
            // player gets the offhand frame on the right.
            final HumanoidArm offhandArm = player.getMainArm().getOpposite();
            final int centerX = guiGraphics.guiWidth() / 2;
            // With a guiWidth of 320, centerX is 160 and hotbarX is 72, so the sprite spans x 72
            // to 248.
            final int hotbarX = centerX - (HOTBAR_WIDTH / 2);
            // This leaves 22 px below the 32 px sprite. With a guiHeight of 240, hotbarY is 186.
            final int hotbarY = guiGraphics.guiHeight() - HOTBAR_HEIGHT - 22;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, hotbarX, hotbarY, HOTBAR_WIDTH, HOTBAR_HEIGHT);

            final int selectedSlot = player.getInventory().getSelectedSlot();
            // For selected slot 3 with hotbarX 72, the result is 72 + 7 + 54 - 1 = 132.
            final int selectionX = hotbarX + FIRST_SLOT_X + selectedSlot * SLOT_SPACING - 1;
            final int selectionY = hotbarY + SLOT_Y - 1;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION_SPRITE, selectionX, selectionY, SELECTION_SIZE, SELECTION_SIZE);

            if (!offhandItem.isEmpty()) {
                if (offhandArm == HumanoidArm.LEFT) {
                    // The 32x32 offhand frame sits 4 px outside the hotbar. On the left it spans
                    // hotbarX-36 to hotbarX-4, and on the right it starts at hotbarX+180.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, HOTBAR_OFFHAND_TEXTURE, hotbarX - 36, hotbarY, 0, 0, 32, 32, 32, 32);
                } else {
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, HOTBAR_OFFHAND_TEXTURE, hotbarX + HOTBAR_WIDTH + 4, hotbarY, 0, 0, 32, 32, 32, 32);
                }
            }

            // Render item slots
            int seed = 1;
            for (int slot = 0; slot < 9; slot++) {
                // Items are drawn 1 px inside each slot frame. Slot 0 with hotbarX 72 lands at x
                // 80.
                final int slotX = hotbarX + FIRST_SLOT_X + slot * SLOT_SPACING + 1;
                final int slotY = hotbarY + SLOT_Y + 1;
                extractSlot(guiGraphics, slotX, slotY, deltaTracker, player, player.getInventory().getItem(slot), seed++);
            }

            // Render offhand item
            if (!offhandItem.isEmpty()) {
                final int offhandY = hotbarY + SLOT_Y + 1;
                if (offhandArm == HumanoidArm.LEFT) {
                    // Both offhand positions put the item 8 px inside its 32 px frame: -36+8 on
                    // the left and 176+4+8 on the right.
                    extractSlot(guiGraphics, hotbarX - 28, offhandY, deltaTracker, player, offhandItem, seed++);
                } else {
                    extractSlot(guiGraphics, hotbarX + HOTBAR_WIDTH + 12, offhandY, deltaTracker, player, offhandItem, seed++);
                }
            }

            // The check uses minecraft.player, not the camera player, so it needs a separate null
            // test.
            if (this.minecraft.options.attackIndicator().get() == AttackIndicatorStatus.HOTBAR
                    && this.minecraft.player != null) {
                final float attackStrength = this.minecraft.player
                        .getAttackStrengthScale(0.0F);
                // The indicator is only shown while the attack is recharging and disappears at
                // full strength.
                if (attackStrength < 1.0F) {
                    final int y = hotbarY - 4;
                    // 88 is half the hotbar width, so the indicator sits 6 px right of the hotbar,
                    // or 22 px left of it when the offhand is on the right, which keeps it on the
                    // opposite side from the offhand frame.
                    int x = centerX + 88 + 6;
                    if (offhandArm == HumanoidArm.RIGHT) {
                        x = centerX - 88 - 22;
                    }

                    // Progress runs from 0 to 19, and a strength of 0.5 gives 9. The progress
                    // sprite draws only its bottom progress rows at the matching y, so the bar
                    // fills upward.
                    final int progress = (int)(attackStrength * 19.0F);
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/hotbar_attack_indicator_background"), x, y, 18, 18);
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/hotbar_attack_indicator_progress"), 18, 18, 0, 18 - progress, x, y + 18 - progress, 18, progress);
                }
            }
        }
        ci.cancel();
    }
}
