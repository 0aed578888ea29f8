/*
 * Adjusts vanilla HUD drawing in place instead of replacing it. Mob effect sprite lookups are
 * redirected to the harmonize namespace. Health-bar coordinates are shifted by rewriting chosen
 * int locals as they are stored. Hotbar and item-name heights are moved by redirecting guiHeight()
 * calls. The vanilla XP level draw is suppressed, the harmonize overlay is drawn when hotbar
 * decorations finish, and the contextual bar choice is forced toward the locator bar. The vertical
 * shifts all come from HUD_OFFSET plus HOTBAR_ADDITIONAL_OFFSET, a combined -32 pixels.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeOverlayRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Redirects mob effect sprites to our custom textures and repositions HUD elements.
 */
@Mixin(Hud.class)
public class HudMixin {
    
    @Unique private static final int HUD_OFFSET = -16;
    @Unique private static final int HOTBAR_ADDITIONAL_OFFSET = -16;
    @Unique private static final int LEFT_BARS_X_OFFSET = 3;
    @Unique private static final int RIGHT_BARS_X_OFFSET = -3;
    /**
     * At 0 this adds nothing but keeps the health bars tunable separately from the hotbar.
     */
    @Unique private static final int SURVIVAL_BARS_EXTRA_Y_OFFSET = 0;
    
    /**
     * Redirect mob effect sprite lookups to use our harmonize namespace.
     */
    @Inject(
        method = "getMobEffectSprite",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void harmonize$redirectMobEffectSprite(
            Holder<MobEffect> effectHolder,
            CallbackInfoReturnable<Identifier> cir
    ) {
        // Only registry-keyed effects are redirected; a holder without a key leaves the return
        // value unset, so vanilla's lookup runs. The effect's own namespace is dropped, so only
        // the path decides the sprite.
        if (effectHolder != null) {
            effectHolder.unwrapKey().ifPresent(key -> {
                // Example: an effect with path "speed" maps to harmonize:mob_effect/speed.
                String path = key.identifier().getPath();
                Identifier customSprite = Identifier.fromNamespaceAndPath(
                    "harmonize",
                    "mob_effect/" + path
                );
                cir.setReturnValue(customSprite);
            });
        }
    }
    
    // ===================================================================================================
    // HUD Positioning
    // ===================================================================================================
    
    /**
     * Move health bars up by HUD_OFFSET + survival offset.
     */
    @ModifyVariable(
        method = "extractPlayerHealth",
        at = @At(value = "STORE"),
        ordinal = 4
    )
    private int harmonize$moveHealthBaseUp(int original) {
        // The ordinal selects the fifth int local in extractPlayerHealth, and every store to it is
        // shifted by -32; if the target's local order changes, a different variable is moved.
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET + SURVIVAL_BARS_EXTRA_Y_OFFSET;
    }
    
    /**
     * Move mount health bar up by HUD_OFFSET + survival offset.
     */
    @ModifyVariable(
        method = "extractVehicleHealth",
        at = @At(value = "STORE"),
        ordinal = 2
    )
    private int harmonize$moveVehicleHealthUp(int original) {
        // Same -32 shift, applied to the third int local of extractVehicleHealth.
        return original + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET + SURVIVAL_BARS_EXTRA_Y_OFFSET;
    }
    
    /**
     * Adjust left health bars x-start.
     */
    @ModifyVariable(
        method = "extractPlayerHealth",
        at = @At(value = "STORE"),
        ordinal = 2
    )
    private int harmonize$adjustLeftBarsX(int original) {
        // Moves the left bar group 3 pixels right, toward the centre.
        return original + LEFT_BARS_X_OFFSET;
    }
    
    /**
     * Adjust right health bars x-start.
     */
    @ModifyVariable(
        method = "extractPlayerHealth",
        at = @At(value = "STORE"),
        ordinal = 3
    )
    private int harmonize$adjustRightBarsX(int original) {
        // Moves the right bar group 3 pixels left, mirroring the left bars.
        return original + RIGHT_BARS_X_OFFSET;
    }
    
    /**
     * Adjust mount health bar starting x-position.
     */
    @ModifyVariable(
        method = "extractVehicleHealth",
        at = @At(value = "STORE"),
        ordinal = 3
    )
    private int harmonize$adjustMountHealthX(int original) {
        // Uses the right-side offset, so the mount health bar lines up with the player's
        // right-hand bars.
        return original + RIGHT_BARS_X_OFFSET;
    }
    
    /**
     * Move hotbar up by HUD_OFFSET + additional offset.
     */
    @Redirect(
        method = "extractItemHotbar",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I")
    )
    private int harmonize$modifyHotbarHeight(GuiGraphicsExtractor guiGraphics) {
        // Every guiHeight() call in extractItemHotbar sees a height 38 pixels smaller. Example:
        // 240 becomes 202.
        return guiGraphics.guiHeight() + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET - 6;
    }
    
    /**
     * Move selected item name up by HUD_OFFSET + additional offset, and further up when the player can't be hurt.
     */
    @Redirect(
        method = "extractSelectedItemName",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;guiHeight()I")
    )
    private int harmonize$modifySelectedItemNameHeight(GuiGraphicsExtractor guiGraphics) {
        // Example: a 240-pixel GUI gives 240 - 32 - 4 = 204, or 190 when the game mode reports the
        // player cannot be hurt.
        int base = guiGraphics.guiHeight() + HUD_OFFSET + HOTBAR_ADDITIONAL_OFFSET - 4;
        if (Minecraft.getInstance().gameMode != null && !Minecraft.getInstance().gameMode.canHurtPlayer()) {
            base -= 14;
        }
        return base;
    }
    
    /**
     * Deactivate vanilla XP level rendering.
     */
    @Redirect(
        method = "extractHotbarAndDecorations",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/contextualbar/ContextualBar;extractExperienceLevel(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;I)V"
        )
    )
    private void harmonize$redirectRenderExperienceLevel(
            GuiGraphicsExtractor guiGraphics,
            Font font,
            int level
    ) {
    }
    
    /**
     * Render custom Harmonize overlay.
     */
    @Inject(
        method = "extractHotbarAndDecorations",
        at = @At("RETURN")
    )
    private void harmonize$renderOverlay(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Injected at RETURN so the overlay is drawn after the bars and hotbar of this pass.
        HarmonizeOverlayRenderer.render(guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(true), false);
    }
    
    /**
     * Make the locator bar system always active.
     */
    @Redirect(
        method = "nextContextualInfoState",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/waypoints/ClientWaypointManager;hasWaypoints()Z"
        )
    )
    private boolean harmonize$alwaysShowLocator(ClientWaypointManager manager) {
        // The locator bar is treated as having waypoints even when the manager holds none.
        return true;
    }
    
    /**
     * Disable jump bar priority.
     */
    @Redirect(
        method = "nextContextualInfoState",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/Hud;willPrioritizeJumpInfo()Z"
        )
    )
    private boolean harmonize$disableJumpBarPriority(Hud instance) {
        // Jump information never outranks the other contextual bar choices.
        return false;
    }
    
    /**
     * Disable experience bar priority.
     */
    @Redirect(
        method = "nextContextualInfoState",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/Hud;willPrioritizeExperienceInfo()Z"
        )
    )
    private boolean harmonize$disableXpBarPriority(Hud instance) {
        // Experience information never outranks the other choices either, so together with the two
        // redirects above the locator bar is selected.
        return false;
    }
}
