/*
 * Checks the mod's villager trading screen and villager textures. It covers where the menu's slots
 * sit and which offer buttons, level badges, names, counts, scroller and bars are drawn. It also
 * covers how choosing an offer and shift-clicking move items, that a drag after releasing the
 * scroller leaves the list in place, and which texture shows a villager's level. frame extracts
 * one frame's draws with the mouse at the origin, and find looks a draw up by name and exact
 * position.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talletro.harmonize.slot.MerchantInputSlot;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.HarmonizeMerchantMenu;
import com.talletro.harmonize.util.TradeNames;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VillagerTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /** Trades with the start's villager: five offers, bread and carrots worth 11 food points, in breeding cooldown. */
    private MerchantScreen trade() {
        Main.open(this.mc, "villager");
        return assertInstanceOf(MerchantScreen.class, this.mc.gui.screen());
    }

    private List<Draw> frame() {
        return this.mc.extractFrame(0, 0).draws();
    }

    private static Draw find(List<Draw> draws, String what, int x, int y) {
        return draws.stream().filter(d -> d.what().equals(what) && d.x() == x && d.y() == y).findFirst()
                .orElseThrow(() -> new AssertionError(what + " at " + x + "," + y + " not drawn in " + draws));
    }

    /**
     * Holds left shift only for this one click; the finally block releases it even when the click
     * throws.
     */
    private void shiftClick(MerchantScreen screen, int slot) {
        Slot at = screen.getMenu().getSlot(slot);
        GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        try {
            screen.mouseClicked(new MouseButtonEvent(screen.getGuiLeft() + at.x + 4, screen.getGuiTop() + at.y + 4, 0, 0), false);
        } finally {
            GLFW.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
    }

    @Test
    void theTradingScreenShowsTheOffersAsTheMixinsLayThemOut() {
        MerchantScreen screen = this.trade();
        MerchantMenu menu = screen.getMenu();
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        assertInstanceOf(MerchantInputSlot.class, menu.getSlot(0));
        assertInstanceOf(MerchantInputSlot.class, menu.getSlot(1));
        assertInstanceOf(OffhandSlot.class, menu.getSlot(39));
        // Slot order is two inputs and the result at 0 to 2, 27 inventory slots from 3, the hotbar
        // from 30 and the offhand at 39; inputs and result share row 26 at x 44, 80 and 116, and
        // the hotbar and offhand share row 242.
        assertEquals(List.of(44, 26, 80, 26, 116, 26, 8, 170, 8, 242, -28, 242), List.of(menu.getSlot(0).x, menu.getSlot(0).y,
                menu.getSlot(1).x, menu.getSlot(1).y, menu.getSlot(2).x, menu.getSlot(2).y, menu.getSlot(3).x, menu.getSlot(3).y,
                menu.getSlot(30).x, menu.getSlot(30).y, menu.getSlot(39).x, menu.getSlot(39).y));
        // The menu reports the villager's food points and cooldown through the mod's interface.
        assertEquals(11, ((HarmonizeMerchantMenu) menu).harmonize$getVillagerFoodPoints());
        assertTrue(((HarmonizeMerchantMenu) menu).harmonize$isVillagerInBreedingCooldown());

        List<Draw> draws = this.frame();
        // Four offer rows are visible, each 18 below the last starting at top + 61, with the badge
        // one pixel inside its button; the first two offers are novice, the next two apprentice.
        for (int i = 0; i < 4; i++) {
            find(draws, "harmonize:textures/gui/villager/button.png", left + 7, top + 61 + i * 18);
            find(draws, "harmonize:textures/gui/villager/profession_level/" + (i < 2 ? "novice" : "apprentice") + ".png", left + 8, top + 62 + i * 18);
        }
        // Only the fourth row, at top + 61 + 54, carries the dual-cost icon.
        find(draws, "harmonize:textures/gui/villager/dual_cost/icon.png", left + 7, top + 61 + 3 * 18);
        // The expected name is built by seeding TradeNames with 1000 and asking for a 16-wide
        // name, so it matches only if the first row's name came from that same seed.
        TradeNames.getInstance().initSeed(1000);
        find(draws, TradeNames.getInstance().getRandomName(this.mc.font, 16).getString(), left + 25, top + 66);
        // The count "16" is drawn at left + 136 and top + 66, that is 108 + 3 right of the name
        // column and 57 + 4 + 5 down.
        find(draws, "16", left + 25 + 108 + 3, top + 57 + 4 + 5);
        find(draws, "harmonize:container/villager/scroller", left + 160, top + 62);
        find(draws, "harmonize:container/villager/experience_bar_background", left + 8, top + 48);
        find(draws, "harmonize:textures/gui/villager/profession_level/apprentice.png", left + 80, top + 46);
        // The willingness bar is drawn disabled over the experience bar background because the
        // villager is in breeding cooldown.
        find(draws, "harmonize:textures/gui/villager/willingness_bar_disabled.png", left + 8, top + 48);

        // Setting the age to zero on the server's villagers ends the cooldown, and the broadcast
        // then sends the new state to the client menu.
        for (Entity entity : this.server.level().entitiesForRendering()) {
            if (entity instanceof Villager villager) {
                villager.setAge(0);
            }
        }
        this.server.containerMenu.broadcastChanges();
        // With the cooldown over, the progress bar is drawn 146 wide at the same place.
        assertEquals(146, find(this.frame(), "harmonize:textures/gui/villager/willingness_bar_progress.png", left + 8, top + 48).width());
    }

    @Test
    void choosingAnOfferFillsTheInputsAndShiftClicksFollowTheMixinsRules() {
        MerchantScreen screen = this.trade();
        MerchantMenu serverMenu = (MerchantMenu) this.server.containerMenu;
        // A frame is extracted first so the offer rows have been drawn once before the click,
        // which falls in the first row whose button starts at top + 61.
        this.frame();

        screen.mouseClicked(new MouseButtonEvent(screen.getGuiLeft() + 12, screen.getGuiTop() + 66, 0, 0), false);
        // Choosing the first offer moves 30 carrots into input 0, and the result slot shows an
        // emerald.
        assertEquals(30, serverMenu.getSlot(0).getItem().getCount(), "the carrots move into the first input");
        assertTrue(screen.getMenu().getSlot(2).getItem().is(Items.EMERALD));

        // One shift-click on the result makes exactly one trade: the emerald stack in inventory 10
        // grows to six, the input drops from 30 to 8 carrots, and the offer counts one use.
        this.shiftClick(screen, 2);
        assertEquals(6, this.server.getInventory().getItem(10).getCount(), "one trade: an emerald more");
        assertEquals(List.of(8, 1), List.of(serverMenu.getSlot(0).getItem().getCount(), serverMenu.getOffers().get(0).getUses()));
        // Shift-clicking the input returns its eight carrots to inventory index 9.
        this.shiftClick(screen, 0);
        assertEquals(8, this.server.getInventory().getItem(9).getCount(), "the input goes back to the inventory");

        this.server.getInventory().setItem(11, new ItemStack(Items.STONE, 4));
        this.server.getInventory().setItem(40, new ItemStack(Items.SHIELD));
        serverMenu.broadcastChanges();
        // Menu slot 5 is inventory index 11, since menu index 3 maps to inventory index 9; its
        // stone goes to hotbar index 0.
        this.shiftClick(screen, 5);
        assertEquals(4, this.server.getInventory().getItem(0).getCount(), "inventory to hotbar");
        // Menu slot 30 is hotbar index 0, and its stone goes back to inventory index 11.
        this.shiftClick(screen, 30);
        assertEquals(4, this.server.getInventory().getItem(11).getCount(), "hotbar back to the inventory");
        // The shield in the offhand slot stays put after a shift-click.
        this.shiftClick(screen, 39);
        assertTrue(this.server.getInventory().getItem(40).is(Items.SHIELD), "nothing moves out of the offhand");
    }

    @Test
    void aDragAfterTheScrollerWasReleasedLeavesTheOffersWhereTheyAre() {
        MerchantScreen screen = this.trade();
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Pressing on the scroller at top + 70 and dragging 62 down moves it to the bottom of its
        // track, 54 below its start at top + 62.
        screen.mouseClicked(new MouseButtonEvent(left + 164, top + 70, 0, 0), false);
        screen.mouseDragged(new MouseButtonEvent(left + 164, top + 132, 0, 0), 0, 62);
        screen.mouseReleased(new MouseButtonEvent(left + 164, top + 132, 0, 0));
        Draw scrolled = find(this.frame(), "harmonize:container/villager/scroller", left + 160, top + 62 + 54);

        Slot slot = screen.getMenu().getSlot(5);
        // A new press on slot 5, below the list, is followed by an upward drag; the scroller was
        // already released, so this drag must not move it.
        screen.mouseClicked(new MouseButtonEvent(left + slot.x + 4, top + slot.y + 4, 0, 0), false);
        screen.mouseDragged(new MouseButtonEvent(left + slot.x + 4, top + 62, 0, 0), 0, -10);

        // Draw equality confirms the scroller is still at its scrolled position.
        assertEquals(scrolled, find(this.frame(), "harmonize:container/villager/scroller", left + 160, top + 62 + 54));
    }

    @Test
    void professionLevelTexturesComeFromHarmonizeWithTheirKeysRemapped() {
        // A level-2 plains farmer is built on the client level only and rendered directly, with
        // partial tick zero.
        Villager villager = new Villager(this.mc.level);
        villager.setVillagerData(new VillagerData(Identifier.withDefaultNamespace("plains"), Identifier.withDefaultNamespace("farmer"), 2));
        VillagerRenderer renderer = (VillagerRenderer) this.mc.getEntityRenderDispatcher().getRenderer(villager);
        SubmitNodeCollector collector = new SubmitNodeCollector();

        renderer.submit(renderer.createRenderState(villager, 0.0F), collector);

        // Base, type and profession textures keep the default namespace; only the level badge
        // comes from harmonize, and level 2 uses copper.
        assertEquals(List.of("minecraft:textures/entity/villager/villager.png", "minecraft:textures/entity/villager/type/plains.png",
                "minecraft:textures/entity/villager/profession/farmer.png", "harmonize:textures/entity/villager/profession_level/copper.png"),
                collector.textures().stream().map(Identifier::toString).toList());
    }
}
