/*
 * Drives the beacon screen through a started client and the server player behind its connection,
 * checking the layout, the drawn background and the payment-and-power flow. Each test opens a
 * beacon with openBeacon and then acts by clicking at the gui origin plus a slot or widget offset
 * plus 4, which lands the click inside the slot or button rather than on its corner. Server-side
 * changes reach the client through broadcastChanges, and the client screen picks them up on tick.
 * For that reason the flow test puts items on the server, broadcasts, and ticks the screen before
 * it reads a button's state.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;
import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BeaconTest {
    /**
     * JUnit's default lifecycle builds a new instance for each test method, so this runs before
     * every test.
     */
    private final Minecraft mc = Main.start();
    /**
     * The server-side player whose inventory and open menu the tests change directly and then
     * compare with the client screen.
     */
    private final ServerPlayer server = this.mc.getConnection().server().player;

    private BeaconScreen openBeacon() {
        Main.open(this.mc, "beacon");
        return assertInstanceOf(BeaconScreen.class, this.mc.gui.screen());
    }

    /**
     * Matches on a substring of each child's runtime simple class name, so "Power" picks up every
     * power button class, in children() order. The cast throws if a matching child is not an
     * AbstractWidget.
     */
    private List<AbstractWidget> widgets(BeaconScreen screen, String name) {
        return screen.children().stream().filter(w -> w.getClass().getSimpleName().contains(name)).map(AbstractWidget.class::cast).toList();
    }

    /**
     * Shift is held only for this one click and is released in finally, so an exception during the
     * click cannot leave the key pressed for later tests.
     */
    private void click(BeaconScreen screen, Slot slot, boolean shift) {
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
        try {
            this.click(screen.getGuiLeft() + slot.x + 4, screen.getGuiTop() + slot.y + 4);
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
    }

    private void click(int x, int y) {
        // Sends a left-button press (button 0) to whatever screen is open at that moment rather
        // than to a held reference, so it still works after the screen changes.
        this.mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    @Test
    void theBeaconIsLaidOutAsTheMixinsSay() {
        BeaconScreen screen = this.openBeacon();
        BeaconMenu menu = screen.getMenu();
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        // The screen's top leaves a 22-pixel gap between the 212-tall panel and the bottom of the
        // gui-scaled window.
        assertEquals(this.mc.getWindow().getGuiScaledHeight() - 22 - 212, top);
        // These are x,y pairs for slots 0, 1, 28 and 37. Slots 1 and 28 share x 8 and sit 72 apart
        // vertically, and slot 37 lies at x -28, left of the panel, on slot 28's row.
        assertEquals(List.of(26, 35, 8, 116, 8, 188, -28, 188), List.of(menu.getSlot(0).x, menu.getSlot(0).y,
                menu.getSlot(1).x, menu.getSlot(1).y, menu.getSlot(28).x, menu.getSlot(28).y, menu.getSlot(37).x, menu.getSlot(37).y));
        assertInstanceOf(OffhandSlot.class, menu.getSlot(37));
        // A single assertFalse on visible || active means every vanilla confirm button must be
        // both hidden and inactive.
        for (AbstractWidget vanillaButton : this.widgets(screen, "Confirm")) {
            assertFalse(vanillaButton.visible || vanillaButton.active);
        }
        assertFalse(this.widgets(screen, "Cancel").get(0).visible);
        // Each power button's position is taken relative to the gui origin and paired with its
        // size, so the comparison does not depend on the window size.
        List<List<Integer>> powers = this.widgets(screen, "Power").stream()
                .map(w -> List.of(w.getX() - left, w.getY() - top, w.getWidth(), w.getHeight())).toList();
        // The columns are at x 61, 79, 97 and 133, and the rows at y 25 and 43. Each button is an
        // 18x18 cell, and the column at 97 has only the upper row.
        assertEquals(List.of(List.of(61, 25, 18, 18), List.of(61, 43, 18, 18), List.of(79, 25, 18, 18), List.of(79, 43, 18, 18),
                List.of(97, 25, 18, 18), List.of(133, 25, 18, 18), List.of(133, 43, 18, 18)), powers);

        // With the mouse at 0,0, the frame must draw the level-4 background exactly at the gui
        // origin.
        assertTrue(this.mc.extractFrame(0, 0).draws().stream().anyMatch(d -> d.x() == left && d.y() == top
                && d.what().equals("harmonize:textures/gui/container/beacon/beacon_level_4.png")));
    }

    @Test
    void theCheckButtonWantsAPaymentAndAPrimaryPowerThenSetsTheBeacon() {
        BeaconScreen screen = this.openBeacon();
        BeaconMenu serverMenu = (BeaconMenu) this.server.containerMenu;
        BeaconCheckButton check = (BeaconCheckButton) this.widgets(screen, "Check").get(0);
        // Inventory index 0 gets a single diamond and index 40, the offhand, gets five stone, so
        // the client menu shows both once changes are broadcast.
        this.server.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
        this.server.getInventory().setItem(40, new ItemStack(Items.STONE, 5));
        serverMenu.broadcastChanges();

        screen.tick();
        // This is the first power button from the layout test, at 61,25; clicking it chooses a
        // primary power before any payment is present.
        this.click(screen.getGuiLeft() + 61 + 4, screen.getGuiTop() + 25 + 4);
        screen.tick();
        assertFalse(check.active, "no payment yet");

        // Menu slot 37 is the offhand slot, and the assertion below pins where a shift-click sends
        // its stack.
        this.click(screen, screen.getMenu().getSlot(37), true);
        assertEquals(5, this.server.getInventory().getItem(8).getCount(), "the offhand's stack goes to the end of the hotbar");
        // Inventory index 9 is what menu slot 1 shows, so the next shift-click moves from there
        // toward the payment slot.
        this.server.getInventory().setItem(9, new ItemStack(Items.DIAMOND, 3));
        serverMenu.broadcastChanges();
        this.click(screen, screen.getMenu().getSlot(1), true);
        // From 3 diamonds, 1 enters payment slot 0 and 2 stay behind, so the payment slot takes a
        // single item.
        assertEquals(1, serverMenu.getSlot(0).getItem().getCount(), "one of the stack pays");
        assertEquals(2, this.server.getInventory().getItem(9).getCount(), "the rest stays in its slot");
        assertEquals(1, this.server.getInventory().getItem(0).getCount(), "nothing joins the hotbar's diamond");
        // The tick lets the screen re-read the filled payment slot before the check button's state
        // is asserted.
        screen.tick();
        assertTrue(check.active);
        this.click(check.getX() + 4, check.getY() + 4);

        // After the check click, the server applies the chosen primary, consumes the payment and
        // closes the screen, and the player's open menu returns to its own inventory menu.
        assertEquals(MobEffects.SPEED, serverMenu.getPrimaryEffect());
        assertFalse(serverMenu.getSlot(0).hasItem(), "the payment is taken");
        assertNull(this.mc.gui.screen());
        assertSame(this.server.inventoryMenu, this.server.containerMenu);
    }

    @Test
    void aBeaconsOwnSecondaryPowerStaysWhenItsScreenOpens() {
        BeaconScreen screen = this.openBeacon();
        BeaconMenu serverMenu = (BeaconMenu) this.server.containerMenu;
        // Data index 1 holds the primary effect and index 2 the secondary; setting both to the
        // same effect gives the beacon a power of its own before any click.
        serverMenu.setData(1, BeaconMenu.encodeEffect(MobEffects.SPEED));
        serverMenu.setData(2, BeaconMenu.encodeEffect(MobEffects.SPEED));
        // The payment goes straight into the server slot, and no power button is clicked, so
        // confirming relies only on the powers the beacon already had.
        serverMenu.getSlot(0).set(new ItemStack(Items.DIAMOND));
        serverMenu.broadcastChanges();

        screen.tick();
        BeaconCheckButton check = (BeaconCheckButton) this.widgets(screen, "Check").get(0);
        this.click(check.getX() + 4, check.getY() + 4);

        assertEquals(MobEffects.SPEED, serverMenu.getSecondaryEffect(), "speed II, as the beacon had it");
    }
}
