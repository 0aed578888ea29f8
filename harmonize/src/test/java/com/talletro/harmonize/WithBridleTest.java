/*
 * Checks that, with the bridle mod loaded, its mount menu is re-laid out by harmonize and that
 * shift-clicks in it route stacks to the hotbar. Each test starts its own client and spawns a
 * donkey on both sides through donkey. The server can then open the mount menu and the client can
 * resolve the same entity.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talletro.bridle.gui.BridleMountMenu;
import com.talletro.bridle.gui.BridleMountScreen;
import com.talletro.harmonize.slot.OffhandSlot;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.MixinAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Runs with the Bridle stand-in on the class path. */
class WithBridleTest {
    /** Puts a donkey in the server's level and its copy in the client's; returns the server's. */
    private static Donkey donkey(Minecraft mc, ServerPlayer server) {
        Donkey donkey = new Donkey(server.level());
        server.level().addFreshEntity(donkey);
        Donkey copy = new Donkey(mc.level);
        // Copying the server's id lets the client find its copy when it calls getEntity with the
        // server's id.
        copy.setId(donkey.getId());
        mc.level.addFreshEntity(copy);
        return donkey;
    }

    @Test
    void bridlesMountMenuOpenedByTheServerIsReLaidOut() {
        Minecraft mc = Main.start();
        // Fails at once if the bridle mod did not load, before any of its classes are used.
        assertTrue(FabricLoader.getInstance().isModLoaded("bridle"));
        ServerPlayer server = mc.getConnection().server().player;
        Donkey donkey = donkey(mc, server);

        // A six-slot container backs the donkey's inventory in this menu.
        server.openMenu(new BridleMountMenu.Provider(donkey, new SimpleContainer(6)));

        BridleMountMenu menu = assertInstanceOf(BridleMountScreen.class, mc.gui.screen()).getMenu();
        // The client menu's mount must be the very client copy of the donkey.
        assertSame(mc.level.getEntity(donkey.getId()), menu.mountEntity);
        // Client and server menus must agree on slot count, or the same index would name different
        // slots on each side.
        assertEquals(menu.slots.size(), server.containerMenu.slots.size());

        // The first two slots sit side by side on row 98; slot 2 starts the chest area at 116, 26,
        // and slot 5 sits one row below it.
        assertEquals(List.of(8, 98, 26, 98), List.of(menu.getSlot(0).x, menu.getSlot(0).y, menu.getSlot(1).x, menu.getSlot(1).y));
        assertEquals(List.of(116, 26, 116, 44), List.of(menu.getSlot(2).x, menu.getSlot(2).y, menu.getSlot(5).x, menu.getSlot(5).y));
        // Slot 8 sits at y 152, that is 84 + 82 - 14.
        assertEquals(84 + 82 - 14, menu.getSlot(8).y);
        Slot offhand = menu.slots.stream().filter(s -> s instanceof OffhandSlot).findFirst().orElseThrow();
        assertEquals(List.of(-28, 224), List.of(offhand.x, offhand.y));
        List<Draw> draws = mc.extractFrame(0, 0).draws();
        assertTrue(draws.stream().anyMatch(d -> d.what().equals("harmonize:textures/gui/mounts/dual_slot/external.png")), draws::toString);
        assertTrue(draws.stream().anyMatch(d -> d.what().equals("harmonize:container/slot/trash_slot")));
        // No bridle texture is drawn, so every sprite shown comes from harmonize or the game.
        assertTrue(draws.stream().noneMatch(d -> d.what().startsWith("bridle:")));
        // The mixin agent recorded no failure while applying mixins.
        assertTrue(MixinAgent.FAILURES.isEmpty());
    }

    @Test
    void riddenWithoutAChestAShiftClickMovesInventoryToTheHotbarNotTheCraftingGrid() {
        Minecraft mc = Main.start();
        ServerPlayer server = mc.getConnection().server().player;
        Donkey donkey = donkey(mc, server);
        server.startRiding(donkey);
        // An empty container means no chest slots, with the player riding the donkey.
        server.openMenu(new BridleMountMenu.Provider(donkey, new SimpleContainer(0)));
        server.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));
        BridleMountMenu menu = (BridleMountMenu) server.containerMenu;
        // Finds the menu index of the slot backed by player inventory index 9, because its
        // position in the menu depends on the layout.
        int dirt = menu.slots.indexOf(menu.slots.stream().filter(s -> s.container == server.getInventory() && s.getContainerSlot() == 9).findFirst().orElseThrow());

        // Calls the server menu's quick move directly, without a screen click.
        menu.quickMoveStack(server, dirt);

        // The dirt lands in hotbar index 0, and the crafting grid's first slot stays empty.
        assertEquals(5, server.getInventory().getItem(0).getCount());
        assertTrue(server.inventoryMenu.getCraftSlots().getItem(0).isEmpty());
    }
}
