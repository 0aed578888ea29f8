/*
 * Draws a custom experience bar at the bottom centre of the GUI-scaled screen each time render is
 * called. It draws a textured frame, then the vanilla experience sprites cropped to the player's
 * progress, then the level number. While the player rides a jumpable mount, the vanilla jump bar
 * is drawn over the same area. Nothing is drawn without a player, with the GUI hidden, or while an
 * overlay or a loading, connecting, title or progress screen is showing. Alpha blending is enabled
 * before drawing, and depth testing is switched off and back on only when the caller asks.
 */
package com.talletro.harmonize.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.PlayerRideableJumping;

import org.lwjgl.opengl.GL11;

public class HarmonizeOverlayRenderer {

    private static final Identifier BAR_TEXTURE =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/bar.png");

    private static final Identifier XP_BG_SPRITE = Identifier.withDefaultNamespace("hud/experience_bar_background");
    private static final Identifier XP_PROGRESS_SPRITE = Identifier.withDefaultNamespace("hud/experience_bar_progress");

    public static void render(GuiGraphicsExtractor guiGraphics, float partialTick, boolean disableDepthTest) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;
        if (minecraft.options.hideGui) return;

        if (minecraft.getOverlay() != null) return;

        if (minecraft.screen instanceof LevelLoadingScreen ||
            minecraft.screen instanceof ConnectScreen ||
            minecraft.screen instanceof TitleScreen ||
            minecraft.screen instanceof ProgressScreen ||
            (minecraft.screen != null && minecraft.screen.getClass().getSimpleName().equals("GenericMessageScreen"))) return;

        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();

        // Depth testing is turned off here and back on at the end under the same flag. No return
        // lies between the two, so a caller passing false leaves the depth state as it found it.
        if (disableDepthTest) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        }
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        int barWidth = 162;
        int barHeight = 14;
        // With a scaled width of 427 and height of 240, x = (427 - 162) / 2 = 132 and y = 240 - 14
        // - 4 = 222, which leaves 4 pixels below the frame.
        int x = (screenWidth - barWidth) / 2;
        int y = screenHeight - barHeight - 4;

        // Background (Skin)
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BAR_TEXTURE, x, y, 0f, 0f, barWidth, barHeight, barWidth, barHeight);

        // Progress bar inside
        int progWidth = 160;
        int progHeight = 12;
        // The 160x12 inner area is inset by one pixel on every side of the 162x14 frame.
        int progX = x + 1;
        int progY = y + 1;

        // Background of Progress bar
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, XP_BG_SPRITE, progX, progY, progWidth, progHeight);

        int xp = minecraft.player.experienceLevel;
        float progress = minecraft.player.experienceProgress;

        if (progress > 0f) {
            // The cast truncates, so a progress of 0.5 gives 80 pixels and any progress below
            // 1/160 gives 0, which the next check skips.
            int visibleWidth = (int) (progress * progWidth);
            if (visibleWidth > 0) {
                // The sprite is addressed at its full 160x12 size and only its leftmost
                // visibleWidth columns are copied, so the fill is cropped rather than squashed.
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, XP_PROGRESS_SPRITE, progWidth, progHeight, 0, 0, progX, progY, visibleWidth, progHeight);
            }
        }

        // Experience level number
        if (xp > 0) {
            // Level 0 shows no number. The text is centred on the screen width, which lines up
            // with the bar because the bar is centred the same way.
            String levelText = String.valueOf(xp);
            Font font = minecraft.font;
            int textX = (screenWidth - font.width(levelText)) / 2;
            int textY = y + 3; // Inside the bar
            int mainColor = 0xFF80FF20;
            guiGraphics.text(font, levelText, textX, textY, mainColor, true);
        }

        // Render Jump Bar if mounted on a jumpable entity
        if (minecraft.player.getVehicle() instanceof PlayerRideableJumping) {
            // The jump bar is drawn after the level text and in the same rectangle, so while
            // mounted it covers both the experience fill and the number.
            renderJumpBar(guiGraphics, minecraft, x, y, barWidth, barHeight);
        }

        if (disableDepthTest) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    private static final Identifier JUMP_BAR_BG_SPRITE = Identifier.withDefaultNamespace("hud/jump_bar_background");
    private static final Identifier JUMP_BAR_COOLDOWN_SPRITE = Identifier.withDefaultNamespace("hud/jump_bar_cooldown");
    private static final Identifier JUMP_BAR_PROGRESS_SPRITE = Identifier.withDefaultNamespace("hud/jump_bar_progress");

    /**
     * Recomputes the same one-pixel inset as render. It draws the jump background, then either the
     * full cooldown sprite while the mount's cooldown is positive, or the progress sprite cropped
     * to the player's jump charge.
     */
    private static void renderJumpBar(GuiGraphicsExtractor guiGraphics, Minecraft minecraft, int x, int y, int barWidth, int barHeight) {
        int progWidth = 160;
        int progHeight = 12;
        int progX = x + 1;
        int progY = y + 1;

        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, JUMP_BAR_BG_SPRITE, progX, progY, progWidth, progHeight);

        if (minecraft.player.getVehicle() instanceof PlayerRideableJumping rideable) {
            if (rideable.getJumpCooldown() > 0) {
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, JUMP_BAR_COOLDOWN_SPRITE, progX, progY, progWidth, progHeight);
            } else {
                float jumpScale = minecraft.player.getJumpRidingScale();
                // A riding scale of 0.25 gives 40 pixels, and zero charge leaves only the
                // background showing.
                int visibleWidth = (int) (jumpScale * progWidth);
                if (visibleWidth > 0) {
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, JUMP_BAR_PROGRESS_SPRITE, progWidth, progHeight, 0, 0, progX, progY, visibleWidth, progHeight);
                }
            }
        }
    }
}
