/*
 * Replaces the vanilla locator bar with a custom compass strip drawn at the top of the screen.
 * Both injected handlers run at the start of their target methods and cancel them. One draws a
 * two-layer bar background. The other clips drawing to the bar's inner area and places eight
 * compass icons by their angle from the camera's yaw. It then draws one marker per tracked
 * waypoint, sized by distance, showing the player's head when a skin is known and a tinted dot
 * otherwise, with an optional up or down arrow. Horizontal placement is about 1.25 pixels per
 * degree of yaw, and anything beyond 70 degrees either side is skipped.
 */
package com.talletro.harmonize.mixin.client;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.LocatorBar;
import net.minecraft.client.multiplayer.PlayerInfo;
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
import net.minecraft.world.waypoints.Waypoint;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every handler here cancels at HEAD, so the vanilla bodies of the two targeted methods never run
 * while this mixin is applied.
 */
@Mixin(LocatorBar.class)
public abstract class LocatorBarRendererMixin {

    /**
     * Outer frame texture, drawn at 162x14 by the background handler.
     */
    @Unique
    private static final Identifier BAR_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/bar.png");

    /**
     * Inner strip texture, drawn at 160x12 one pixel inside the outer frame.
     */
    @Unique
    private static final Identifier LOCATOR_BAR_TEXTURE = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar.png");

    /**
     * Compass icons: the four diagonal ones are drawn 16 pixels wide, the four main ones 8 wide,
     * all 8 tall.
     */
    @Unique
    private static final Identifier N_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/n.png");
    @Unique
    private static final Identifier NE_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/ne.png");
    @Unique
    private static final Identifier E_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/e.png");
    @Unique
    private static final Identifier SE_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/se.png");
    @Unique
    private static final Identifier S_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/s.png");
    @Unique
    private static final Identifier SW_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/sw.png");
    @Unique
    private static final Identifier W_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/w.png");
    @Unique
    private static final Identifier NW_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/directional_waypoints/nw.png");

    @Unique
    private static final Identifier SKULL_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/skull.png");

    /**
     * Marker frames for distance steps 0 to 3, drawn at 10, 8, 6 and 4 pixels square respectively.
     */
    @Unique
    private static final Identifier P0_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/p_0.png");
    @Unique
    private static final Identifier P1_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/p_1.png");
    @Unique
    private static final Identifier P2_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/p_2.png");
    @Unique
    private static final Identifier P3_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/p_3.png");

    /**
     * Dot textures used when no skin is found, drawn inside the frames at 8, 6, 4 and 2 pixels and
     * tinted with the waypoint colour.
     */
    @Unique
    private static final Identifier DOT_0_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/vanilla_dots/default_0.png");
    @Unique
    private static final Identifier DOT_1_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/vanilla_dots/default_1.png");
    @Unique
    private static final Identifier DOT_2_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/vanilla_dots/default_2.png");
    @Unique
    private static final Identifier DOT_3_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/locator_bar/players/vanilla_dots/default_3.png");

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractBackgroundCustom(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Centres the bar horizontally: with a 320-wide GUI, x = (320 - 162) / 2 = 79, so the bar
        // covers 79 to 241.
        int screenWidth = guiGraphics.guiWidth();
        int barWidth = 162;
        int barHeight = 14;
        int x = (screenWidth - barWidth) / 2;
        // The inner area therefore starts at y = 5, the value extractRenderState uses as innerTop.
        int y = 4;

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BAR_TEXTURE, x, y, 0, 0, barWidth, barHeight, barWidth, barHeight);

