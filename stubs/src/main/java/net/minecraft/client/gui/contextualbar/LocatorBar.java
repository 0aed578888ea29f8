// Stand-in for Minecraft's LocatorBar: a dot for each tracked waypoint within 60 degrees of where the camera looks.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class LocatorBar extends ContextualBar {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("hud/locator_bar_background");
    private static final Identifier DOT = Identifier.withDefaultNamespace("hud/locator_bar_dot/default_0");

    private final Minecraft minecraft;

    public LocatorBar(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, ContextualBar.left(guiGraphics), ContextualBar.top(guiGraphics), 182, 5);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        this.minecraft.player.connection.getWaypointManager().forEachWaypoint(this.minecraft.getCameraEntity(), waypoint -> {
            double angle = waypoint.yawAngleToCamera(this.minecraft.level, this.minecraft.gameRenderer.mainCamera(), entity -> deltaTracker.getGameTimeDeltaPartialTick(true));
            if (angle > -60.0 && angle < 60.0) {
                int x = guiGraphics.guiWidth() / 2 + Mth.floor(angle * 173.0 / 2.0 / 60.0) - 4;
                // One fixed sprite, untinted; Minecraft picks each dot's sprite by the waypoint's
                // style and distance, tints it with its colour and marks height.
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, DOT, x, ContextualBar.top(guiGraphics) - 2, 9, 9);
            }
        });
    }
}
