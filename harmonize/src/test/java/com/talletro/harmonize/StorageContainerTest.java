/*
 * Opens each storage container screen and checks where the mod puts its slots, background, offhand
 * slot and trash slot. It then checks that shift-clicks move stacks between the container and the
 * player inventory but leave the offhand alone. Menu slots are ordered container first, then 27
 * inventory slots, 9 hotbar slots and one offhand slot, so every index below is an offset from the
 * container size.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.lwjgl.glfw.GLFW;

class StorageContainerTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /**
     * Main.open brings up the named screen; the assertion fails the test if the screen that opened
     * is not a container screen.
     */
    private AbstractContainerScreen<?> open(String name) {
        Main.open(this.mc, name);
        return assertInstanceOf(AbstractContainerScreen.class, this.mc.gui.screen());
    }

    private static List<Integer> at(Slot slot) {
        return List.of(slot.x, slot.y);
    }

    /**
     * Takes the first draw with the given name and returns its x, y and height, failing with the
     * full draw list when nothing matches.
     */
    private static List<Integer> at(List<Draw> draws, String what) {
        Draw draw = draws.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn in " + draws));
        return List.of(draw.x(), draw.y(), draw.height());
    }

    @ParameterizedTest
    @CsvSource({"chest, 27, 212, shulker_box, 8, 116", "large_chest, 54, 266, generic_54, 8, 170", "shulker_box, 27, 212, shulker_box, 8, 116",
            "dispenser, 9, 212, dispenser, 62, 116", "hopper, 5, 176, hopper, 44, 80"})
    void theScreenShowsTheMovedSlotsTheOffhandAndTheTrashSlot(String name, int size, int height, String texture, int firstX, int inventoryY) {
        AbstractContainerScreen<?> screen = this.open(name);
        AbstractContainerMenu menu = screen.getMenu();
        // The hotbar row is 24 above the bottom edge; for a chest of height 212 it is at 188.
        int hotbarY = height - 24;

        assertEquals(List.of(firstX, 26), at(menu.getSlot(0)));
        assertEquals(List.of(8, inventoryY), at(menu.getSlot(size)));
        assertEquals(List.of(8, hotbarY), at(menu.getSlot(size + 27)));
        Slot offhand = assertInstanceOf(OffhandSlot.class, menu.getSlot(size + 36));
        // The offhand slot reads inventory slot SLOT_OFFHAND and sits 28 pixels left of the panel,
        // on the hotbar row.
        assertEquals(List.of(Inventory.SLOT_OFFHAND, -28, hotbarY), List.of(offhand.getContainerSlot(), offhand.x, offhand.y));
        assertEquals(size + 37, menu.slots.size());

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        assertEquals(height, screen.getYSize());
        // The panel is anchored to the bottom: its top lies 22 plus its height above the scaled
        // window height.
        assertEquals(this.mc.getWindow().getGuiScaledHeight() - 22 - height, top);
        List<Draw> draws = this.mc.extractFrame(0, 0).draws();
        assertEquals(List.of(left, top, height), at(draws, "harmonize:textures/gui/container/" + texture + ".png"));
        // The trash slot is drawn 188 right of the panel's left edge on the hotbar row, 16 high.
        assertEquals(List.of(left + 188, top + hotbarY, 16), at(draws, "harmonize:container/slot/trash_slot"));
    }

    @ParameterizedTest
    @CsvSource({"chest, 27", "large_chest, 54", "shulker_box, 27", "dispenser, 9", "hopper, 5"})
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void shiftClickMovesStacksBetweenContainerAndInventoryButNotTheOffhand(String name, int size) {
        AbstractContainerScreen<?> screen = this.open(name);
        AbstractContainerMenu menu = this.server.containerMenu;
        Inventory inventory = this.server.getInventory();
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND, 4));
        inventory.setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.DIAMOND, 1));
        // Syncing after setting the stacks gives the client screen the same contents as the server
        // menu before any click.
        menu.broadcastChanges();

        // Holding left shift turns the clicks into shift-clicks; the finally block releases it so
        // no later click inherits it.
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        try {
            this.click(screen, 0);
            // From container slot 0 the four diamonds land in inventory index 8, the last hotbar
            // slot, while the offhand diamond stays at one.
            assertEquals(List.of(0, 4, 1), List.of(menu.getSlot(0).getItem().getCount(), inventory.getItem(8).getCount(), inventory.getItem(40).getCount()));

            // Menu index size + 35 is that last hotbar slot, so the stack goes back to container
            // slot 0.
            this.click(screen, size + 35);
            assertEquals(List.of(4, 0), List.of(menu.getSlot(0).getItem().getCount(), inventory.getItem(8).getCount()));

            // A shift-click on the offhand slot moves nothing: the container keeps four and the
            // offhand keeps one.
            this.click(screen, size + 36);
            assertEquals(List.of(4, 1), List.of(menu.getSlot(0).getItem().getCount(), inventory.getItem(40).getCount()));
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
    }

    private void click(AbstractContainerScreen<?> screen, int slot) {
        Slot target = screen.getMenu().getSlot(slot);
        // The click lands four pixels into the slot, inside its 16-pixel square.
        screen.mouseClicked(new MouseButtonEvent(screen.getGuiLeft() + target.x + 4, screen.getGuiTop() + target.y + 4, 0, 0), false);
    }
}
