/*
 * Checks the creative item screen that a creative player's inventory, or a tamed wolf's screen,
 * shows beside itself once the game-mode button is pressed. openCreative builds that state and
 * locate finds the creative screen's origin from where its background is drawn. The left and top
 * fields therefore come from a frame rather than from a screen object, and clickTab and grid both
 * measure from them. Clicks go to the container screen held in the screen field as a press
 * followed by a release, so clicks on the creative grid reach it through that screen. Tests
 * compare the client cursor with the server menu, the player's inventory and the wolf's equipment.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import com.talletro.harmonize.mixin.client.AbstractContainerScreenMixinAccessor;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;

import net.fabricmc.fabric.api.client.creativetab.v1.FabricCreativeModeInventoryScreen;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.client.creativetab.FabricCreativeGuiComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CreativeInventoryTest {
    private static final String BACKGROUND = "harmonize:textures/gui/container/creative_inventory.png";
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;
    /**
     * Created on the server level for each test instance, but tamed and added to the world only by
     * openCreative(true).
     */
    private final Wolf wolf = new Wolf(this.server.level());
    /**
     * Set by openCreative, or by hand before locate is called again. Every click helper sends its
     * events here and measures from left and top.
     */
    private AbstractContainerScreen<?> screen;
    private int left;
    private int top;

    /** A creative player opens the inventory (or its wolf's screen) and presses the creative-mode button beside it. */
    private AbstractContainerScreen<?> openCreative(boolean atTheWolf) {
        Main.open(this.mc, "creative");
        if (atTheWolf) {
            this.wolf.tame(this.server);
            this.server.level().addFreshEntity(this.wolf);
            // The client copy takes the server wolf's id and is stored in
            // HarmonizeClient.clientMount before the request to open that id's inventory is sent.
            Wolf clientWolf = new Wolf(this.mc.level);
            clientWolf.setId(this.wolf.getId());
            HarmonizeClient.clientMount = clientWolf;
            ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(this.wolf.getId()));
        }
        this.screen = (AbstractContainerScreen<?>) this.mc.gui.screen();
        // This static field survives across tests, so it is reset before each press of the button.
        Harmonize.isCreativeInterfaceOpen = false;
        // The button is found by its tooltip being the untranslated key gameMode.creative, and the
        // setup fails if no child has it. A child that is not an AbstractWidget would throw at the
        // cast.
        AbstractWidget button = this.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getTooltip() != null && w.getTooltip().message().getString().equals("gameMode.creative")).findFirst().orElseThrow();
        this.click(button.getX() + 4, button.getY() + 4);
        this.locate();
        return this.screen;
    }

    /** Finds the creative screen in a frame, as the player sees it, by its background. */
    private void locate() {
        Draw background = find(this.frame(0, 0), BACKGROUND);
        this.left = background.x();
        // The grid's reference top is 36 below the background's drawn y; the tabs sit above it, at
        // top - 11.
        this.top = background.y() + 36;
    }

    private List<Draw> frame(int mouseX, int mouseY) {
        return this.mc.extractFrame(mouseX, mouseY).draws();
    }

    private static Draw find(List<Draw> draws, String what) {
        return draws.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn in " + draws));
    }

    private void click(double x, double y) {
        this.screen.mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
        // Unlike the press-only helpers of the other screen tests, this one sends a release at the
        // same point after the press.
        this.screen.mouseReleased(new MouseButtonEvent(x, y, 0, 0));
    }

    /** Clicks the creative screen's tab that is the n-th shown, as all of them stand in one row above the grid. */
    private void clickTab(int n) {
        // Tab n's cell starts at left + 7 + 18n on the row 11 above top, so tab 6, for example, is
        // clicked at left + 119.
        this.click(this.left + 7 + 18 * n + 4, this.top - 11 + 4);
    }

    /** The items the creative screen's grid shows, row by row. */
    private List<String> grid() {
        // This keeps item draws inside the 162 by 162 box at left + 8, top + 26, which is nine
        // 18-pixel columns by nine rows, so a full grid shows 81 items. The order is draw order.
        return this.frame(0, 0).stream().filter(d -> d.kind().equals("item") && d.x() >= this.left + 8 && d.x() < this.left + 170
                && d.y() >= this.top + 26 && d.y() < this.top + 188).map(Draw::what).toList();
    }

    @Test
    void aCreativePlayersInventoryShowsTheCreativeScreenBesideIt() {
        InventoryScreen inventory = assertInstanceOf(InventoryScreen.class, this.openCreative(false));
        // The accessor exposes the creative screen that the inventory screen holds beside itself.
        FabricCreativeModeInventoryScreen creative = (FabricCreativeModeInventoryScreen) ((AbstractContainerScreenMixinAccessor) inventory).getHarmonize$dualCreativeScreen();
        this.clickTab(0);

        // The mouse rests on the all-items button at left + 173, top - 29, which is why its
        // tooltip appears at left + 177.
        List<Draw> draws = this.frame(this.left + 173 + 4, this.top - 29 + 4);
        // The creative screen starts 180 right of the inventory's left with its top 252 above the
        // bottom, and its background is 195 by 256.
        assertEquals(List.of(inventory.getGuiLeft() + 180, inventory.height - 252, 195, 256),
                List.of(this.left, this.top, find(draws, BACKGROUND).width(), find(draws, BACKGROUND).height()));
        // distinct() drops repeated identical tab draws, so each shown tab is counted once.
        List<Draw> tabs = draws.stream().filter(d -> d.what().startsWith("harmonize:textures/gui/sprites/container/tab/")).distinct().toList();
        assertEquals(IntStream.range(0, 10).mapToObj(i -> this.left + 7 + 18 * i).toList(), tabs.stream().map(Draw::x).sorted().toList(),
                "every shown category tab in one row, the inventory tab hidden");
        assertTrue(tabs.stream().allMatch(d -> d.y() == this.top - 11));
        assertFalse(draws.stream().anyMatch(d -> d.what().equals("1 minecraft:chest")), "the inventory tab's icon");
        Draw hotbars = find(draws, "harmonize:textures/gui/sprites/container/button/saved_hotbars_button_unselected.png");
        assertEquals(List.of(this.left + 155, this.top - 29), List.of(hotbars.x(), hotbars.y()));
        find(draws, "harmonize:textures/gui/sprites/container/button/all_items_button_highlighted.png");
        assertTrue(draws.contains(new Draw("tooltip", "All Items", this.left + 177, this.top - 25, 54, 9)), "the search tab is the all-items tab");
        find(draws, "key.category.minecraft.creative");

        // The last tab on page 0 must be the search tab, while this screen reports one page and
        // Fabric's own counter reports two.
        CreativeModeTab last = creative.getTabsOnPage(0).get(creative.getTabsOnPage(0).size() - 1);
        assertEquals(List.of(CreativeModeTabs.searchTab(), 1, 2), List.of(last, creative.getPageCount(), FabricCreativeGuiComponents.getPageCount()));
        assertFalse(draws.stream().anyMatch(d -> d.kind().equals("button")), "no page buttons for a single page");
    }

    @Test
    void theAllItemsTabHoldsEveryItemOnceAndScrollsByRows() {
        this.openCreative(false);
        this.click(this.left + 173 + 4, this.top - 29 + 4);

        List<String> shown = this.grid();
        assertEquals(81, shown.size());
        assertEquals(List.of("1 minecraft:stone", "1 minecraft:white_wool"), shown.subList(0, 2));
        find(this.frame(0, 0), "All Items");

        // Scrolling by -1 moves one row, so the first shown item is the tenth overall.
        this.screen.mouseScrolled(this.left + 80, this.top + 80, 0, -1);
        assertEquals("1 minecraft:light_gray_wool", this.grid().get(0), "one row further");
        // A scroll of -10 runs past the end and stops there. With 113 items in 13 rows, the last
        // nine rows begin at row 4, index 36, leaving 113 - 36 = 77 shown.
        this.screen.mouseScrolled(this.left + 80, this.top + 80, 0, -10);
        shown = this.grid();
        assertEquals(113 - 36, shown.size(), "the last rows, 113 items in all");
        assertEquals("1 minecraft:pig_spawn_egg", shown.get(shown.size() - 1));
    }

    @Test
    void typingBesideAContainerWithTheSearchOnFiltersTheCreativeItems() {
        this.openCreative(true);
        this.clickTab(1);
        // This click at left + 173, top + 7 is what turns the search on before any typing.
        this.click(this.left + 173 + 4, this.top + 7 + 4);

        for (char c : "white".toCharArray()) {
            // Characters go through the keyboard handler with the window handle rather than to the
            // screen, so they must find the search box while the wolf's container screen is the
            // one open.
            this.mc.keyboardHandler.charTyped(this.mc.getWindow().handle(), new CharacterEvent(c, 0));
        }

        assertEquals(List.of("wool", "carpet", "terracotta", "concrete", "concrete_powder", "stained_glass").stream().map(k -> "1 minecraft:white_" + k).toList(), this.grid());
        Draw text = find(this.frame(0, 0), "white");
        assertEquals(List.of(this.left + 10, this.top + 10), List.of(text.x(), text.y()));
    }

    @Test
    void anItemPickedBesideAContainerGoesIntoItsSlotOnTheServer() {
        AbstractContainerScreen<?> wolfScreen = this.openCreative(true);
        assertEquals(wolfScreen.getGuiLeft() + 180, this.left, "drawn beside the wolf's screen");
        // In tab 6 the sixth grid item is wolf armor, so the click below aims at column 5: left +
        // 8 + 5 * 18.
        this.clickTab(6);
        assertEquals("1 minecraft:wolf_armor", this.grid().get(5));

        this.click(this.left + 8 + 5 * 18 + 4, this.top + 26 + 4);
        assertTrue(wolfScreen.getMenu().getCarried().is(Items.WOLF_ARMOR));
        assertTrue(this.server.containerMenu.getCarried().is(Items.WOLF_ARMOR), "the server holds what the cursor holds");
        // The cell at 8,98 on the wolf's screen is the one that fills the wolf's body slot.
        this.click(wolfScreen.getGuiLeft() + 8 + 4, wolfScreen.getGuiTop() + 98 + 4);

        assertTrue(this.wolf.getItemBySlot(EquipmentSlot.BODY).is(Items.WOLF_ARMOR));
        assertTrue(wolfScreen.getMenu().getCarried().isEmpty());

        // The creative screen returns without the button, so locate runs on the new inventory
        // screen. The pick at the first grid cell is then dropped on the cell at 8,202, which is
        // inventory index 0.
        Main.open(this.mc, "creative");
        InventoryScreen inventory = (InventoryScreen) this.mc.gui.screen();
        this.screen = inventory;
        this.locate();
        this.click(this.left + 8 + 4, this.top + 26 + 4);
        this.click(inventory.getGuiLeft() + 8 + 4, inventory.getGuiTop() + 202 + 4);
        assertTrue(this.server.getInventory().getItem(0).is(Items.IRON_HELMET), "the inventory's change reaches the server");
    }

    @Test
    void anItemPickedFromTheCreativeScreenAndPlacedInTheInventoryLeavesNoCopyOnTheCursor() {
        InventoryScreen inventory = (InventoryScreen) this.openCreative(false);
        this.clickTab(1);
        this.click(this.left + 8 + 4, this.top + 26 + 4);
        // A server tick after each click lets the server take in the pick before the place, and
        // the place before the checks.
        this.server.doTick();
        this.click(inventory.getGuiLeft() + 8 + 4, inventory.getGuiTop() + 202 + 4);
        this.server.doTick();

        assertEquals("1 minecraft:white_wool", this.server.getInventory().getItem(0).toString());
        assertTrue(inventory.getMenu().getCarried().isEmpty());
    }

    @Test
    void aCreativeShiftClickOnTheTrashClearsTheInventoryAndWithCtrlEverySlot() {
        InventoryScreen inventory = (InventoryScreen) this.openCreative(false);
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        try {
            find(this.frame(inventory.getGuiLeft() + 188 + 4, inventory.getGuiTop() + 202 + 4), "Clear Inventory");
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_CONTROL, true);
            find(this.frame(inventory.getGuiLeft() + 188 + 4, inventory.getGuiTop() + 202 + 4), "Clear All");
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_CONTROL, false);

            // Shift is still held while the wolf's screen opens. The trash on this screen sits at
            // 188,224, because its hotbar row is lower than the inventory's at 202.
            AbstractContainerScreen<?> wolfScreen = this.openCreative(true);
            this.server.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 5));
            this.server.getInventory().setItem(35, new ItemStack(Items.DIRT, 5));
            this.server.getInventory().setItem(40, new ItemStack(Items.SHIELD));
            this.wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WOLF_ARMOR));
            this.click(wolfScreen.getGuiLeft() + 188 + 4, wolfScreen.getGuiTop() + 224 + 4);

            // Shift alone empties main slots 0 and 35 and the offhand at 40, but leaves the wolf's
            // armor in place.
            assertEquals(List.of(true, true, true, false), List.of(this.server.getInventory().getItem(0).isEmpty(),
                    this.server.getInventory().getItem(35).isEmpty(), this.server.getInventory().getItem(40).isEmpty(),
                    this.wolf.getItemBySlot(EquipmentSlot.BODY).isEmpty()));
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_CONTROL, true);
            this.click(wolfScreen.getGuiLeft() + 188 + 4, wolfScreen.getGuiTop() + 224 + 4);
            assertTrue(this.wolf.getItemBySlot(EquipmentSlot.BODY).isEmpty(), "every slot of the open menu, the wolf's too");
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_CONTROL, false);
        }
    }
}
