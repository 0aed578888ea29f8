/*
 * Replaces the whole item hotbar draw by injecting at the head of Hud.extractItemHotbar and
 * cancelling. It draws a 176 by 32 bar centred horizontally, the 20-pixel selection frame, an
 * optional offhand box on the offhand arm's side, the nine hotbar items, the offhand item and the
 * attack-strength indicator, in that order. The layout constants are shared between the frame and
 * the item positions, so changing one moves both.
 */
package com.talletro.harmonize.mixin.client;

import java.util.Objects;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Custom hotbar rendering to use our unified style.
 */
@Mixin(Hud.class)
public abstract class HotbarRenderMixin {
    @Shadow @Final private Minecraft minecraft;
    @Shadow protected abstract Player getCameraPlayer();
    /**
     * Vanilla's per-slot item draw, called here with a seed incremented once per drawn stack.
     */
    @Shadow protected abstract void extractSlot(GuiGraphicsExtractor guiGraphics, int xPos, int yPos, DeltaTracker deltaTracker, Player player, ItemStack itemStack, int seed);
    
    // Texture identifiers - use proper HUD sprites
    private static final Identifier HOTBAR_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "hud/hotbar");
    private static final Identifier HOTBAR_SELECTION_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "hud/hotbar_selection");
    /**
     * requireNonNull makes the class fail to initialise if tryBuild yields null. This texture is
     * blitted as a whole 32 by 32 image, while the other two are atlas sprites.
     */
    private static final Identifier HOTBAR_OFFHAND_TEXTURE = Objects.requireNonNull(Identifier.tryBuild("harmonize", "textures/gui/sprites/hud/hotbar_offhand.png"));
    
    // Hotbar dimensions
    private static final int HOTBAR_WIDTH = 176;
    private static final int HOTBAR_HEIGHT = 32;
    /**
     * Nine 18-pixel cells starting 7 pixels in end at 7 + 9 × 18 = 169, leaving a 7-pixel border
     * on the right of the 176-pixel bar.
     */
    private static final int SLOT_SPACING = 18;
    private static final int FIRST_SLOT_X = 7;
    private static final int SLOT_Y = 7;
    private static final int SELECTION_SIZE = 20;
    
    /**
     * Custom hotbar rendering.
     */
    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void harmonize$customHotbarRendering(GuiGraphicsExtractor guiGraphics, 
                                                   DeltaTracker deltaTracker,
                                                   CallbackInfo ci) {
        Player player = this.getCameraPlayer();
        // Cancelling here as well keeps vanilla from drawing a hotbar when there is no camera
        // player.
        if (player == null) {
            ci.cancel();
            return;
        }
        
        ItemStack offhandItem = player.getOffhandItem();
        HumanoidArm offhandArm = player.getMainArm().getOpposite();
        
        // Calculate hotbar position - centered horizontally
        int centerX = guiGraphics.guiWidth() / 2;
        int hotbarX = centerX - HOTBAR_WIDTH / 2;
        // Example: a 320 by 240 GUI gives centerX 160, hotbarX 72 and hotbarY 240 - 32 - 22 = 186.
        int hotbarY = guiGraphics.guiHeight() - HOTBAR_HEIGHT - 22;
        
        // Render main hotbar background
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE,
                hotbarX, hotbarY, HOTBAR_WIDTH, HOTBAR_HEIGHT);
        
        // Render selection indicator
        int selectedSlot = player.getInventory().getSelectedSlot();
        // The 20-pixel frame sits one pixel up and left of the 18-pixel cell. Example: slot 3 at
        // hotbarX 72 gives 72 + 7 + 54 - 1 = 132.
        int selectionX = hotbarX + FIRST_SLOT_X + (selectedSlot * SLOT_SPACING) - 1;
        int selectionY = hotbarY + SLOT_Y - 1;
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION_SPRITE,
                selectionX, selectionY, SELECTION_SIZE, SELECTION_SIZE);
        
        // Render offhand slot if player has offhand item
        if (!offhandItem.isEmpty()) {
            // Position offhand slot on the offhand arm's side of the hotbar
            if (offhandArm == HumanoidArm.LEFT) {
                // Offhand is left, slot goes on left
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, HOTBAR_OFFHAND_TEXTURE,
                        hotbarX - 36, hotbarY, 0, 0, 32, 32, 32, 32);
            } else {
                // Offhand is right, slot goes on right
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, HOTBAR_OFFHAND_TEXTURE,
                        hotbarX + HOTBAR_WIDTH + 4, hotbarY, 0, 0, 32, 32, 32, 32);
            }
        }
        
        // Render hotbar items
        int seed = 1;
        for (int i = 0; i < 9; i++) {
            // Example: slot 0 at hotbarX 72 and hotbarY 186 is drawn at 80,194.
            int slotX = hotbarX + FIRST_SLOT_X + (i * SLOT_SPACING) + 1; // +1 for centering
            int slotY = hotbarY + SLOT_Y + 1;
            this.extractSlot(guiGraphics, slotX, slotY, deltaTracker, 
                    player, player.getInventory().getItem(i), seed++);
        }
        
        // Render offhand item
        if (!offhandItem.isEmpty()) {
            int slotY = hotbarY + SLOT_Y + 1;
            // The item is 8 pixels inside the 32-pixel offhand box on either side: the box starts
            // at hotbarX - 36 (item at -28) or at hotbarX + 180 (item at +188).
            if (offhandArm == HumanoidArm.LEFT) {
                // Offhand on left side
                this.extractSlot(guiGraphics, hotbarX - 28, slotY, deltaTracker, 
                        player, offhandItem, seed++);
            } else {
                // Offhand on right side
                this.extractSlot(guiGraphics, hotbarX + HOTBAR_WIDTH + 12, slotY, deltaTracker, 
                        player, offhandItem, seed++);
            }
        }
        
        // Render attack indicator
        if (this.minecraft.options.attackIndicator().get() == AttackIndicatorStatus.HOTBAR) {
            // The indicator is only shown while charging (strength below 1) and goes on the side
            // away from the offhand arm, whether or not the offhand box is drawn.
            if (this.minecraft.player != null) {
                float attackStrength = this.minecraft.player.getAttackStrengthScale(0.0F);
                if (attackStrength < 1.0F) {
                    int attackY = hotbarY - 4;
                    int attackX = centerX + HOTBAR_WIDTH / 2 + 6;
                    if (offhandArm == HumanoidArm.RIGHT) {
                        attackX = centerX - HOTBAR_WIDTH / 2 - 22;
                    }
                    
                    // Example: a strength of 0.5 gives (int)9.5 = 9 filled rows.
                    int progress = (int)(attackStrength * 19.0F);
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, 
                            Identifier.withDefaultNamespace("hud/hotbar_attack_indicator_background"), 
                            attackX, attackY, 18, 18);
                    // Only the bottom progress rows of the 18 by 18 sprite are copied,
                    // bottom-aligned, so the fill rises from the bottom as the attack charges.
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, 
                            Identifier.withDefaultNamespace("hud/hotbar_attack_indicator_progress"), 
                            18, 18, 0, 18 - progress, attackX, attackY + 18 - progress, 18, progress);
                }
            }
        }
        
        // Cancelling stops vanilla's own hotbar drawing from running after this one.
        ci.cancel();
    }
}
