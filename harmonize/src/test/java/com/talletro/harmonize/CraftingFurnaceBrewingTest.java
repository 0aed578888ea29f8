/*
 * Opens the crafting table, crafter, furnace and brewing stand screens on a started client and
 * checks their slot layout, draw positions and shift-click routing. Layout tests read the draws of
 * one extracted frame and compare them with the gui origin. assertFrame holds the rules all four
 * share: a screen placed 22 above the bottom, its last slot an OffhandSlot at x -28 on the hotbar
 * row, and a trash slot drawn at x 188 on that same row. Shift-click tests place stacks with put,
 * which also broadcasts, then shift-click on the client screen. They end with assertHolds, which
 * checks the server slot and the client copy together.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CraftingFurnaceBrewingTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /**
     * The screen is opened by name through Main.open, and the call fails the test unless the
     * current screen is of the given class; the screen is returned already typed.
     */
    private <T extends AbstractContainerScreen<?>> T open(String name, Class<T> type) {
        Main.open(this.mc, name);
        return assertInstanceOf(type, this.mc.gui.screen());
    }

    private List<Draw> frame() {
        return this.mc.extractFrame(0, 0).draws();
    }

    /**
     * Returns the first draw whose what() matches, and the error message lists every draw so a
     * missing one can be located.
     */
    private static Draw find(List<Draw> draws, String what) {
        return draws.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn in " + draws));
    }

    private static void assertAt(int x, int y, Draw draw) {
        assertEquals(List.of(x, y), List.of(draw.x(), draw.y()), draw.toString());
    }

    /**
     * The varargs hold triples of slot index, x and y. A trailing partial triple reads past the
     * end of the array and throws.
     */
    private static void assertSlots(AbstractContainerScreen<?> screen, int... indexXY) {
        for (int i = 0; i < indexXY.length; i += 3) {
            Slot slot = screen.getMenu().getSlot(indexXY[i]);
            assertEquals(List.of(indexXY[i + 1], indexXY[i + 2]), List.of(slot.x, slot.y), "slot " + indexXY[i]);
        }
    }

    /** The screen's size and place, its last slot the offhand, and the trash slot drawn beside the hotbar row. */
    private static void assertFrame(AbstractContainerScreen<?> screen, int height, int hotbarY, List<Draw> draws) {
        assertEquals(height, screen.getYSize());
        assertEquals(screen.height - 22 - height, screen.getGuiTop());
        // The offhand is taken as whatever slot is last in the menu, so this holds whatever its
        // index is on each screen.
        Slot offhand = screen.getMenu().slots.get(screen.getMenu().slots.size() - 1);
        assertInstanceOf(OffhandSlot.class, offhand);
        assertEquals(List.of(-28, hotbarY), List.of(offhand.x, offhand.y));
        // The trash slot sprite shares its y with the offhand, which is the hotbar row, and sits
        // 188 to the right of the gui origin.
        assertAt(screen.getGuiLeft() + 188, screen.getGuiTop() + hotbarY, find(draws, "harmonize:container/slot/trash_slot"));
    }

    private void click(double x, double y) {
        this.mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    /**
     * The slot is written on the server and broadcast at once, so the client's copy matches before
     * the next click.
     */
    private void put(int slot, Item item, int count) {
        this.server.containerMenu.getSlot(slot).set(new ItemStack(item, count));
        this.server.containerMenu.broadcastChanges();
    }

    private void shiftClick(AbstractContainerScreen<?> screen, int index) {
        Slot slot = screen.getMenu().getSlot(index);
        // Shift is released in finally so an exception cannot leave it held for later tests; the
        // +4 lands inside the slot.
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        try {
            this.click(screen.getGuiLeft() + slot.x + 4, screen.getGuiTop() + slot.y + 4);
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
    }

    /**
     * Count and item are compared as one string so a failure shows both. An empty slot prints as 0
     * and air, so assertHolds(slot, Items.AIR, 0) asserts an empty slot.
     */
    private void assertHolds(int slot, Item item, int count) {
        ItemStack stack = this.server.containerMenu.getSlot(slot).getItem();
        assertEquals(count + " " + item, stack.getCount() + " " + stack.getItem(), "server slot " + slot);
        // The client's copy of the slot must print exactly like the server stack, which catches a
        // sync that missed the client.
        assertEquals(stack.toString(), this.mc.player.containerMenu.getSlot(slot).getItem().toString(), "client slot " + slot);
    }

    @Test
    void theCraftingTableIsLaidOutAndDrawnAsTheMixinsSay() {
        CraftingScreen screen = this.open("crafting_table", CraftingScreen.class);
        List<Draw> draws = this.frame();

        assertFrame(screen, 212, 188, draws);
        // Slot 9 at 80,62 is 36 right of and 36 below slot 1 at 44,26, the far corner of a 3x3
        // grid of 18-pixel cells; slot 0 sits apart at 116,44.
        assertSlots(screen, 0, 116, 44, 1, 44, 26, 9, 80, 62, 10, 8, 116, 37, 8, 188);
        assertAt(screen.getGuiLeft(), screen.getGuiTop(), find(draws, "harmonize:textures/gui/container/crafting_table.png"));
        // The title is the translated name of the crafting table, drawn 10 in from each edge of
        // the gui origin.
        assertAt(screen.getGuiLeft() + 10, screen.getGuiTop() + 10,
                find(draws, Component.translatable(Items.CRAFTING_TABLE.getDescriptionId()).getString()));
    }

    @Test
    void shiftClicksOnTheCraftingTableFillTheGridAndSendTheResultToTheHotbarsEnd() {
        CraftingScreen screen = this.open("crafting_table", CraftingScreen.class);
        // Slot 37 is the hotbar slot the layout test placed at 8,188, and slot 0 is the slot at
        // 116,44 beside the grid.
        this.put(37, Items.DIRT, 5);
        this.put(0, Items.STONE, 4);

        // Shift-clicking slot 0 sends its stone to 45, the end of the hotbar, and shift-clicking
        // 37 sends the dirt into grid slot 1. Slot 46, the offhand, must stay empty.
        this.shiftClick(screen, 0);
        this.shiftClick(screen, 37);

        this.assertHolds(1, Items.DIRT, 5);
        this.assertHolds(45, Items.STONE, 4);
        this.assertHolds(46, Items.AIR, 0);
    }

    @Test
    void theCrafterIsLaidOutAndDrawnAsTheMixinsSay() {
        CrafterScreen screen = this.open("crafter", CrafterScreen.class);
        List<Draw> draws = this.frame();

        assertFrame(screen, 212, 188, draws);
        // Slot 45 lies at 116,43 inside the panel, so the offhand that assertFrame checks is a
        // later slot.
        assertSlots(screen, 0, 44, 26, 8, 80, 62, 9, 8, 116, 36, 8, 188, 45, 116, 43);
        Draw background = find(draws, "minecraft:textures/gui/container/crafter.png");
        assertAt(screen.getGuiLeft(), screen.getGuiTop(), background);
        // The crafter's background is drawn at the full 212 height that assertFrame checked for
        // the screen.
        assertEquals(212, background.height());
    }

    @Test
    void shiftClicksOnTheCrafterMoveBetweenGridAndInventoryOnly() {
        CrafterScreen screen = this.open("crafter", CrafterScreen.class);
        // Slot 4 is in the grid (slots 0 to 8 span 44,26 to 80,62) and slot 9 is the first
        // inventory slot at 8,116.
        this.put(4, Items.DIRT, 3);
        this.put(9, Items.STONE, 2);

        // The grid stack goes to 44, the end of the hotbar, and the inventory stack goes to grid
        // slot 0. Neither lands in slot 45 or in the offhand at 46.
        this.shiftClick(screen, 4);
        this.shiftClick(screen, 9);

        this.assertHolds(44, Items.DIRT, 3);
        this.assertHolds(0, Items.STONE, 2);
        this.assertHolds(46, Items.AIR, 0);
    }

    @Test
    void theCrafterShowsWhetherItIsPoweredBesideItsGrid() {
        // A block entity built directly and opened by the server player, so the test can change
        // its triggered state and watch the client screen.
        CrafterBlockEntity crafter = new CrafterBlockEntity();
        this.server.openMenu(crafter);
        CrafterScreen screen = assertInstanceOf(CrafterScreen.class, this.mc.gui.screen());
        int x = screen.getGuiLeft() + 102;
        int y = screen.getGuiTop() + 44;

        assertAt(x, y, find(this.frame(), "minecraft:container/crafter/unpowered_redstone"));
        // broadcastChanges carries the new triggered state to the client before the next frame is
        // extracted, and the sprite at the same spot switches to the powered one.
        crafter.setTriggered(true);
        this.server.containerMenu.broadcastChanges();
        assertAt(x, y, find(this.frame(), "minecraft:container/crafter/powered_redstone"));
    }

    @Test
    void theFurnaceIsLaidOutAndDrawnAsTheMixinsSay() {
        FurnaceScreen screen = this.open("furnace", FurnaceScreen.class);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // The furnace data order is lit time, lit duration, cooking progress and cooking total, so
        // 100 of 200 in each means half burnt and half cooked. The flame and arrow sizes below are
        // what these halves produce.
        int[] burningHalfwayCookedHalfway = {100, 200, 100, 200};
        for (int i = 0; i < 4; i++) {
            this.server.containerMenu.setData(i, burningHalfwayCookedHalfway[i]);
        }
        this.server.containerMenu.broadcastChanges();
        List<Draw> draws = this.frame();

        // This screen is 226 tall with its hotbar at 202, 14 more than the crafting table's 212
        // and 188, and the background below starts 14 down at top + 14.
        assertFrame(screen, 226, 202, draws);
        // The three triples at x 62, 62 and 98 are slots 0, 1 and 2; slot 3 at 8,130 and slot 30
        // at 8,202 start the inventory and hotbar rows.
        assertSlots(screen, 0, 62, 40, 1, 62, 76, 2, 98, 58, 3, 8, 130, 30, 8, 202);
        assertAt(left, top + 14, find(draws, "harmonize:textures/gui/container/furnace.png"));
        Draw flame = find(draws, "harmonize:container/furnace/lit_progress");
        assertEquals(List.of(left + 66, top + 65, 8, 5), List.of(flame.x(), flame.y(), flame.width(), flame.height()));
        Draw arrow = find(draws, "harmonize:container/furnace/burn_progress");
        assertEquals(List.of(left + 84, top + 62, 4, 8), List.of(arrow.x(), arrow.y(), arrow.width(), arrow.height()));
        assertAt(left + 137, top + 111, find(draws, "harmonize:textures/gui/sprites/container/button/recipe_book_button_unselected.png"));
    }

    @Test
    void shiftClicksOnTheFurnaceSendSmeltablesAndFuelInAndResultsToTheHotbarsEnd() {
        FurnaceScreen screen = this.open("furnace", FurnaceScreen.class);
        this.put(30, Items.RAW_IRON, 8);
        this.put(31, Items.COAL, 2);
        this.put(3, Items.DIAMOND, 1);
        this.put(2, Items.STONE, 5);

        // Each shift-click acts on the state the previous one left. Raw iron goes to 0 and coal to
        // 1, the diamond from slot 3 goes to 30, the start of the hotbar, and the stone from 2
        // goes to 38, its end, leaving offhand 39 empty.
        for (int slot : new int[] {30, 31, 3, 2}) {
            this.shiftClick(screen, slot);
        }

        this.assertHolds(0, Items.RAW_IRON, 8);
        this.assertHolds(1, Items.COAL, 2);
        this.assertHolds(30, Items.DIAMOND, 1);
        this.assertHolds(38, Items.STONE, 5);
        this.assertHolds(39, Items.AIR, 0);
    }

    @Test
    void theBrewingStandIsLaidOutAndDrawnAsTheMixinsSay() {
        BrewingStandScreen screen = this.open("brewing_stand", BrewingStandScreen.class);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Brewing stand data index 0 is the brew time and 1 is the fuel; the fuel and progress
        // sprite sizes below follow from 200 and 20.
        this.server.containerMenu.setData(0, 200);
        this.server.containerMenu.setData(1, 20);
        this.server.containerMenu.broadcastChanges();
        List<Draw> draws = this.frame();

        assertFrame(screen, 226, 202, draws);
        // Bottle slots 0 and 2 are on x 98, slots 3 and 4 are on x 62, and slots 5 and 32 start
        // the inventory and hotbar rows.
        assertSlots(screen, 0, 98, 40, 2, 98, 76, 3, 62, 40, 4, 62, 76, 5, 8, 130, 32, 8, 202);
        assertAt(left, top + 14, find(draws, "minecraft:textures/gui/container/brewing_stand.png"));
        Draw fuel = find(draws, "minecraft:container/brewing_stand/fuel_length");
        assertEquals(List.of(left + 66, top + 62, 8, 8), List.of(fuel.x(), fuel.y(), fuel.width(), fuel.height()));
        Draw brewing = find(draws, "minecraft:container/brewing_stand/brew_progress");
        assertEquals(List.of(left + 84, top + 62, 4, 8), List.of(brewing.x(), brewing.y(), brewing.width(), brewing.height()));
        // The title is drawn as the untranslated key, at 10,24, which is the usual 10,10 moved
        // down by the 14-pixel background offset.
        assertAt(left + 10, top + 24, find(draws, "container.brewing"));
    }

    @Test
    void shiftClicksOnTheBrewingStandSortFuelIngredientsAndBottles() {
        BrewingStandScreen screen = this.open("brewing_stand", BrewingStandScreen.class);
        this.put(32, Items.BLAZE_POWDER, 3);
        this.put(33, Items.NETHER_WART, 2);
        this.put(34, Items.GLASS_BOTTLE, 1);
        this.put(5, Items.DIAMOND, 1);

        // Blaze powder goes to fuel slot 4, nether wart to ingredient slot 3 and the bottle to 0.
        // The diamond from inventory slot 5 goes to 32, the start of the hotbar.
        for (int slot : new int[] {32, 33, 34, 5}) {
            this.shiftClick(screen, slot);
        }

        this.assertHolds(4, Items.BLAZE_POWDER, 3);
        this.assertHolds(3, Items.NETHER_WART, 2);
        this.assertHolds(0, Items.GLASS_BOTTLE, 1);
        this.assertHolds(32, Items.DIAMOND, 1);
    }

    @Test
    void theRecipeBookOpensBesideTheScreenAndClicksOnItAreNotOutside() {
        CraftingScreen screen = this.open("crafting_table", CraftingScreen.class);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Three diamonds go into hotbar slot 37, and the click at 8,188 picks them up onto the
        // cursor before the book is opened.
        this.put(37, Items.DIAMOND, 3);
        this.click(left + 8 + 4, top + 188 + 4);

        // This is the recipe book button at 137,97, 14 above where the taller furnace screen puts
        // it at 137,111.
        this.click(left + 137 + 4, top + 97 + 4);

        List<Draw> draws = this.frame();
        // The book's x is the centred 176-wide panel's left edge less 151, and its y is 224 above
        // the bottom. A width of 640, for instance, gives 232 - 151 = 81.
        int bookX = (screen.width - 176) / 2 - 151;
        int bookY = screen.height - 256 + 32;
        // Opening the book leaves the screen's own left edge where it was.
        assertEquals(left, screen.getGuiLeft());
        assertAt(bookX, bookY, find(draws, "harmonize:textures/gui/container/recipe_book.png"));
        List<Draw> tabs = draws.stream().filter(d -> d.what().equals("minecraft:recipe_book/tab")).toList();
        assertEquals(5, tabs.size());
        // The second of five tabs sits 30 left of the book and 3 + 27 below its top.
        assertAt(bookX - 30, bookY + 3 + 27, tabs.get(1));
        find(draws, "harmonize:textures/gui/sprites/container/button/recipe_book_button_selected.png");

        // A click inside the book and a click just left of the offhand slot both keep the three
        // diamonds carried. A click 60 past the panel's right edge counts as outside, and the
        // cursor empties.
        this.click(bookX + 70, bookY + 70);
        this.click(left - 34, top + 190);
        assertEquals(3, this.server.containerMenu.getCarried().getCount());
        this.click(left + 176 + 60, top + 10);
        assertTrue(this.server.containerMenu.getCarried().isEmpty());
    }
}
