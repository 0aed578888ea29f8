/*
 * Replaces the vanilla locator bar's background and contents with a compass-style bar. The
 * background hook draws a framed texture centred at the top of the screen. The render hook clips
 * drawing to that bar's inner area and slides eight compass icons by the camera yaw. It then walks
 * the tracked waypoints and draws each one as either a player face or a tinted dot, sized in four
 * distance steps, with an up or down arrow when one applies. Both hooks cancel the original
 * method, so its body never runs.
 */
package com.talletro.harmonize.mixin.client;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.LocatorBar;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.WaypointStyle;
import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.waypoints.PartialTickSupplier;
import net.minecraft.world.waypoints.TrackedWaypoint;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets LocatorBar and injects at the head of its two drawing methods; the only state held is
 * the constant texture identifiers below.
 */
@Mixin(LocatorBar.class)
public abstract class LocatorBarRendererMixin {

    /**
     * Outer frame, drawn at 162x14 with matching texture size, so the whole image is blitted once
     * at 1:1.
     */
    @Unique
    private static final Identifier BAR_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/bar.png");
    @Unique
    private static final Identifier LOCATOR_BAR_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar.png");

    /**
     * Compass icons; by the calls below, the four main points are drawn 8x8 and the four
     * in-between points 16x8.
     */
    @Unique
    private static final Identifier N_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/n.png");
    @Unique
    private static final Identifier NE_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/ne.png");
    @Unique
    private static final Identifier E_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/e.png");
    @Unique
    private static final Identifier SE_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/se.png");
    @Unique
    private static final Identifier S_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/s.png");
    @Unique
    private static final Identifier SW_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/sw.png");
    @Unique
    private static final Identifier W_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/w.png");
    @Unique
    private static final Identifier NW_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/directional_waypoints/nw.png");

    @Unique
    private static final Identifier SKULL_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/skull.png");

    /**
     * Frames drawn behind each waypoint marker, one per distance step, at 10, 8, 6 and 4 pixels
     * square.
     */
    @Unique
    private static final Identifier P0_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/p_0.png");
    @Unique
    private static final Identifier P1_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/p_1.png");
    @Unique
    private static final Identifier P2_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/p_2.png");
    @Unique
    private static final Identifier P3_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/p_3.png");

