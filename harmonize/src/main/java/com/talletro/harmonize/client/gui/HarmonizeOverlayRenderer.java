package com.talletro.harmonize.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Draws the Harmonize HUD: unified XP/Exhaustion bar background.
 * No text labels - just the bar with XP number in center.
 * Assets are in assets/harmonize/textures/gui/sprites/hud/
 */
public class HarmonizeOverlayRenderer {

    // === BACKGROUND BAR TEXTURE ===
    private static final Identifier BAR_TEXTURE =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/bar.png");
    
    // === XP SPRITES ===
    private static final Identifier XP_BG_SPRITE =
            Identifier.fromNamespaceAndPath("harmonize", "hud/experience_bar_background");
    private static final Identifier XP_PROGRESS_SPRITE =
            Identifier.fromNamespaceAndPath("harmonize", "hud/experience_bar_progress");
    
    // === EXHAUSTION SPRITES ===
    private static final Identifier EXHAUSTION_PROGRESS_TEXTURE =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/exhaustion_bar_progress.png");
    private static final Identifier EXHAUSTION_DISABLED_TEXTURE =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/exhaustion_bar_disabled.png");

    /**
     * Draws nothing without a player, with the HUD hidden, with an overlay showing, or on loading,
     * connect, title, progress or generic-message screens.
     */
    public static void render(GuiGraphicsExtractor guiGraphics, float partialTick, boolean disableDepthTest) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;
        if (minecraft.gui.hud.isHidden()) return; // Hide when F1 pressed

        // Safety: Hide on non-HUD overlays
        if (minecraft.gui.overlay() != null) return;

        // Safety: Hide on transitional screens
        if (minecraft.gui.screen() instanceof net.minecraft.client.gui.screens.LevelLoadingScreen ||
            minecraft.gui.screen() instanceof net.minecraft.client.gui.screens.ConnectScreen ||
            minecraft.gui.screen() instanceof net.minecraft.client.gui.screens.TitleScreen ||
            minecraft.gui.screen() instanceof net.minecraft.client.gui.screens.ProgressScreen ||
            (minecraft.gui.screen() != null && minecraft.gui.screen().getClass().getSimpleName().equals("GenericMessageScreen"))) {
            return;
        }

        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        
        // === BACKGROUND BAR (162x14) ===
        int barWidth = 162;
        int barHeight = 14;
        
