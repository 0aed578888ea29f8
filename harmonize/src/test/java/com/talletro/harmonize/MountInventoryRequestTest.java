/*
 * Sends the client's request to open a mount's inventory and checks which mounts the server
 * answers with the saddle-only menu and screen. Each case spawns the mount on the server and a
 * copy with the same id on the client, stores the copy as HarmonizeClient.clientMount and sends
 * the payload with the shared id. A granted request leaves the server player's containerMenu as a
 * SaddleOnlyMountMenu and the client showing a SaddleOnlyMountScreen. A refused one leaves the
 * inventory menu and no screen.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import com.talletro.harmonize.gui.SaddleOnlyMountMenu;
import com.talletro.harmonize.gui.SaddleOnlyMountScreen;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.inventory.InventoryMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class MountInventoryRequestTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /** Puts the mount in the server's level and its copy in the client's, then asks for its inventory as the client does. */
    private void request(LivingEntity mount, LivingEntity clientCopy) {
        this.server.level().addFreshEntity(mount);
        clientCopy.setId(mount.getId());
        this.mc.level.addFreshEntity(clientCopy);
        HarmonizeClient.clientMount = clientCopy;
        ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(mount.getId()));
    }

    /**
     * Tamed by this test's server player, so the request comes from its owner.
     */
    private Wolf ownWolf() {
        Wolf wolf = new Wolf(this.server.level());
        wolf.tame(this.server);
        return wolf;
    }

    @Test
    void anOwnedAdultWolfOpensTheSaddleOnlyScreen() {
        this.request(this.ownWolf(), new Wolf(this.mc.level));

        assertInstanceOf(SaddleOnlyMountMenu.class, this.server.containerMenu);
        SaddleOnlyMountScreen screen = assertInstanceOf(SaddleOnlyMountScreen.class, this.mc.gui.screen());
        // The screen's menu must hold the exact client copy stored before the request.
        assertSame(HarmonizeClient.clientMount, screen.getMenu().getMount());
        assertSame(screen.getMenu(), this.mc.player.containerMenu);
    }

    @ParameterizedTest
    @ValueSource(strings = {"pig", "strider"})
    void aSaddleableMountThatNobodyRidesOpensIt(String kind) {
        // No owner or rider is set on either kind, and both sides are built from the same kind.
        LivingEntity mount = kind.equals("pig") ? new Pig(this.server.level()) : new Strider(this.server.level());
        LivingEntity copy = kind.equals("pig") ? new Pig(this.mc.level) : new Strider(this.mc.level);

        this.request(mount, copy);

        assertInstanceOf(SaddleOnlyMountScreen.class, this.mc.gui.screen());
    }

    @Test
    void nothingOpensForAnotherPlayersOrABabyWolfARiddenOrDistantPigOrNoEntity() {
        Wolf stranger = new Wolf(this.server.level());
        // Tamed by a fresh player with a random UUID, so the requester is not its owner.
        stranger.tame(new ServerPlayer(this.server.getServer(), this.server.level(), UUID.randomUUID()));
        this.request(stranger, new Wolf(this.mc.level));
        Wolf baby = this.ownWolf();
        baby.setBaby(true);
        this.request(baby, new Wolf(this.mc.level));
        Pig ridden = new Pig(this.server.level());
        // A wolf riding the pig makes it a ridden mount.
        new Wolf(this.server.level()).startRiding(ridden);
        this.request(ridden, new Pig(this.mc.level));
        Pig distant = new Pig(this.server.level());
        // Twenty blocks along x from the origin.
        distant.setPos(20, 0, 0);
        this.request(distant, new Pig(this.mc.level));
        // An id that matches no entity.
        ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(-5));

        // Checked once after all five requests: none of them may have left a menu or a screen
        // open.
        assertInstanceOf(InventoryMenu.class, this.server.containerMenu);
        assertNull(this.mc.gui.screen());
    }
}
