/*
 * Drives the player inventory screen through a started client and the server-side player behind
 * its connection, and checks the layout the mod gives that screen: slot positions, where the
 * background, recipe button and player model are drawn, the left-handed mirror, the trash slot and
 * the mod's empty-slot icons. Each test opens a screen, then reads either the menu's slots or the
 * draw list that extractFrame returns for one frame at a given mouse position. Clicks go to
 * whatever screen is open through its mouseClicked. The last test checks that a slot update for a
 * mount screen's menu reaches that menu even while the client player's containerMenu points at its
 * own inventory menu.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talletro.harmonize.gui.SaddleOnlyMountScreen;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class InventoryScreenTest {
    private final Minecraft mc = Main.start();
    /**
     * Server-side twin of the client player; tests that click set the same items on both sides so
     * the client and server slots agree.
     */
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /**
     * Opens the screen through Main.open by name, and fails the test unless the open screen is an
     * InventoryScreen, which it returns already cast.
     */
    private InventoryScreen openInventory() {
        Main.open(this.mc, "inventory");
        return assertInstanceOf(InventoryScreen.class, this.mc.gui.screen());
    }

    private List<Draw> frame(int mouseX, int mouseY) {
        return this.mc.extractFrame(mouseX, mouseY).draws();
    }

    /**
     * Matches what() exactly and returns the first match; the failure message prints the whole
     * frame so a missing sprite can be told from a renamed one.
     */
    private static Draw find(List<Draw> draws, String what) {
        return draws.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn in " + draws));
    }

    /**
     * Reads the screen at call time, so a click after a screen change goes to the new screen.
     */
    private void click(double x, double y) {
        this.mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    @Test
    void theInventoryIsLaidOutAsTheMixinsSay() {
        InventoryScreen screen = this.openInventory();
        InventoryMenu menu = this.mc.player.inventoryMenu;
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        assertEquals(234, screen.getYSize());
        // The panel sits 22 above the bottom and is then lowered by 8: at a scaled height of 300,
        // top = 300 - 22 - 234 + 8 = 52.
        assertEquals(this.mc.getWindow().getGuiScaledHeight() - 22 - 234 + 8, top);
        // Vanilla menu order: slot 0 is the crafting result, 1 the first crafting cell, 5 the
        // first armour slot, 9 the first main slot, 36 the first hotbar slot and 45 the offhand,
        // here placed 28 left of the panel on the hotbar row.
        assertEquals(List.of(152, 31), List.of(menu.getSlot(0).x, menu.getSlot(0).y));
        assertEquals(List.of(98, 22), List.of(menu.getSlot(1).x, menu.getSlot(1).y));
        assertEquals(List.of(62, 22), List.of(menu.getSlot(5).x, menu.getSlot(5).y));
        assertEquals(List.of(8, 130), List.of(menu.getSlot(9).x, menu.getSlot(9).y));
        assertEquals(List.of(8, 202), List.of(menu.getSlot(36).x, menu.getSlot(36).y));
        assertEquals(List.of(-28, 202), List.of(menu.getSlot(45).x, menu.getSlot(45).y));

        List<Draw> draws = this.frame(0, 0);
        Draw background = find(draws, "harmonize:textures/gui/container/inventory.png");
        // Drawn 4 above top with height 230, so the texture ends at top + 226, 8 short of the 234
        // screen height.
        assertEquals(List.of(left, top - 4, 230), List.of(background.x(), background.y(), background.height()));
        Draw recipeButton = find(draws, "harmonize:textures/gui/sprites/container/button/recipe_book_button_unselected.png");
        // The recipe button is shifted 3 up from top + 114, to top + 111.
        assertEquals(List.of(left + 137, top + 114 - 3), List.of(recipeButton.x(), recipeButton.y()));
        Draw player = draws.stream().filter(d -> d.kind().equals("entity")).findFirst().orElseThrow();
        // The player model must be the final draw so nothing covers it.
        assertEquals(draws.size() - 1, draws.indexOf(player), "the player is drawn last, over the rest");
        assertEquals(List.of(left - 8, top + 6), List.of(player.x(), player.y()));
    }

    @Test
    void aLeftHandedPlayerHasTheOffhandOnTheRight() {
        this.mc.options.mainHand().set(HumanoidArm.LEFT);
        // Both the option and the entity's arm are set, so the menu and the drawing agree on
        // handedness.
        this.mc.player.setMainArm(HumanoidArm.LEFT);
        try {
            InventoryScreen screen = this.openInventory();

            // Left-handed, the offhand takes x 188, the spot where the right-handed layout puts
            // the trash slot.
            assertEquals(188, this.mc.player.inventoryMenu.getSlot(45).x);
            List<Draw> draws = this.frame(0, 0);
            // The offhand frame is drawn at the panel's width, 176, plus 4.
            assertTrue(draws.stream().anyMatch(d -> d.what().endsWith("hotbar_offhand.png") && d.x() == screen.getGuiLeft() + 176 + 4));
            // The trash slot moves to x -28, where the offhand was.
            assertEquals(screen.getGuiLeft() - 28, find(draws, "harmonize:container/slot/trash_slot").x());
        } finally {
            // Resets the option even if an assertion fails, so later screens in this client start
            // right-handed.
            this.mc.options.mainHand().set(HumanoidArm.RIGHT);
        }
    }

    @Test
    void theTrashSlotShowsItsTooltipAndDeletesTheCarriedStack() {
        InventoryScreen screen = this.openInventory();
        // Right-handed, the trash slot is at (188, 202) from the panel corner, on the hotbar row.
        int trashX = screen.getGuiLeft() + 188;
        int trashY = screen.getGuiTop() + 202;

        // The mouse is 4 pixels inside the 16-pixel slot, so the slot counts as hovered.
        Draw trash = find(this.frame(trashX + 4, trashY + 4), "harmonize:container/slot/trash_slot");
        assertEquals(List.of(trashX, trashY), List.of(trash.x(), trash.y()));
        // The tooltip shows as a draw whose what() is the translated text.
        find(this.frame(trashX + 4, trashY + 4), Component.translatable("inventory.binSlot").getString());

        this.mc.player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 4));
        this.server.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 4));
        Slot hotbar = this.mc.player.inventoryMenu.getSlot(36);
        this.click(screen.getGuiLeft() + hotbar.x + 4, screen.getGuiTop() + hotbar.y + 4);
        // Checked on the server, which proves the pickup click reached it and not only the client.
        assertEquals(4, this.server.inventoryMenu.getCarried().getCount());

        // Dropping the carried stack on the trash slot must empty it on both sides and leave the
        // hotbar slot empty.
        this.click(trashX + 4, trashY + 4);

        assertTrue(this.mc.player.inventoryMenu.getCarried().isEmpty());
        assertTrue(this.server.inventoryMenu.getCarried().isEmpty());
        assertTrue(this.server.getInventory().getItem(0).isEmpty());
    }

    @Test
    void aClickOverTheOffhandAreaIsNotAClickOutside() {
        InventoryScreen screen = this.openInventory();
        screen.getMenu().setCarried(new ItemStack(Items.STONE, 3));

        // Six pixels left of the offhand slot at x -28 still counts as inside the screen, so the
        // stack stays carried.
        this.click(screen.getGuiLeft() - 34, screen.getGuiTop() + 200);
        assertEquals(3, screen.getMenu().getCarried().getCount());

        // Further out the click counts as outside and the carried stack is thrown.
        this.click(screen.getGuiLeft() - 60, screen.getGuiTop() + 200);
        assertTrue(screen.getMenu().getCarried().isEmpty(), "a click further out drops the stack");
    }

    @Test
    void openScreensDrawTheLocatorBarAndOverlayButThePauseMenuDoesNot() {
        this.openInventory();
        List<String> drawn = this.frame(0, 0).stream().map(Draw::what).toList();
        assertTrue(drawn.contains("harmonize:textures/gui/sprites/hud/locator_bar.png"), drawn::toString);
        assertTrue(drawn.contains("harmonize:hud/experience_bar_background"), drawn::toString);

        this.mc.setScreen(new PauseScreen(Component.translatable("menu.game")));
        // Under the pause menu the frame has no draws at all, not only no locator bar.
        assertTrue(this.frame(0, 0).isEmpty());
    }

    @Test
    void emptyArmourAndOffhandSlotsShowTheHarmonizeIcons() {
        this.openInventory();
        List<Draw> draws = this.frame(0, 0);

        for (String icon : List.of("helmet", "chestplate", "leggings", "boots", "shield")) {
            find(draws, "harmonize:container/slot/" + icon);
        }
        // None of the vanilla slot sprites may appear alongside the mod's icons.
        assertFalse(draws.stream().anyMatch(d -> d.what().startsWith("minecraft:container/slot/")));
    }

    @Test
    void slotPacketsForTheScreensMenuReachItWhileThePlayerHoldsAnother() {
        Wolf wolf = new Wolf(this.server.level());
        wolf.tame(this.server);
        this.server.level().addFreshEntity(wolf);
        // The client copy is not added to the client level; it only shares the server wolf's id
        // and is set as clientMount before the request.
        Wolf clientWolf = new Wolf(this.mc.level);
        clientWolf.setId(wolf.getId());
        HarmonizeClient.clientMount = clientWolf;
        ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(wolf.getId()));
        SaddleOnlyMountScreen screen = assertInstanceOf(SaddleOnlyMountScreen.class, this.mc.gui.screen());
        // Points the client player at its inventory menu, as if it held another menu, while the
        // mount screen stays open.
        this.mc.player.containerMenu = this.mc.player.inventoryMenu;

        this.server.containerMenu.getSlot(1).set(new ItemStack(Items.DIAMOND, 2));
        // Broadcasting sends the slot change for the mount menu to the client.
        this.server.containerMenu.broadcastChanges();

        assertEquals(2, screen.getMenu().getSlot(1).getItem().getCount());
        // The update must not switch the player's containerMenu back to the mount menu.
        assertSame(this.mc.player.inventoryMenu, this.mc.player.containerMenu);
    }
}