    /**
     * Dots for waypoints without a player skin, tinted per waypoint and drawn at 8, 6, 4 and 2
     * pixels for distance steps 0 to 3.
     */
    @Unique
    private static final Identifier DOT_0_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/vanilla_dots/default_0.png");
    @Unique
    private static final Identifier DOT_1_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/vanilla_dots/default_1.png");
    @Unique
    private static final Identifier DOT_2_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/vanilla_dots/default_2.png");
    @Unique
    private static final Identifier DOT_3_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/locator_bar/players/vanilla_dots/default_3.png");

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractBackgroundCustom(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Centres the 162-wide frame; for a GUI width of 320, x is 79.
        int screenWidth = guiGraphics.guiWidth();
        int barWidth = 162;
        int barHeight = 14;
        int x = (screenWidth - barWidth) / 2;
        int y = 4;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BAR_TEXTURE, x, y, 0, 0, barWidth, barHeight, barWidth, barHeight);
        int innerWidth = 160;
        int innerHeight = 12;
        // Inset by one pixel inside the frame, so the inner area starts at y 5, which is the
        // innerTop used by the render hook.
        int innerX = x + 1;
        int innerY = y + 1;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LOCATOR_BAR_TEXTURE, innerX, innerY, 0, 0, innerWidth, innerHeight, innerWidth, innerHeight);
        // Cancelling keeps the vanilla background from being drawn over the custom one.
        ci.cancel();
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractRenderStateCustom(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity cameraEntity = minecraft.getCameraEntity();
        // Without a camera entity, player or connection there are no waypoints to place, so the
        // bar contents are skipped entirely.
        if (cameraEntity == null || minecraft.player == null || minecraft.player.connection == null) {
            ci.cancel();
            return;
        }
        Level world = cameraEntity.level();
        TickRateManager tickRateManager = world.tickRateManager();
        // The partial tick passed depends on whether the tick rate manager has frozen the given
        // entity, so waypoint angles follow that entity's ticking state.
        PartialTickSupplier partialTickSupplier = entity -> deltaTracker.getGameTimeDeltaPartialTick(!tickRateManager.isEntityFrozen(entity));
        int screenWidth = guiGraphics.guiWidth();
        int centerX = screenWidth / 2;
        int innerTop = 5;

        // Clips to the 160x12 inner area; for width 320 that is x 80 to 240, matching the
        // background's innerX, so icons near the ±70 degree edge are cut off at the frame.
        guiGraphics.enableScissor(centerX - 80, innerTop, centerX + 80, innerTop + 12);

        float cameraYaw = cameraEntity.getYRot();
        // Compass direction icons, all on a common row
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -180, N_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -135, NE_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -90, E_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -45, SE_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 0, S_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 45, SW_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 90, W_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 135, NW_ICON, 16, 8);

        ClientWaypointManager trackedWaypoints = minecraft.player.connection.getWaypointManager();
        trackedWaypoints.forEachWaypoint(cameraEntity, entry -> {
            // Skips the waypoint whose UUID is the camera entity's own; string ids give false and
            // are kept.
            if (entry.id().left().map(id -> cameraEntity.getUUID().equals(id)).orElse(false)) return;
            double yawAngle = entry.yawAngleToCamera(world, minecraft.gameRenderer.mainCamera(), partialTickSupplier);
            // Same ±70 degree window as the compass icons, so markers never land outside the range
            // the icons use.
            if (yawAngle <= -70.0 || yawAngle >= 70.0) return;

            // ---- Player skin support: fetch skin texture if available
            Identifier skinTexture = null;
            // A face is drawn only for UUID ids that have player info with a skin body texture;
            // otherwise skinTexture stays null and the dot path is used.
            if (minecraft.getConnection() != null) {
                Optional<UUID> uuidOpt = entry.id().left();
                if (uuidOpt.isPresent()) {
                    var info = minecraft.getConnection().getPlayerInfo(uuidOpt.get());
                    if (info != null && info.getSkin() != null && info.getSkin().body() != null)
                        skinTexture = info.getSkin().body().texturePath();
                }
            }

            float dist = Mth.sqrt((float) entry.distanceSquared(cameraEntity));
            var icon = entry.icon();
            WaypointStyle style = minecraft.gui.hud.getWaypointStyles().get(icon.style);
            // The defaults only matter on the skin path, because the dot path returns when style
            // is null.
            int nearDist = style != null ? style.nearDistance() : 128;
            int farDist = style != null ? style.farDistance() : 332;
            int distStep;
            // Splits distance into four steps; with near 128 and far 332, a distance of 200 gives
            // pct 72/204 ≈ 0.35, which is step 2.
            if (dist <= nearDist) distStep = 0;
            else if (dist >= farDist) distStep = 3;
            else {
                float pct = (dist - nearDist) / (farDist - nearDist);
                if (pct < 0.33f) distStep = 1;
                else if (pct < 0.66f) distStep = 2;
                else distStep = 3;
            }
            int arrowX;
            if (skinTexture != null) {
                if (distStep == 0) {
                    // Pixels per degree grow slightly with the step, from (150+0)/120 = 1.25 to
                    // 156/120 = 1.3; at step 0 a yaw of 30 gives floor(37.5) = 37, and half the
                    // 10-pixel frame is subtracted to centre it.
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 5 + yawOffset;
                    int locatorY = innerTop + 1;
                    // Full 0–1 UVs stretch the frame texture over the 10x10 area.
                    guiGraphics.blit(P0_ICON, locatorX, locatorY, locatorX + 10, locatorY + 10, 0, 1, 0, 1);
                    // On a 64-pixel skin, these UVs select pixels 8–16, the face, and the next
                    // blit draws pixels 40–48, the overlay layer, on top at the same spot.
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 8, locatorY + 1 + 8, 0.125f, 0.25f, 0.125f, 0.25f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 8, locatorY + 1 + 8, 0.625f, 0.75f, 0.125f, 0.25f);
                    // arrowX is the left edge of the 7-wide pitch arrow, set per step so the arrow
                    // sits over the marker.
                    arrowX = locatorX + 1;
                } else if (distStep == 1) {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 4 + yawOffset;
                    int locatorY = innerTop + 2;
                    guiGraphics.blit(P1_ICON, locatorX, locatorY, locatorX + 8, locatorY + 8, 0, 1, 0, 1);
                    // UVs 9–15 take the inner 6x6 of the face, so it is drawn 1:1 inside the
                    // 8-pixel frame.
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 6, locatorY + 1 + 6,  0.140625f, 0.234375f, 0.140625f, 0.234375f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 6, locatorY + 1 + 6, 0.640625f, 0.734375f, 0.140625f, 0.234375f);
                    arrowX = locatorX;
                } else if (distStep == 2) {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 3 + yawOffset;
                    int locatorY = innerTop + 3;
                    guiGraphics.blit(P2_ICON, locatorX, locatorY, locatorX + 6, locatorY + 6, 0, 1, 0, 1);
                    // UVs 10–14 take the central 4x4 of the face for the 6-pixel frame.
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 4, locatorY + 1 + 4, 0.15625f, 0.21875f, 0.15625f, 0.21875f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 4, locatorY + 1 + 4, 0.65625f, 0.71875f, 0.15625f, 0.21875f);
                    arrowX = locatorX;
                } else {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 2 + yawOffset;
                    int locatorY = innerTop + 4;
                    guiGraphics.blit(P3_ICON, locatorX, locatorY, locatorX + 4, locatorY + 4, 0, 1, 0, 1);
                    // Step 3 builds a 2x2 face from two 2x1 strips: u 11–13 at v 8–9 for the top
                    // row and v 13–14 for the second row, each with its overlay counterpart.
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 2, locatorY + 1 + 1, 0.171875f, 0.203125f, 0.125f, 0.140625f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1, locatorX + 1 + 2, locatorY + 1 + 1, 0.671875f, 0.703125f, 0.125f, 0.140625f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1 + 1, locatorX + 1 + 2, locatorY + 1 + 1 + 1, 0.171875f, 0.203125f, 0.203125f, 0.21875f);
                    guiGraphics.blit(skinTexture, locatorX + 1, locatorY + 1 + 1, locatorX + 1 + 2, locatorY + 1 + 1 + 1, 0.671875f, 0.703125f, 0.203125f, 0.21875f);
                    arrowX = locatorX - 1;
                }
            } else {
                // The dot path needs a style; without one the waypoint draws nothing, not even its
                // pitch arrow.
                if (style == null) return;
                // Uses the icon's own colour, or else derives one from the id's hash, forces alpha
                // to 255 and sets brightness to 0.9, so the same id always gets the same colour.
                int tint = icon.color.orElseGet(() -> {
                    int color = entry.id().map(UUID::hashCode, String::hashCode);
                    color = ARGB.color(255, color);
                    return ARGB.setBrightness(color, 0.9F);
                });
                if (distStep == 0) {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 5 + yawOffset;
                    int locatorY = innerTop + 1;
                    guiGraphics.blit(P0_ICON, locatorX, locatorY, locatorX + 10, locatorY + 10, 0, 1, 0, 1);
                    // The dot sits one pixel inside the frame, and its size shrinks by 2 with each
                    // step, like the frame.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_0_ICON, locatorX + 1, locatorY + 1, 0, 0, 8, 8, 8, 8, tint);
                    arrowX = locatorX + 1;
                } else if (distStep == 1) {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 4 + yawOffset;
                    int locatorY = innerTop + 2;
                    guiGraphics.blit(P1_ICON, locatorX, locatorY, locatorX + 8, locatorY + 8, 0, 1, 0, 1);
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_1_ICON, locatorX + 1, locatorY + 1, 0, 0, 6, 6, 6, 6, tint);
                    arrowX = locatorX;
                } else if (distStep == 2) {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 3 + yawOffset;
                    int locatorY = innerTop + 3;
                    guiGraphics.blit(P2_ICON, locatorX, locatorY, locatorX + 6, locatorY + 6, 0, 1, 0, 1);
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_2_ICON, locatorX + 1, locatorY + 1, 0, 0, 4, 4, 4, 4, tint);
                    arrowX = locatorX;
                } else {
                    int yawOffset = Mth.floor(yawAngle * (150 + 2 * distStep) / 2.0 / 60.0);
                    int locatorX = centerX - 2 + yawOffset;
                    int locatorY = innerTop + 4;
                    guiGraphics.blit(P3_ICON, locatorX, locatorY, locatorX + 4, locatorY + 4, 0, 1, 0, 1);
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_3_ICON, locatorX + 1, locatorY + 1, 0, 0, 2, 2, 2, 2, tint);
                    arrowX = locatorX - 1;
                }
            }
            // NONE means no arrow is drawn; any other direction draws one arrow at arrowX.
            var pDirection = entry.pitchDirectionToCamera(world, minecraft.gameRenderer, partialTickSupplier);
            if (pDirection != TrackedWaypoint.PitchDirection.NONE) {
                Identifier pDirSprite;
                int y;
                if (pDirection == TrackedWaypoint.PitchDirection.DOWN) {
                    pDirSprite = Identifier.withDefaultNamespace("hud/locator_bar_arrow_down");
                    // The down arrow is 5 tall, so starting at innerTop + 7 its bottom meets the
                    // bottom of the 12-pixel row, while the up arrow starts at the top of the row.
                    y = innerTop + 7;
                } else {
                    pDirSprite = Identifier.withDefaultNamespace("hud/locator_bar_arrow_up");
                    y = innerTop;
                }
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, pDirSprite, arrowX, y, 7, 5);
            }
        });
        // Must follow every waypoint draw; the early returns inside the lambda only end that one
        // waypoint, so this line still runs.
        guiGraphics.disableScissor();
        // Cancelling stops the vanilla marker drawing from running on top of these markers.
        ci.cancel();
    }

    @Unique
    private void harmonize$drawCardinal(GuiGraphicsExtractor g, int centerX, int y, float cameraYaw, float angle, Identifier tex, int w, int h) {
        // Wraps into [-180, 180); facing yaw 170, north (-180) gives -350, which wraps to 10
        // degrees right of centre.
        float diff = Mth.wrapDegrees(angle - cameraYaw);
        // Written as a negated range test, so a NaN difference is rejected too.
        if (!(diff >= -70 && diff <= 70)) return;

        // Uses 151/120 ≈ 1.258 pixels per degree, so the 10 degrees above gives floor(12.58) = 12
        // pixels.
        int offset = Mth.floor(diff * (151F) / 2 / 60);
        int x = centerX - w / 2 + offset;
        // Centres the icon in the 12-pixel row; an 8-tall icon gets a 2-pixel top margin.
        int iconY = y + (12 - h) / 2;
        g.blit(tex, x, iconY, x + w, iconY + h, 0, 1, 0, 1);
    }
}