        // The bar is horizontally centred and sits 4px above the bottom edge. Example: a 427x240
        // scaled window gives x = (427-162)/2 = 132 (integer division) and y = 240-14-4 = 222.
        int x = (screenWidth - barWidth) / 2;
        int y = screenHeight - barHeight - 4;
        
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, BAR_TEXTURE, 
                        x, y, 0.0F, 0.0F, barWidth, barHeight, barWidth, barHeight);

        // === XP BAR (160x12 sprites inside the bar) ===
        int progressWidth = 160; 
        int progressHeight = 12;  
        // The 160x12 fill area is inset 1px on every side inside the 162x14 background.
        int progressX = x + 1;
        int progressY = y + 1;
        
        // Draw background - this becomes the "unfilled" mask for animations
        guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, XP_BG_SPRITE, 
                        progressX, progressY, progressWidth, progressHeight);
        
        // Get XP progress
        int xp = minecraft.player.experienceLevel;
        float progress = minecraft.player.experienceProgress;
        
        // XP Progress Fill (on top of background, fills from the left)
        if (progress > 0) {
            // The fill width is truncated toward zero. Example: progress 0.5 gives 80px, and
            // progress below 1/160 draws nothing.
            int visibleWidth = (int) (progress * progressWidth);
            if (visibleWidth > 0) {
                // blitSprite params: pipeline, sprite, texW, texH, u, v, x, y, w, h
                guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, XP_PROGRESS_SPRITE, progressWidth, progressHeight, 0, 0, progressX, progressY, visibleWidth, progressHeight);
            }
        }

        // === EXHAUSTION BAR (no text, just the bar) ===
        if (!minecraft.player.isCreative() && !minecraft.player.isSpectator()) {
            // Use accessor to get raw exhaustion (0.0 to 4.0) and handle looping
            net.minecraft.world.food.FoodData foodData = minecraft.player.getFoodData();
            if (foodData instanceof com.talletro.harmonize.mixin.common.FoodDataAccessor accessor) {
                float exhaustion = accessor.harmonize$getExhaustionLevel();
                
                // Wrap exhaustion of 4 or more back into range and store it
                if (exhaustion >= 4.0F) {
                   exhaustion = exhaustion % 4.0F;
                   accessor.harmonize$setExhaustionLevel(exhaustion);
                }

                if (exhaustion > 0) {
                    float maxExhaustion = 4.0F; 
                    // Example: exhaustion 3.0 gives floor(0.75*160) = 120px. The min keeps the
                    // fill within 160px.
                    int exhaustionWidth = Math.min(progressWidth, Mth.floor((exhaustion / maxExhaustion) * progressWidth));
                    
                    if (exhaustionWidth > 0) {
                        // The texture size is given as 160x12 while only exhaustionWidth is drawn.
                        // The left part of the texture is therefore cropped rather than squeezed.
                        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, EXHAUSTION_PROGRESS_TEXTURE, 
                                        progressX, progressY, 0.0F, 0.0F, exhaustionWidth, progressHeight, progressWidth, progressHeight);
                    }
                }
            }
        } else {
            // Draw disabled overlay
            guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, EXHAUSTION_DISABLED_TEXTURE, 
                            progressX, progressY, 0.0F, 0.0F, progressWidth, progressHeight, progressWidth, progressHeight);
        }

        // === XP NUMBER ===
        if (xp > 0) {
            String levelText = String.valueOf(xp);
            Font font = minecraft.font;
            // The level number is centred on the screen, which is also the bar's centre. It sits
            // 3px below the bar's top edge.
            int textX = (screenWidth - font.width(levelText)) / 2;
            int textY = y + 3; 
            // ARGB value with full alpha.
            int mainColor = 0xFF80FF20;
            guiGraphics.text(font, levelText, textX, textY, mainColor, true);
        }

        // === JUMP STRENGTH BAR ===
        // Shown when riding a mount with jump capability
        // Must be LAST to draw over everything
        if (minecraft.player.getVehicle() instanceof net.minecraft.world.entity.PlayerRideableJumping) {
            renderJumpBar(guiGraphics, minecraft, x, y, barWidth, barHeight);
        }
    }

    // === JUMP BAR SPRITES ===
    private static final Identifier JUMP_BAR_BG_SPRITE =
            Identifier.fromNamespaceAndPath("harmonize", "hud/jump_bar_background");
    private static final Identifier JUMP_BAR_COOLDOWN_SPRITE =
            Identifier.fromNamespaceAndPath("harmonize", "hud/jump_bar_cooldown");
    private static final Identifier JUMP_BAR_PROGRESS_SPRITE =
            Identifier.fromNamespaceAndPath("harmonize", "hud/jump_bar_progress");

    /**
     * Uses the same 160x12 area as the XP bar, inset 1px from x and y.
     */
    private static void renderJumpBar(GuiGraphicsExtractor guiGraphics, 
                                       Minecraft minecraft, int x, int y, int width, int height) {
        int progressWidth = 160; 
        int progressHeight = 12;
        int progressX = x + 1;
        int progressY = y + 1;
        
        // Draw background (same position as XP bar)
        guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, JUMP_BAR_BG_SPRITE, 
                        progressX, progressY, progressWidth, progressHeight);
        
        // Get jump data from PlayerRideableJumping
        if (minecraft.player.getVehicle() instanceof net.minecraft.world.entity.PlayerRideableJumping jumping) {
            // While the cooldown is running, the cooldown sprite replaces the charge fill
            // entirely.
            if (jumping.getJumpCooldown() > 0) {
                // Draw cooldown sprite
                guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, JUMP_BAR_COOLDOWN_SPRITE, progressX, progressY, progressWidth, progressHeight);
            } else {
                // Fill proportionally to the current jump charge
                float jumpScale = minecraft.player.getJumpRidingScale();
                // The jump scale is a 0-1 charge. Example: 0.75 gives 120px, and a zero charge
                // leaves only the background.
                int visibleWidth = (int) (jumpScale * progressWidth);
                if (visibleWidth > 0) {
                    guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, JUMP_BAR_PROGRESS_SPRITE, progressWidth, progressHeight, 0, 0, progressX, progressY, visibleWidth, progressHeight);
                }
            }
        }
    }
}
