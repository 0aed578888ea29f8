// Stand-in for Minecraft's Hud: draws the in-game HUD for the camera player: hotbar, the contextual bar above it
// (experience, locator or jump), health, armour, food, air, the mount's health, the selected item's name, effects.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.contextualbar.ContextualBar;
import net.minecraft.client.gui.contextualbar.ExperienceBar;
import net.minecraft.client.gui.contextualbar.LocatorBar;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.WaypointStyleManager;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Hud {
    private static final Identifier HOTBAR = Identifier.withDefaultNamespace("hud/hotbar");
    private static final Identifier HOTBAR_SELECTION = Identifier.withDefaultNamespace("hud/hotbar_selection");
    private static final Identifier JUMP_BAR_BACKGROUND = Identifier.withDefaultNamespace("hud/jump_bar_background");
    private static final Identifier EFFECT_BACKGROUND = Identifier.withDefaultNamespace("hud/effect_background");

    private final Minecraft minecraft;
    private final ContextualBar experienceBar;
    private final ContextualBar locatorBar;
    private final ContextualBar jumpBar = new ContextualBar() {
        @Override
        public void extractBackground(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, JUMP_BAR_BACKGROUND, left(guiGraphics), top(guiGraphics), 182, 5);
        }
    };
    private final WaypointStyleManager waypointStyles = new WaypointStyleManager();

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.experienceBar = new ExperienceBar(minecraft);
        this.locatorBar = new LocatorBar(minecraft);
    }

    public boolean isHidden() {
        return this.minecraft.options.hideGui;
    }

    public WaypointStyleManager getWaypointStyles() {
        return this.waypointStyles;
    }

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        // Only the hotbar group and effects are drawn; Minecraft's HUD also has the crosshair,
        // chat, scoreboard and other layers.
        if (!this.isHidden() && this.getCameraPlayer() != null) {
            this.extractHotbarAndDecorations(guiGraphics, deltaTracker);
            this.extractEffects(guiGraphics);
        }
    }

    protected Player getCameraPlayer() {
        return this.minecraft.getCameraEntity() instanceof Player player ? player : null;
    }

    private void extractHotbarAndDecorations(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        this.extractItemHotbar(guiGraphics, deltaTracker);
        ContextualBar bar = this.nextContextualInfoState();
        bar.extractBackground(guiGraphics, deltaTracker);
        int level = this.minecraft.player.experienceLevel;
        if (level > 0) {
            ContextualBar.extractExperienceLevel(guiGraphics, this.minecraft.font, level);
        }
        if (this.minecraft.gameMode.canHurtPlayer()) {
            this.extractPlayerHealth(guiGraphics);
        }
        this.extractVehicleHealth(guiGraphics);
        bar.extractRenderState(guiGraphics, deltaTracker);
        this.extractSelectedItemName(guiGraphics);
    }

    /** The jump bar while a jump is charged, else the locator bar when there are waypoints, unless experience comes first. */
    private ContextualBar nextContextualInfoState() {
        // Game mode is not consulted here; Minecraft shows no experience bar in modes without
        // experience, such as creative.
        boolean waypoints = this.minecraft.player.connection.getWaypointManager().hasWaypoints();
        boolean jumping = this.minecraft.player.getVehicle() instanceof PlayerRideableJumping;
        if (jumping && this.willPrioritizeJumpInfo()) {
            return this.jumpBar;
        }
        return waypoints && !this.willPrioritizeExperienceInfo() ? this.locatorBar : this.experienceBar;
    }

    private boolean willPrioritizeJumpInfo() {
        return this.minecraft.player.getJumpRidingScale() > 0.0F;
    }

    /** Experience comes before waypoints once the player has any. */
    private boolean willPrioritizeExperienceInfo() {
        return this.minecraft.player.experienceLevel > 0 || this.minecraft.player.experienceProgress > 0.0F;
    }

    private void extractItemHotbar(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Player player = this.getCameraPlayer();
        int left = guiGraphics.guiWidth() / 2 - 91;
        int top = guiGraphics.guiHeight() - 22;
        // No offhand slot or attack indicator is drawn here, unlike Minecraft.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR, left, top, 182, 22);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION, left - 1 + player.getInventory().getSelectedSlot() * 20, top - 1, 24, 23);
        for (int i = 0; i < 9; i++) {
            this.extractSlot(guiGraphics, left + 3 + i * 20, top + 3, deltaTracker, player, player.getInventory().getItem(i), i + 1);
        }
    }

    protected void extractSlot(GuiGraphicsExtractor guiGraphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack stack, int seed) {
        // Only the item is drawn; Minecraft also animates a newly picked-up stack and draws its
        // count and durability.
        guiGraphics.item(stack, x, y);
    }

    /** Hearts from the left end of the hotbar, armour above them; food from the right end, air above it. */
    private void extractPlayerHealth(GuiGraphicsExtractor guiGraphics) {
        Player player = this.getCameraPlayer();
        int health = Mth.ceil(player.getHealth());
        int food = player.getFoodData().getFoodLevel();
        int left = guiGraphics.guiWidth() / 2 - 91;
        int right = guiGraphics.guiWidth() / 2 + 91;
        int bottom = guiGraphics.guiHeight() - 39;
        int armour = player.getArmorValue();
        int air = player.getAirSupply();
        boolean riding = player.getVehicle() instanceof LivingEntity;
        // Always ten hearts with nothing behind them; Minecraft sizes the rows by max health, adds
        // absorption and draws each heart on its container.
        for (int i = 0; i < 10; i++) {
            this.point(guiGraphics, "hud/heart/", health, i, left + i * 8, bottom);
            if (armour > 0) {
                this.point(guiGraphics, "hud/armor_", armour, i, left + i * 8, bottom - 10);
            }
            if (!riding) {
                this.point(guiGraphics, "hud/food_", food, i, right - i * 8 - 9, bottom);
            }
            if (air < player.getMaxAirSupply()) {
                String sprite = i < Mth.ceil(air * 10.0 / player.getMaxAirSupply()) ? "hud/air" : "hud/air_empty";
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace(sprite), right - i * 8 - 9, bottom - 10, 9, 9);
            }
        }
    }

    /** The i-th icon of a row of ten showing value points, two to an icon: full, half or empty. */
    private void point(GuiGraphicsExtractor guiGraphics, String prefix, int value, int i, int x, int y) {
        String state = value >= i * 2 + 2 ? "full" : value == i * 2 + 1 ? "half" : "empty";
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace(prefix + state), x, y, 9, 9);
    }

    /** The mount's hearts, in rows of ten from the right end of the hotbar, in place of the food bar. */
    private void extractVehicleHealth(GuiGraphicsExtractor guiGraphics) {
        if (this.getCameraPlayer().getVehicle() instanceof LivingEntity vehicle) {
            // No cap on the heart count here; Minecraft draws at most thirty.
            int hearts = Mth.ceil(vehicle.getMaxHealth() / 2.0F);
            int health = Mth.ceil(vehicle.getHealth());
            int bottom = guiGraphics.guiHeight() - 39;
            int right = guiGraphics.guiWidth() / 2 + 91;
            for (int i = 0; i < hearts; i++) {
                this.point(guiGraphics, "hud/heart/vehicle_", health, i, right - i % 10 * 8 - 9, bottom - i / 10 * 10);
            }
        }
    }

    private void extractSelectedItemName(GuiGraphicsExtractor guiGraphics) {
        ItemStack stack = this.getCameraPlayer().getMainHandItem();
        if (!stack.isEmpty()) {
            // Uses the item's toString and shows whenever something is held; Minecraft shows the
            // stack's styled hover name only for a short time after the selection changes.
            String name = stack.getItem().toString();
            int y = guiGraphics.guiHeight() - 59;
            if (!this.minecraft.gameMode.canHurtPlayer()) {
                y += 14;
            }
            guiGraphics.text(this.minecraft.font, name, (guiGraphics.guiWidth() - this.minecraft.font.width(name)) / 2, y, 0xFFFFFFFF, true);
        }
    }

    /** Effect icons in a row from the top right corner. */
    private void extractEffects(GuiGraphicsExtractor guiGraphics) {
        int x = guiGraphics.guiWidth();
        // All effects share one row here; Minecraft puts harmful ones in a second row below, skips
        // effects that hide their icon and blinks ones about to run out.
        for (MobEffectInstance effect : this.getCameraPlayer().getActiveEffects()) {
            x -= 25;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, EFFECT_BACKGROUND, x, 1, 24, 24);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, getMobEffectSprite(effect.getEffect()), x + 3, 4, 18, 18);
        }
    }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        return effect.unwrapKey().map(key -> key.identifier().withPath("mob_effect/" + key.identifier().getPath()))
                .orElse(Identifier.withDefaultNamespace("missingno"));
    }
}
