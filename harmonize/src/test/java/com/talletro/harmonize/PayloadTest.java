/*
 * Checks that the mod's network payloads change player state on the far side. Client-sent payloads
 * empty the server's cursor or clear its inventory, and a server-sent payload sets the client's
 * exhaustion. A creative-slot packet fills the server cursor only in creative mode. Each test
 * builds its own client through Main.start and reads the server-side player from its connection.
 * The assertions run straight after each send, so they depend on the payload having been handled
 * by the time send returns.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talletro.harmonize.mixin.common.FoodDataAccessor;
import com.talletro.harmonize.network.ClearInventoryPayload;
import com.talletro.harmonize.network.DeleteCarriedItemPayload;
import com.talletro.harmonize.network.SyncExhaustionPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class PayloadTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from the client this
     * call returns.
     */
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /**
     * Puts three dirt in every slot up to getContainerSize, armour and offhand included; later
     * assertions look for that count of three in slots that must survive.
     */
    private void fillInventory() {
        for (int i = 0; i < this.server.getInventory().getContainerSize(); i++) {
            this.server.getInventory().setItem(i, new ItemStack(Items.DIRT, 3));
        }
    }

    @Test
    void deleteCarriedItemEmptiesTheServerCursor() {
        this.server.inventoryMenu.setCarried(new ItemStack(Items.DIAMOND, 5));

        ClientPlayNetworking.send(new DeleteCarriedItemPayload());

        // Both menus are checked so the cursor is empty whichever menu the server reads it from.
        assertTrue(this.server.containerMenu.getCarried().isEmpty());
        assertTrue(this.server.inventoryMenu.getCarried().isEmpty());
    }

    @Test
    void clearInventoryEmptiesTheInventoryAndOffhandButKeepsArmour() {
        // Creative mode is required here; the survival test further down expects the same payloads
        // to change nothing.
        this.server.setGameMode(GameType.CREATIVE);
        this.fillInventory();

        // With false, only slots 0 to 35 and the offhand are cleared; the armour loop below
        // expects its three dirt to remain.
        ClientPlayNetworking.send(new ClearInventoryPayload(false));

        for (int i = 0; i < 36; i++) {
            assertTrue(this.server.getInventory().getItem(i).isEmpty(), "slot " + i);
        }
        assertTrue(this.server.getInventory().getItem(Inventory.SLOT_OFFHAND).isEmpty());
        for (int i = 36; i < 40; i++) {
            assertEquals(3, this.server.getInventory().getItem(i).getCount(), "armour " + i);
        }
    }

    @Test
    void clearAllEmptiesEverySlotAndTheCursor() {
        this.server.setGameMode(GameType.CREATIVE);
        this.fillInventory();
        // A stack in the crafting grid and one on the cursor make the clear-all variant prove it
        // reaches beyond the inventory itself.
        this.server.inventoryMenu.getCraftSlots().setItem(0, new ItemStack(Items.STONE));
        this.server.inventoryMenu.setCarried(new ItemStack(Items.STONE));

        ClientPlayNetworking.send(new ClearInventoryPayload(true));

        // Walking every slot of the open menu covers the crafting grid, armour and offhand as well
        // as the 36 main slots.
        for (Slot slot : this.server.containerMenu.slots) {
            assertTrue(slot.getItem().isEmpty(), "slot " + slot.index);
        }
        assertTrue(this.server.inventoryMenu.getCarried().isEmpty());
    }

    @Test
    void clearInventoryChangesNothingForASurvivalPlayer() {
        this.fillInventory();

        // Both variants are sent to a survival player, and every slot must still hold its three
        // dirt afterwards.
        ClientPlayNetworking.send(new ClearInventoryPayload(true));
        ClientPlayNetworking.send(new ClearInventoryPayload(false));

        for (int i = 0; i < this.server.getInventory().getContainerSize(); i++) {
            assertEquals(3, this.server.getInventory().getItem(i).getCount(), "slot " + i);
        }
    }

    @Test
    void aCursorStackFromTheClientIsTakenOnlyFromACreativePlayer() {
        // Slot index -2 is the one whose effect the assertions read through getCarried; the player
        // is still in survival here, so the server must not take the stack.
        this.mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket(-2, new ItemStack(Items.DIAMOND, 64)));
        assertTrue(this.server.containerMenu.getCarried().isEmpty(), "a survival player's");

        this.server.setGameMode(GameType.CREATIVE);
        this.mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket(-2, new ItemStack(Items.DIAMOND, 64)));
        assertEquals(64, this.server.containerMenu.getCarried().getCount());
    }

    @Test
    void exhaustionFromTheServerReachesTheClientPlayer() {
        ServerPlayNetworking.send(this.server, new SyncExhaustionPayload(2.5F));

        // The accessor reads the client food data's exhaustion field, which must equal the 2.5 the
        // server sent.
        assertEquals(2.5F, ((FoodDataAccessor) this.mc.player.getFoodData()).harmonize$getExhaustionLevel());
    }
}
