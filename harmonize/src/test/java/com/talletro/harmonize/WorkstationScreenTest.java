/*
 * Opens each workstation screen and checks its size, slot and sprite placement and how its
 * controls act. The controls covered are anvil renaming, smithing icons, the grindstone error,
 * stonecutter paging and selection, loom patterns, cartography map previews and enchanting through
 * a separate check button, plus shift-clicks in and out of each input. open stores the screen and
 * its left and top corner in fields that every later helper reads, so open must come first in each
 * test. Positions are asserted from that corner, and actions go through real screen clicks with
 * shift set through GLFW.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.lwjgl.glfw.GLFW;

class WorkstationScreenTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;
    /**
     * Set by open and read by click, clickSlot and shiftIn; it stays null until open runs.
     */
    private AbstractContainerScreen<?> screen;
    private int left;
    private int top;

    private AbstractContainerScreen<?> open(String name) {
        Main.open(this.mc, name);
        this.screen = assertInstanceOf(AbstractContainerScreen.class, this.mc.gui.screen());
        this.left = this.screen.getGuiLeft();
        this.top = this.screen.getGuiTop();
        return this.screen;
    }

    private List<Draw> frame(int mouseX, int mouseY) {
        return this.mc.extractFrame(mouseX, mouseY).draws();
    }

    /**
     * Returns the first draw with this name, failing with the whole draw list when none matches.
     */
    private static Draw find(List<Draw> draws, String what) {
        return draws.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn in " + draws));
    }

    private static List<Integer> at(Draw draw) {
        return List.of(draw.x(), draw.y());
    }

    private void click(double x, double y) {
        this.screen.mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    /**
     * Shift is set only for this click and always released in finally, so a failed click leaves no
     * key held.
     */
    private void clickSlot(int index, boolean shift) {
        Slot slot = this.screen.getMenu().getSlot(index);
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
        try {
            this.click(this.left + slot.x + 4, this.top + slot.y + 4);
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
    }

    /** Puts a stack in the first hotbar slot on both sides, as the game had it, and shift-clicks it into the open menu. */
    private void shiftIn(ItemStack stack) {
        // Separate copies go to each side so the client and server stacks are distinct objects.
        this.server.getInventory().setItem(0, stack.copy());
        this.mc.player.getInventory().setItem(0, stack.copy());
        AbstractContainerMenu menu = this.screen.getMenu();
        // Finds the menu index of the slot showing the client inventory's slot 0, which differs
        // per workstation, and shift-clicks it.
        this.clickSlot(IntStream.range(0, menu.slots.size()).filter(i -> menu.getSlot(i).container == this.mc.player.getInventory()
                && menu.getSlot(i).getContainerSlot() == 0).findFirst().orElseThrow(), true);
    }

    /**
     * Reads the server's open menu rather than the client screen's menu.
     */
    private ItemStack serverSlot(int index) {
        return this.server.containerMenu.getSlot(index).getItem();
    }

    /**
     * Each row gives the panel height, the screen's own slots as index:x:y, the offhand slot
     * index, the hotbar row, the background texture with its y offset, and whether the trash slot
     * is drawn; the hotbar row is always height minus 24, for example 226 - 24 = 202.
     */
    @ParameterizedTest
    @CsvSource({
            "anvil, 212, 0:44:26 1:80:26 2:116:26, 39, 188, harmonize:textures/gui/container/anvil.png, 0, true",
            "smithing_table, 226, 0:26:40 1:26:58 2:26:76 3:134:58, 40, 202, minecraft:textures/gui/container/smithing.png, 14, false",
            "grindstone, 226, 0:62:58 1:62:76 2:98:67, 39, 202, harmonize:textures/gui/container/grindstone.png, 32, true",
            "stonecutter, 226, 0:8:58 1:152:58, 38, 202, harmonize:textures/gui/container/stonecutter.png, 14, true",
            "loom, 226, 0:8:40 1:8:58 2:8:76 3:152:58, 40, 202, harmonize:textures/gui/container/loom.png, 14, true",
            "cartography_table, 226, 0:8:41 1:8:59 2:152:50, 39, 202, minecraft:textures/gui/container/cartography_table.png, -4, false",
            "enchanting_table, 226, 0:44:4 1:80:4, 38, 202, minecraft:textures/gui/container/enchanting_table.png, 14, false"})
    void eachWorkstationIsLaidOutAsItsMixinsSay(String name, int height, String ownSlots, int offhand, int hotbarY, String background, int backgroundY,
            boolean trashDrawn) {
        AbstractContainerScreen<?> screen = this.open(name);
        AbstractContainerMenu menu = screen.getMenu();

        // Every workstation panel is 176 wide.
        assertEquals(List.of(176, height), List.of(screen.getXSize(), screen.getYSize()));
        // The panel is centred horizontally and anchored 22 above the bottom: a 226-high panel on
        // a 480-high screen has its top at 232.
        assertEquals(List.of((screen.width - 176) / 2, screen.height - 22 - height), List.of(this.left, this.top));
        for (String slot : ownSlots.split(" ")) {
            String[] s = slot.split(":");
            Slot own = menu.getSlot(Integer.parseInt(s[0]));
            assertEquals(List.of(Integer.parseInt(s[1]), Integer.parseInt(s[2])), List.of(own.x, own.y), name + " slot " + s[0]);
        }
        // The first inventory slot sits at offhand - 36 in the menu, at x 8 and 72 above the
        // hotbar; for the anvil that is slot 3 at 8, 116.
        assertEquals(List.of(8, hotbarY - 72), List.of(menu.getSlot(offhand - 36).x, menu.getSlot(offhand - 36).y));
        // The slot just before the offhand is the last hotbar slot, at x 152.
        assertEquals(List.of(152, hotbarY), List.of(menu.getSlot(offhand - 1).x, menu.getSlot(offhand - 1).y));
        // The offhand is the menu's last slot, so the slot count is one more than its index.
        assertEquals(offhand + 1, menu.slots.size());
        assertInstanceOf(OffhandSlot.class, menu.getSlot(offhand));
        assertEquals(List.of(-28, hotbarY), List.of(menu.getSlot(offhand).x, menu.getSlot(offhand).y));

        List<Draw> draws = this.frame(0, 0);
        // The background starts backgroundY below the top; the cartography table's starts 4 above
        // it.
        assertEquals(List.of(this.left, this.top + backgroundY), at(find(draws, background)));
        if (trashDrawn) {
            assertEquals(List.of(this.left + 188, this.top + hotbarY), at(find(draws, "harmonize:container/slot/trash_slot")));
        } else {
            // Screens without a trash slot draw the hotbar offhand texture 36 left of the panel
            // and 32 above its bottom.
            assertEquals(List.of(this.left - 36, this.top + height - 32), at(find(draws, "harmonize:textures/gui/hotbar_offhand.png")));
        }
    }

    @Test
    void theAnvilRenamesInItsMovedNameBoxAndShowsTheHarmonizeSpritesAndLabels() {
        this.open("anvil");
        EditBox name = (EditBox) this.screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
        // The rename box sits at 11, 68 from the corner, and its disabled frame is drawn at 7, 61
        // while no item is in.
        assertEquals(List.of(this.left + 11, this.top + 68), List.of(name.getX(), name.getY()));
        assertEquals(List.of(this.left + 7, this.top + 61), at(find(this.frame(0, 0), "harmonize:container/anvil/text_field_disabled")));

        this.shiftIn(new ItemStack(Items.DIAMOND_SWORD));
        // With a sword in and the name not yet changed, the error sprite shows at 97, 25.
        assertEquals(List.of(this.left + 97, this.top + 25), at(find(this.frame(0, 0), "harmonize:container/anvil/error")));
        // The typed character is appended to the box's value, and the server's result must carry
        // that whole value as its name.
        this.screen.charTyped(new CharacterEvent('!', 0));

        String typed = name.getValue();
        assertTrue(typed.endsWith("!"));
        assertEquals(typed, this.serverSlot(2).getHoverName().getString());
        List<Draw> draws = this.frame(0, 0);
        assertFalse(draws.stream().anyMatch(d -> d.what().endsWith("/error")));
        assertEquals(List.of(this.left + 7, this.top + 61), at(find(draws, "harmonize:container/anvil/text_field")));
        Draw cost = find(draws, "container.repair.cost");
        // The cost label is centred across the 176 width at y 50.
        assertEquals(List.of(this.left + (176 - cost.width()) / 2, this.top + 50), at(cost));
        assertEquals(List.of(this.left + 10, this.top + 10), at(find(draws, "block.minecraft.anvil")));
        assertEquals(List.of(this.left + 10, this.top + 100), at(find(draws, "container.inventory")));

        // With zero levels the shift-click takes nothing, and the result keeps its name.
        this.clickSlot(2, true);
        assertEquals(typed, this.serverSlot(2).getHoverName().getString(), "no levels to pay with");
        // Levels are set on both sides so client and server agree that the rename can be paid for.
        this.server.experienceLevel = 1;
        this.mc.player.experienceLevel = 1;
        this.clickSlot(2, true);
        // The renamed sword moves to inventory index 8, and the one level is spent.
        assertEquals(typed, this.server.getInventory().getItem(8).getHoverName().getString());
        assertEquals(0, this.server.experienceLevel);
    }

    @Test
    void theSmithingTableShowsTheHarmonizeIconsUnderItsEmptySlots() {
        this.open("smithing_table");
        List<Draw> draws = this.frame(0, 0);
        // The template icon fills the empty first slot, and the entity preview is drawn at 141 -
        // 52 right and 75 + 13 down.
        assertEquals(List.of(this.left + 26, this.top + 40), at(find(draws, "harmonize:container/slot/smithing_template")));
        assertEquals(List.of(this.left + 141 - 52, this.top + 75 + 13), at(draws.stream().filter(d -> d.kind().equals("entity")).findFirst().orElseThrow()));

        this.shiftIn(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
        // A tick after the template lands lets the screen switch the other slots' icons to the
        // template's helmet and ingot.
        this.screen.tick();
        draws = this.frame(0, 0);
        assertFalse(draws.stream().anyMatch(d -> d.what().equals("harmonize:container/slot/smithing_template")));
        assertEquals(List.of(this.left + 26, this.top + 58), at(find(draws, "harmonize:container/slot/helmet")));
        assertEquals(List.of(this.left + 26, this.top + 76), at(find(draws, "harmonize:container/slot/ingot")));
        assertFalse(draws.stream().anyMatch(d -> d.what().startsWith("minecraft:container/slot/")), "the cycling backgrounds are not drawn");

        // Thirty more ticks advance the icon cycle until a sword icon is drawn.
        for (int i = 0; i < 30; i++) {
            this.screen.tick();
        }
        find(this.frame(0, 0), "harmonize:container/slot/sword");
        this.shiftIn(new ItemStack(Items.DIAMOND_SWORD));
        this.shiftIn(new ItemStack(Items.NETHERITE_INGOT));
        // With template, sword and ingot in, result slot 3 holds a netherite sword.
        assertTrue(this.serverSlot(3).is(Items.NETHERITE_SWORD));
        // Once every input is filled, no harmonize slot icon is drawn above top + 100.
        assertFalse(this.frame(0, 0).stream().anyMatch(d -> d.what().startsWith("harmonize:container/slot/") && d.y() < this.top + 100));
    }

    @Test
    void theGrindstoneShowsItsErrorWhereTheMixinPutsIt() {
        this.open("grindstone");
        this.shiftIn(new ItemStack(Items.DIAMOND_SWORD));

        // A sword without enchantments gives no result, so the error sprite is drawn at 79, 66.
        assertTrue(this.serverSlot(2).isEmpty(), "a sword without enchantments grinds to nothing");
        assertEquals(List.of(this.left + 79, this.top + 32 + 34), at(find(this.frame(0, 0), "harmonize:container/grindstone/error")));
        // The grindstone's title sits at 10, 42.
        assertEquals(List.of(this.left + 10, this.top + 42), at(find(this.frame(0, 0), "block.minecraft.grindstone")));
    }

    @Test
    void theStonecutterShowsTwelveRecipesAPageAndScrollsDragsAndSelectsAsTheMixinComputes() {
        this.open("stonecutter");
        this.shiftIn(new ItemStack(Items.COBBLED_DEEPSLATE));
        List<Draw> draws = this.frame(0, 0);
        // Twelve recipe buttons fill a page: four columns and three rows, 18 pixels apart,
        // starting from 43, 39.
        List<Draw> buttons = draws.stream().filter(d -> d.what().equals("harmonize:container/stonecutter/recipe")).toList();
        assertEquals(12, buttons.size());
        assertEquals(List.of(this.left + 43, this.top + 39), at(buttons.get(0)));
        assertEquals(List.of(this.left + 43 + 3 * 18, this.top + 39 + 2 * 18), at(buttons.get(11)));
        // Each button's item is drawn one pixel inside it; the draw name gives the count and item,
        // here two slabs.
        assertEquals(List.of(this.left + 44, this.top + 40), at(find(draws, "2 minecraft:cobbled_deepslate_slab")));
        assertEquals(List.of(this.left + 124, this.top + 40), at(find(draws, "harmonize:container/stonecutter/scroller")));

        // One scroll notch down moves the list by a row, so the first button shows polished
        // deepslate and the scroller moves 36 down.
        this.screen.mouseScrolled(this.left + 60, this.top + 60, 0, -1);
        draws = this.frame(0, 0);
        assertEquals(List.of(this.left + 44, this.top + 40), at(find(draws, "1 minecraft:polished_deepslate")), "one row down");
        assertEquals(List.of(this.left + 124, this.top + 40 + 36), at(find(draws, "harmonize:container/stonecutter/scroller")));

        // Pressing the scroller at its new place and dragging 40 up returns the list to its first
        // row.
        this.click(this.left + 126, this.top + 80);
        this.screen.mouseDragged(new MouseButtonEvent(this.left + 126, this.top + 40, 0, 0), 0, -40);
        this.screen.mouseReleased(new MouseButtonEvent(this.left + 126, this.top + 40, 0, 0));
        assertEquals(List.of(this.left + 44, this.top + 40), at(find(this.frame(0, 0), "2 minecraft:cobbled_deepslate_slab")), "dragged back up");

        // The click falls on column 1 of row 1, which with four columns is recipe 1 * 4 + 1 = 5, a
        // polished deepslate slab.
        this.click(this.left + 43 + 18 + 5, this.top + 39 + 18 + 5);
        assertEquals(5, ((StonecutterMenu) this.server.containerMenu).getSelectedRecipeIndex());
        assertTrue(this.serverSlot(1).is(Items.POLISHED_DEEPSLATE_SLAB));
        // The selected highlight is drawn at that button's place, 61, 57.
        assertEquals(List.of(this.left + 61, this.top + 57), at(find(this.frame(0, 0), "harmonize:container/stonecutter/recipe_selected")));
    }

    @Test
    void theLoomShowsItsIconsAndLaysOutAndChoosesPatternsAsTheMixinSays() {
        this.open("loom");
        List<Draw> draws = this.frame(0, 0);
        // Empty loom inputs show banner, dye and pattern icons 18 apart down x 8.
        assertEquals(List.of(this.left + 8, this.top + 40), at(find(draws, "harmonize:container/slot/banner")));
        assertEquals(List.of(this.left + 8, this.top + 58), at(find(draws, "harmonize:container/slot/dye")));
        assertEquals(List.of(this.left + 8, this.top + 76), at(find(draws, "harmonize:container/slot/banner_pattern")));

        this.shiftIn(new ItemStack(Items.WHITE_BANNER));
        this.shiftIn(new ItemStack(Items.RED_DYE));
        draws = this.frame(0, 0);
        // The loom draws its pattern buttons with the game's stonecutter sprites.
        List<Draw> buttons = draws.stream().filter(d -> d.what().equals("minecraft:container/stonecutter/recipe")).toList();
        assertEquals(6, buttons.size());
        // Six buttons are laid out in two columns from 79, 39, so button 5 is column 1 of row 2,
        // at 97, 75.
        assertEquals(List.of(this.left + 79 + 18, this.top + 39 + 2 * 18), at(buttons.get(5)));
        assertEquals(List.of(this.left + 124, this.top + 40), at(find(draws, "minecraft:container/stonecutter/scroller")));
        assertFalse(draws.stream().anyMatch(d -> d.what().equals("harmonize:container/slot/banner")));

        // The stone on the cursor shows whether a click counts as outside the panel, which would
        // drop it.
        this.screen.getMenu().setCarried(new ItemStack(Items.STONE));
        // This click lands left of the panel near the offhand; the next one picks pattern button
        // 3, column 1 of row 1.
        this.click(this.left - 34, this.top + 200);
        this.click(this.left + 79 + 18 + 5, this.top + 39 + 18 + 5);
        assertEquals(Items.STONE, this.screen.getMenu().getCarried().getItem(), "clicks in the offhand and pattern areas are not outside");
        // The output banner gets exactly one layer, the pattern behind that button.
        assertEquals(List.of(BannerPatterns.SQUARE_TOP_RIGHT),
                this.serverSlot(3).get(DataComponents.BANNER_PATTERNS).layers().stream().map(layer -> layer.pattern()).toList());
        draws = this.frame(0, 0);
        // The chosen button is drawn highlighted at 97, 57, and the banner preview at 51, 46.
        assertEquals(List.of(this.left + 97, this.top + 57), at(find(draws, "minecraft:container/stonecutter/recipe_selected")));
        assertEquals(List.of(this.left + 51, this.top + 46), at(draws.stream().filter(d -> d.kind().equals("banner")).findFirst().orElseThrow()));
    }

    @Test
    void theCartographyTableDrawsTheResultingMapWhereItsMixinMovesIt() {
        this.open("cartography_table");
        // Map 7 is registered on both levels with empty data so both sides can draw and copy the
        // filled map.
        this.server.level().setMapData(new MapId(7), new MapItemSavedData((byte) 0, false));
        this.mc.level.setMapData(new MapId(7), new MapItemSavedData((byte) 0, false));
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.MAP_ID, new MapId(7));
        this.shiftIn(map);
        List<Draw> draws = this.frame(0, 0);
        // The background starts 4 above the top and is 230 high.
        assertEquals(List.of(this.left, this.top - 4, 230), List.of(find(draws, "minecraft:textures/gui/container/cartography_table.png").x(),
                find(draws, "minecraft:textures/gui/container/cartography_table.png").y(), find(draws, "minecraft:textures/gui/container/cartography_table.png").height()));
        assertEquals(List.of(this.left + 55, this.top + 24), at(find(draws, "minecraft:container/cartography_table/map")));
        // A single map is drawn 58 wide, 4 inside its frame at 55, 24.
        assertEquals(List.of(this.left + 59, this.top + 28, 58), List.of(find(draws, "map_7").x(), find(draws, "map_7").y(), find(draws, "map_7").width()));

        this.shiftIn(new ItemStack(Items.MAP));
        // A blank map in input 1 makes a copy, so the result holds two.
        assertEquals(2, this.serverSlot(2).getCount());
        draws = this.frame(0, 0);
        List<Draw> copies = draws.stream().filter(d -> d.what().equals("minecraft:container/cartography_table/duplicated_map")).toList();
        // Two duplicated-map frames are drawn 16 apart on each axis, each map 44 wide and 3 inside
        // its frame.
        assertEquals(List.of(List.of(this.left + 71, this.top + 24), List.of(this.left + 55, this.top + 40)), copies.stream().map(WorkstationScreenTest::at).toList());
        List<Draw> maps = draws.stream().filter(d -> d.what().equals("map_7")).toList();
        assertEquals(List.of(List.of(this.left + 74, this.top + 27, 44), List.of(this.left + 58, this.top + 43, 44)),
                maps.stream().map(d -> List.of(d.x(), d.y(), d.width())).toList());
    }

    @Test
    void theEnchantingTableChoosesAnOfferOnItsMovedButtonsAndEnchantsWithTheCheckButton() {
        this.open("enchanting_table");
        // Thirty levels on both sides keep the offers affordable on client and server.
        this.server.experienceLevel = 30;
        this.mc.player.experienceLevel = 30;
        this.shiftIn(new ItemStack(Items.DIAMOND_SWORD));
        this.shiftIn(new ItemStack(Items.LAPIS_LAZULI, 3));
        // The client menu's first cost must be above zero, showing an offer is available.
        int cost = ((EnchantmentMenu) this.screen.getMenu()).costs[0];
        assertTrue(cost > 0);
        List<Draw> draws = this.frame(0, 0);
        assertEquals(List.of(this.left + 97, this.top + 39), at(find(draws, "minecraft:container/enchanting_table/enchantment_slot")));
        assertEquals(List.of(this.left + 98, this.top + 40), at(find(draws, "minecraft:container/enchanting_table/level_1")));
        Draw costText = find(draws, String.valueOf(cost));
        // The cost is right-aligned, so its right edge lies at left + 166, one pixel short of 97 +
        // 20 + 50.
        assertEquals(List.of(this.left + 97 + 20 + 50 - costText.width() - 1, this.top + 44), at(costText));
        assertEquals(List.of(this.left + 37, this.top + 35), at(draws.stream().filter(d -> d.kind().equals("book")).findFirst().orElseThrow()));

        // Clicking the first offer only selects it; the tick then shows the check button at 7, 75.
        this.click(this.left + 97 + 10, this.top + 39 + 5);
        assertEquals(List.of(this.left + 97, this.top + 39), at(find(this.frame(0, 0), "harmonize:textures/gui/enchantment_slot_selected.png")));
        assertFalse(this.serverSlot(0).isEnchanted(), "choosing alone does not enchant");
        this.screen.tick();
        assertEquals(List.of(this.left + 7, this.top + 75), at(find(this.frame(0, 0), "harmonize:textures/gui/sprites/container/button/check_button.png")));

        // Pressing the check button enchants the sword on both sides, taking one lapis from three
        // and one level from thirty.
        this.click(this.left + 7 + 5, this.top + 75 + 5);
        assertTrue(this.serverSlot(0).isEnchanted());
        assertTrue(this.screen.getMenu().getSlot(0).getItem().isEnchanted());
        assertEquals(List.of(2, 29), List.of(this.serverSlot(1).getCount(), this.server.experienceLevel));
    }

    /**
     * Each row names an item by its default-namespace id and the input slot a shift-click should
     * put it in.
     */
    @ParameterizedTest
    @CsvSource({"anvil, diamond, 0", "smithing_table, netherite_ingot, 2", "grindstone, diamond_sword, 0", "stonecutter, cobbled_deepslate, 0",
            "loom, red_dye, 1", "cartography_table, paper, 1", "enchanting_table, lapis_lazuli, 1"})
    void shiftClicksMoveBetweenTheInventoryAndTheInputsButNotIntoTheOffhand(String name, String itemName, int input) {
        this.open(name);
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(itemName));

        this.shiftIn(new ItemStack(item));
        assertTrue(this.serverSlot(input).is(item), () -> name + " input " + input + " holds " + this.serverSlot(input));
        assertTrue(this.screen.getMenu().getSlot(input).getItem().is(item));

        // Shift-clicking the filled input sends its stack back to the player inventory.
        this.clickSlot(input, true);
        assertTrue(this.serverSlot(input).isEmpty());
        // Exactly one of the 36 inventory slots holds the item again, and the offhand stays empty.
        assertEquals(1, IntStream.range(0, 36).map(i -> this.server.getInventory().getItem(i).is(item) ? 1 : 0).sum());
        assertTrue(this.server.getOffhandItem().isEmpty());
    }
}
