/*
 * Renders the HUD after changing client or server player state and compares draws as strings of
 * kind, target, position and size. The hud method turns each draw into its toString, and
 * assertDrawn only requires each expected string to be present. Extra draws therefore pass unless
 * a test counts or excludes them, as the overlay test does. ride mounts the player through the
 * client's interaction path, for tests that need a mount.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.waypoints.TrackedWaypoint;
import net.minecraft.world.waypoints.Waypoint;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The HUD in the 640x360 GUI of the 1920x1080 window (scale 3). */
class HudTest {
    /**
     * JUnit's default lifecycle builds a new instance for each test, so each test starts the game
     * here.
     */
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    private List<String> hud() {
        return this.mc.extractHud().draws().stream().map(Object::toString).toList();
    }

    private static void assertDrawn(List<String> drawn, String... expected) {
        for (String draw : expected) {
            assertTrue(drawn.contains(draw), () -> draw + " not in " + drawn);
        }
    }

    /** The player uses a horse, as the client sends it: the server puts the player on it, and the client sees that. */
    private void ride() {
        Horse horse = new Horse(this.server.level());
        this.server.level().addFreshEntity(horse);
        // The client copy shares the server horse's id and is added to the client level, so an
        // interaction sent by that id reaches the server horse.
        Horse copy = new Horse(this.mc.level);
        copy.setId(horse.getId());
        this.mc.level.addFreshEntity(copy);
        this.mc.gameMode.interact(this.mc.player, copy, new EntityHitResult(copy), InteractionHand.MAIN_HAND);
    }

    @Test
    void theHotbarBarsItemNameAndEffectsSitWhereTheMixinsPutThem() {
        this.mc.player.getInventory().setItem(2, new ItemStack(Items.DIAMOND));
        // The selection frame for slot 2 is drawn at 274,312, and the diamond sits 2 inside it at
        // 276,314.
        this.mc.player.getInventory().setSelectedSlot(2);
        this.mc.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        this.mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // Health 15 of 20 gives seven full hearts and then a half, and the half heart is drawn at
        // 288.
        this.mc.player.setHealth(15.0F);
        this.mc.player.setAirSupply(150);
        this.mc.player.addEffect(new MobEffectInstance(MobEffects.SPEED, 600));

        assertDrawn(this.hud(),
                "sprite harmonize:hud/hotbar at 232,306 size 176x32",
                "sprite harmonize:hud/hotbar_selection at 274,312 size 20x20",
                "item 1 minecraft:diamond at 276,314 size 16x16",
                "blit harmonize:textures/gui/sprites/hud/hotbar_offhand.png at 196,306 size 32x32",
                "item 1 minecraft:shield at 204,314 size 16x16",
                "sprite minecraft:hud/heart/full at 232,289 size 9x9",
                "sprite minecraft:hud/heart/half at 288,289 size 9x9",
                "sprite minecraft:hud/food_full at 399,289 size 9x9",
                "sprite minecraft:hud/armor_full at 248,279 size 9x9",
                "sprite minecraft:hud/air at 367,279 size 9x9",
                "text minecraft:diamond at 269,265 size 102x9",
                "sprite harmonize:mob_effect/speed at 618,4 size 18x18");

        this.ride();
        // Once riding, the mount's first heart takes 399,289, the spot where the food row was
        // drawn.
        assertDrawn(this.hud(), "sprite minecraft:hud/heart/vehicle_full at 399,289 size 9x9");
    }

    @Test
    void theOverlayDrawsTheExperienceLevelOnceAndTheJumpBarOfAChargingMount() {
        // Level 7 at half progress fills 80 of the bar's length; holding space for five client
        // ticks while riding charges the jump to 80 of the 160-wide background.
        this.mc.player.experienceLevel = 7;
        this.mc.player.experienceProgress = 0.5F;
        this.ride();
        GLFW.setKey(GLFW.GLFW_KEY_SPACE, true);
        for (int i = 0; i < 5; i++) {
            this.mc.player.tick();
        }
        GLFW.setKey(GLFW.GLFW_KEY_SPACE, false);

        List<String> drawn = this.hud();
        assertDrawn(drawn,
                "sprite harmonize:hud/experience_bar_progress at 240,343 size 80x12",
                "text 7 at 317,345 size 6x9",
                "sprite harmonize:hud/jump_bar_background at 240,343 size 160x12",
                "sprite harmonize:hud/jump_bar_progress at 240,343 size 80x12");
        // The level text must appear exactly once, even with the jump bar shown.
        assertEquals(1, drawn.stream().filter(d -> d.startsWith("text 7 ")).count(), drawn::toString);
        assertTrue(drawn.stream().noneMatch(d -> d.contains("minecraft:hud/experience_bar") || d.contains("minecraft:hud/jump_bar")), drawn::toString);
    }

    @Test
    void otherPlayersShowOnTheLocatorBarByDirectionAndDistance() {
        // The player faces yaw -45 while the near player, at 0,0,50, gets the large p_0 frame with
        // an 8x8 face. The far player, at 200,0,200, gets the small p_3 frame with a 2x1 face.
        this.mc.player.setYRot(-45.0F);
        ServerPlayer near = new ServerPlayer(this.server.getServer(), this.server.level(), UUID.randomUUID());
        ServerPlayer far = new ServerPlayer(this.server.getServer(), this.server.level(), UUID.randomUUID());
        this.server.level().addFreshEntity(near);
        this.server.level().addFreshEntity(far);
        this.mc.player.connection.getWaypointManager().trackWaypoint(TrackedWaypoint.setPosition(near.getUUID(), new Waypoint.Icon(), 0, 0, 50));
        this.mc.player.connection.getWaypointManager().trackWaypoint(TrackedWaypoint.setPosition(far.getUUID(), new Waypoint.Icon(), 200, 0, 200));

        assertDrawn(this.hud(),
                "blit harmonize:textures/gui/sprites/hud/locator_bar/directional_waypoints/se.png at 312,7 size 16x8",
                "blit harmonize:textures/gui/sprites/hud/locator_bar/players/p_0.png at 371,6 size 10x10",
                "blit minecraft:textures/entity/player/wide/steve.png at 372,7 size 8x8",
                "blit harmonize:textures/gui/sprites/hud/locator_bar/players/p_3.png at 318,9 size 4x4",
                "blit minecraft:textures/entity/player/wide/steve.png at 319,10 size 2x1");
    }

    @Test
    void theServersExhaustionReachesTheOverlay() {
        // The server's exhaustion reaches the client after a tick. At 40 pixels per unit, 3 gives
        // a 120-wide bar and 3.5 gives 140.
        this.server.causeFoodExhaustion(3.0F);
        this.server.doTick();
        assertDrawn(this.hud(), "blit harmonize:textures/gui/sprites/hud/exhaustion_bar_progress.png at 240,343 size 120x12");

        this.mc.player.causeFoodExhaustion(0.5F);
        assertDrawn(this.hud(), "blit harmonize:textures/gui/sprites/hud/exhaustion_bar_progress.png at 240,343 size 140x12");
    }

    @Test
    void theGuiScaleStopsAtAThreeHundredthOfTheFramebufferHeight() {
        Window window = this.mc.getWindow();
        // Scale 0 means automatic, and with a 1080-high framebuffer it gives 3. Asking for 4 is
        // held at 3, so the gui width stays 1920 / 3 = 640.
        assertEquals(3, window.calculateScale(0, false));
        window.setGuiScale(4);

        assertEquals(3, window.getGuiScale());
        assertEquals(640, window.getGuiScaledWidth());
    }
}