        int innerWidth = 160;
        int innerHeight = 12;
        int innerX = x + 1;
        int innerY = y + 1;

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LOCATOR_BAR_TEXTURE, innerX, innerY, 0, 0, innerWidth, innerHeight, innerWidth, innerHeight);
        // Cancelling suppresses the vanilla background so only these two textures show.
        ci.cancel();
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractRenderStateCustom(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity cameraEntity = minecraft.getCameraEntity();

        // Without a camera, player or connection there is nothing to place, so the vanilla render
        // is still cancelled and nothing is drawn.
        if (cameraEntity == null || minecraft.player == null || minecraft.player.connection == null) {
            ci.cancel();
            return;
        }

        Level level = cameraEntity.level();
        TickRateManager tickRateManager = level.tickRateManager();
        // Entities the tick manager reports as frozen get getGameTimeDeltaPartialTick(false), so
        // their positions are interpolated differently from moving ones.
        PartialTickSupplier partialTickSupplier = entity -> deltaTracker.getGameTimeDeltaPartialTick(!tickRateManager.isEntityFrozen(entity));

        int screenWidth = guiGraphics.guiWidth();
        int centerX = screenWidth / 2;
        int innerTop = 5;

        // Clip everything to the inner area of the bar
        guiGraphics.enableScissor(centerX - 80, innerTop, centerX + 80, innerTop + 12);

        // Target yaws follow Minecraft's convention: south is 0, west 90, north ±180 and east -90.
        float cameraYaw = cameraEntity.getYRot();
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -180, N_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -135, NE_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -90, E_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, -45, SE_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 0, S_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 45, SW_ICON, 16, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 90, W_ICON, 8, 8);
        harmonize$drawCardinal(guiGraphics, centerX, innerTop, cameraYaw, 135, NW_ICON, 16, 8);

        ClientWaypointManager waypointManager = minecraft.player.connection.getWaypointManager();
        waypointManager.forEachWaypoint(cameraEntity, (waypoint) -> {
            // id() holds either a UUID or a String; only a UUID equal to the camera entity's own
            // skips the waypoint, so the viewer never sees a marker for themselves.
            if (waypoint.id().left().map((uuid) -> cameraEntity.getUUID().equals(uuid)).orElse(false)) {
                return;
            }

            double yaw = waypoint.yawAngleToCamera(level, minecraft.gameRenderer.mainCamera(), partialTickSupplier);
            // Waypoints more than 70 degrees off the view direction are dropped; the return exits
            // this waypoint only, not the loop.
            if (yaw <= -70.0 || yaw >= 70.0) {
                return;
            }

            Identifier skinTexture = null;
            // skinTexture stays null when there is no connection, the id is a String, or no player
            // info or skin body is known, which sends the waypoint to the dot branch.
            if (minecraft.getConnection() != null) {
                Optional<UUID> uuidOpt = waypoint.id().left();
                if (uuidOpt.isPresent()) {
                    PlayerInfo playerInfo = minecraft.getConnection().getPlayerInfo(uuidOpt.get());
                    if (playerInfo != null && playerInfo.getSkin() != null && playerInfo.getSkin().body() != null) {
                        skinTexture = playerInfo.getSkin().body().texturePath();
                    }
                }
            }

            float distance = Mth.sqrt((float) waypoint.distanceSquared(cameraEntity));
            Waypoint.Icon icon = waypoint.icon();
            WaypointStyle style = minecraft.gui.hud.getWaypointStyles().get(icon.style);

            // These defaults only affect head markers, because the dot branch returns when style
            // is null.
            int nearDist = style != null ? style.nearDistance() : 128;
            int farDist = style != null ? style.farDistance() : 332;

            // Icon size step: 0 is the largest (near), 3 the smallest (far)
            int step;
            // Example with near 128 and far 332: distance 200 gives fraction 72 / 204 ≈ 0.35, so
            // step 2; distance 100 gives step 0 and 400 gives step 3.
            if (distance <= (float) nearDist) {
                step = 0;
            } else if (distance >= (float) farDist) {
                step = 3;
            } else {
                float fraction = (distance - (float) nearDist) / ((float) farDist - (float) nearDist);
                if (fraction < 0.33f) step = 1;
                else if (fraction < 0.66f) step = 2;
                else step = 3;
            }

            int iconY;
            int elementX;

            // Each step pairs a frame size with a vertical inset that centres it in the 12-pixel
            // row: the 10-pixel frame at innerTop + 1 covers 6 to 16 inside 5 to 17.
            if (skinTexture != null) {
                if (step == 0) {
                    // Offset is yaw scaled by 150 / 120 = 1.25: yaw 30 gives floor(37.5) = 37, so
                    // the 10-wide frame's centre sits 37 pixels right of centerX. The other steps
                    // use 152, 154 and 156.
                    int offset = Mth.floor(yaw * 150.0 / 2.0 / 60.0);
                    int frameX = centerX - 5 + offset;
                    iconY = innerTop + 1;

                    int p0TexWidth = 10;
                    int p0TexHeight = 10;

                    // UVs 0 to 1 stretch the whole frame texture over the destination box.
                    guiGraphics.blit(P0_ICON, frameX, iconY, frameX + p0TexWidth, iconY + p0TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int headX = frameX + 1;
                    int headY = iconY + 1;
                    // On a 64-pixel skin these fractions select pixels 8 to 16, the face, then 40
                    // to 48, its overlay layer. The overlay is drawn second so it sits on top of
                    // the face.
                    guiGraphics.blit(skinTexture, headX, headY, headX + 8, headY + 8, 0.125F, 0.25F, 0.125F, 0.25F);
                    guiGraphics.blit(skinTexture, headX, headY, headX + 8, headY + 8, 0.625F, 0.75F, 0.125F, 0.25F);

                    // elementX is where the 7-pixel-wide pitch arrow starts, chosen per step to
                    // sit roughly centred over the marker.
                    elementX = frameX + 1;
                } else if (step == 1) {
                    int offset = Mth.floor(yaw * 152.0 / 2.0 / 60.0);
                    int frameX = centerX - 4 + offset;
                    iconY = innerTop + 2;

                    int p1TexWidth = 8;
                    int p1TexHeight = 8;

                    guiGraphics.blit(P1_ICON, frameX, iconY, frameX + p1TexWidth, iconY + p1TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int headX = frameX + 1;
                    int headY = iconY + 1;
                    // 0.140625 to 0.234375 is pixels 9 to 15, the face minus its one-pixel border,
                    // scaled to 6 pixels.
                    guiGraphics.blit(skinTexture, headX, headY, headX + 6, headY + 6, 0.140625F, 0.234375F, 0.140625F, 0.234375F);
                    guiGraphics.blit(skinTexture, headX, headY, headX + 6, headY + 6, 0.640625F, 0.734375F, 0.140625F, 0.234375F);

                    elementX = frameX;
                } else if (step == 2) {
                    int offset = Mth.floor(yaw * 154.0 / 2.0 / 60.0);
                    int frameX = centerX - 3 + offset;
                    iconY = innerTop + 3;

                    int p2TexWidth = 6;
                    int p2TexHeight = 6;

                    guiGraphics.blit(P2_ICON, frameX, iconY, frameX + p2TexWidth, iconY + p2TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int headX = frameX + 1;
                    int headY = iconY + 1;
                    // Pixels 10 to 14, the inner 4x4 of the face and its overlay.
                    guiGraphics.blit(skinTexture, headX, headY, headX + 4, headY + 4, 0.15625F, 0.21875F, 0.15625F, 0.21875F);
                    guiGraphics.blit(skinTexture, headX, headY, headX + 4, headY + 4, 0.65625F, 0.71875F, 0.15625F, 0.21875F);

                    elementX = frameX;
                } else {
                    int offset = Mth.floor(yaw * 156.0 / 2.0 / 60.0);
                    int frameX = centerX - 2 + offset;
                    iconY = innerTop + 4;

                    int p3TexWidth = 4;
                    int p3TexHeight = 4;

                    guiGraphics.blit(P3_ICON, frameX, iconY, frameX + p3TexWidth, iconY + p3TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int headX = frameX + 1;
                    int headY = iconY + 1;
                    // At the smallest size the face is reduced to a 2x2 block built from two
                    // 2-pixel rows sampled at skin rows 8 and 13, each with its overlay drawn over
                    // it.
                    guiGraphics.blit(skinTexture, headX, headY, headX + 2, headY + 1, 0.171875F, 0.203125F, 0.125F, 0.140625F);
                    guiGraphics.blit(skinTexture, headX, headY, headX + 2, headY + 1, 0.671875F, 0.703125F, 0.125F, 0.140625F);
                    guiGraphics.blit(skinTexture, headX, headY + 1, headX + 2, headY + 2, 0.171875F, 0.203125F, 0.203125F, 0.21875F);
                    guiGraphics.blit(skinTexture, headX, headY + 1, headX + 2, headY + 2, 0.671875F, 0.703125F, 0.203125F, 0.21875F);

                    elementX = frameX - 1;
                }
            } else {
                // A waypoint with no style and no skin is skipped entirely, including its pitch
                // arrow.
                if (style == null) {
                    return;
                }

                // Without an explicit colour, one is derived from the id's hash with full alpha
                // and brightness 0.9, so the same id always gets the same tint.
                int color = icon.color.orElseGet(() -> {
                    int hash = waypoint.id().map(UUID::hashCode, String::hashCode);
                    int rgb = ARGB.color(255, hash);
                    return ARGB.setBrightness(rgb, 0.9F);
                });

                if (step == 0) {
                    int offset = Mth.floor(yaw * 150.0 / 2.0 / 60.0);
                    int frameX = centerX - 5 + offset;
                    iconY = innerTop + 1;

                    int p0TexWidth = 10;
                    int p0TexHeight = 10;

                    guiGraphics.blit(P0_ICON, frameX, iconY, frameX + p0TexWidth, iconY + p0TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int dotX = frameX + 1;
                    int dotY = iconY + 1;
                    // The colour argument tints the dot texture, so the same white dot asset
                    // serves every waypoint.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_0_ICON, dotX, dotY, 0.0F, 0.0F, 8, 8, 8, 8, color);

                    elementX = frameX + 1;
                } else if (step == 1) {
                    int offset = Mth.floor(yaw * 152.0 / 2.0 / 60.0);
                    int frameX = centerX - 4 + offset;
                    iconY = innerTop + 2;

                    int p1TexWidth = 8;
                    int p1TexHeight = 8;

                    guiGraphics.blit(P1_ICON, frameX, iconY, frameX + p1TexWidth, iconY + p1TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int dotX = frameX + 1;
                    int dotY = iconY + 1;
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_1_ICON, dotX, dotY, 0.0F, 0.0F, 6, 6, 6, 6, color);

                    elementX = frameX;
                } else if (step == 2) {
                    int offset = Mth.floor(yaw * 154.0 / 2.0 / 60.0);
                    int frameX = centerX - 3 + offset;
                    iconY = innerTop + 3;

                    int p2TexWidth = 6;
                    int p2TexHeight = 6;

                    guiGraphics.blit(P2_ICON, frameX, iconY, frameX + p2TexWidth, iconY + p2TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int dotX = frameX + 1;
                    int dotY = iconY + 1;
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_2_ICON, dotX, dotY, 0.0F, 0.0F, 4, 4, 4, 4, color);

                    elementX = frameX;
                } else {
                    int offset = Mth.floor(yaw * 156.0 / 2.0 / 60.0);
                    int frameX = centerX - 2 + offset;
                    iconY = innerTop + 4;

                    int p3TexWidth = 4;
                    int p3TexHeight = 4;

                    guiGraphics.blit(P3_ICON, frameX, iconY, frameX + p3TexWidth, iconY + p3TexHeight, 0.0F, 1.0F, 0.0F, 1.0F);

                    int dotX = frameX + 1;
                    int dotY = iconY + 1;
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DOT_3_ICON, dotX, dotY, 0.0F, 0.0F, 2, 2, 2, 2, color);

                    elementX = frameX - 1;
                }
            }

            // Pitch direction is worked out from the camera; NONE draws no arrow.
            TrackedWaypoint.PitchDirection pitchDir = waypoint.pitchDirectionToCamera(level, minecraft.gameRenderer, partialTickSupplier);
            if (pitchDir != TrackedWaypoint.PitchDirection.NONE) {
                Identifier arrowSprite;
                int arrowY;

                // The 5-tall down arrow at innerTop + 7 spans rows 12 to 17, the bottom of the
                // bar; the up arrow spans the top rows 5 to 10.
                if (pitchDir == TrackedWaypoint.PitchDirection.DOWN) {
                    arrowSprite = Identifier.withDefaultNamespace("hud/locator_bar_arrow_down");
                    arrowY = innerTop + 7;
                } else {
                    arrowSprite = Identifier.withDefaultNamespace("hud/locator_bar_arrow_up");
                    arrowY = innerTop;
                }

                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, arrowSprite, elementX, arrowY, 7, 5);
            }
        });

        // Runs after the loop has visited every waypoint; the early returns inside the lambda
        // never skip it, so the scissor is always released before the vanilla method is cancelled.
        guiGraphics.disableScissor();
        ci.cancel();
    }

    /**
     * Draws one compass icon when its direction lies within 70 degrees of the camera yaw, centred
     * horizontally on its computed offset.
     */
    @Unique
    private void harmonize$drawCardinal(GuiGraphicsExtractor guiGraphics, int centerX, int innerTop, float cameraYaw, float targetYaw, Identifier iconTexture, int width, int height) {
        // wrapDegrees brings the difference into -180 to 180: camera yaw 170 and target -180 give
        // -350, wrapped to 10.
        float diff = Mth.wrapDegrees(targetYaw - cameraYaw);
        if (diff >= -70.0f && diff <= 70.0f) {
            // Scale is 151 / 120 pixels per degree: diff 10 gives floor(12.58) = 12, so an 8-wide
            // icon starts at centerX - 4 + 12.
            int offset = Mth.floor(diff * 151.0f / 2.0f / 60.0f);
            int iconX = centerX - width / 2 + offset;
            // Centres the icon vertically in the 12-pixel strip, giving an inset of 2 for the
            // 8-tall icons.
            int iconY = innerTop + (12 - height) / 2;
            guiGraphics.blit(iconTexture, iconX, iconY, iconX + width, iconY + height, 0.0F, 1.0F, 0.0F, 1.0F);
        }
    }
}
