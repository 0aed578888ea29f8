/*
 * Checks how mount inventories open, lay out, draw and behave for llamas, horses, wolves, camels,
 * nautiluses and pigs. spawn places a server mount and a client copy with the same id; sneakUse
 * has the client player interact while sneaking through the game mode, while some tests call
 * openCustomInventoryScreen or send the mount request payload instead. Assertions read slot
 * positions and counts, the draw list and render submits from extractFrame, and server-side
 * inventory, equipment and dropped item entities. Several tests also check that a server tick
 * closes the menu once another entity rides the mount.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.talletro.harmonize.gui.SaddleOnlyMountMenu;
import com.talletro.harmonize.gui.SaddleOnlyMountScreen;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;
import com.talletro.harmonize.slot.OffhandSlot;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.gui.screens.inventory.NautilusInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector.Submit;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class MountScreenTest {
    private final Minecraft mc = Main.start();
    private final ServerPlayer server = this.mc.getConnection().server().player;

    /** Puts a mount in the server's level and its copy in the client's; returns the server's. */
    private <T extends LivingEntity> T spawn(Function<Level, T> kind) {
        T mount = kind.apply(this.server.level());
        this.server.level().addFreshEntity(mount);
        T copy = kind.apply(this.mc.level);
        // The server mount is added first so its id is assigned before the copy takes it.
        copy.setId(mount.getId());
        this.mc.level.addFreshEntity(copy);
        return mount;
    }

    /** The player uses the mount while sneaking, as the client sends it. */
    private void sneakUse(LivingEntity mount) {
        // Looked up by id on the client, so the mount must come from spawn.
        LivingEntity onClient = (LivingEntity) this.mc.level.getEntity(mount.getId());
        this.mc.player.setShiftKeyDown(true);
        this.mc.gameMode.interact(this.mc.player, onClient, new EntityHitResult(onClient), InteractionHand.MAIN_HAND);
        // Sneaking is held only around the interaction, so later steps act unsneaking.
        this.mc.player.setShiftKeyDown(false);
    }

    private static Slot offhand(AbstractContainerMenu menu) {
        // Takes the first OffhandSlot and throws NoSuchElementException if the menu has none.
        return menu.slots.stream().filter(s -> s instanceof OffhandSlot).findFirst().orElseThrow();
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 5})
    void aLlamaOpensWithItsChestColumnsAndTheMovedInventory(int strength) {
        Llama llama = this.spawn(Llama::new);
        llama.setTamed(true);
        // Strength 0 leaves the llama without a chest; otherwise both sides get the same chest and
        // strength so they build the same number of chest slots.
        if (strength > 0) {
            llama.setChest(true);
            llama.setStrength(strength);
            ((Llama) this.mc.level.getEntity(llama.getId())).setChest(true);
            ((Llama) this.mc.level.getEntity(llama.getId())).setStrength(strength);
        }

        this.sneakUse(llama);

        HorseInventoryScreen screen = assertInstanceOf(HorseInventoryScreen.class, this.mc.gui.screen());
        List<Slot> slots = screen.getMenu().slots;
        // Three chest slots per strength point: strength 5 gives 15, so the moved inventory starts
        // at index 17.
        int chestSlots = strength * 3;
        // Both equipment slots sit at the same spot, (8, 98).
        assertEquals(List.of(8, 98, 8, 98), List.of(slots.get(0).x, slots.get(0).y, slots.get(1).x, slots.get(1).y));
        if (strength > 0) {
            // The first chest slot exists only when there is a chest.
            assertEquals(List.of(116, 26), List.of(slots.get(2).x, slots.get(2).y));
        }
        Slot firstInventorySlot = slots.get(2 + chestSlots);
        // The first main inventory slot lands at y 152, which is 84 + 82 - 14.
        assertEquals(84 + 82 - 14, firstInventorySlot.y);
        // Twenty-seven slots later the hotbar starts at y 224, which is 142 + 82.
        assertEquals(142 + 82, slots.get(2 + chestSlots + 27).y);
        // The offhand sits 28 left of the panel, 24 above its 248 bottom.
        assertEquals(List.of(-28, 248 - 24), List.of(offhand(screen.getMenu()).x, offhand(screen.getMenu()).y));
        assertEquals(248, screen.getYSize());
        // Here the panel sits 22 above the bottom with no extra shift: at a scaled height of 300,
        // guiTop = 300 - 248 - 22 = 30.
        assertEquals(this.mc.getWindow().getGuiScaledHeight() - 248 - 22, screen.getGuiTop());
        // Strength 1 expects external_chested_level_1.png; strength 0 expects plain external.png.
        String texture = "harmonize:textures/gui/mounts/single_slot/external" + (strength > 0 ? "_chested_level_" + strength : "") + ".png";
        assertTrue(this.mc.extractFrame(0, 0).draws().stream().anyMatch(d -> d.what().equals(texture)), texture);
    }

    @Test
    void aRiddenHorseShowsTheRidersArmourAndCraftingAndDrawsTheRiders() {
        Horse horse = this.spawn(Horse::new);
        horse.setTamed(true);
        this.server.startRiding(horse);
        // Riding is set on both sides so each side sees the player as the rider.
        this.mc.player.startRiding(this.mc.level.getEntity(horse.getId()));

        // Opened from the server directly, without a sneak-use.
        horse.openCustomInventoryScreen(this.server);

        AbstractMountInventoryScreen<?> screen = assertInstanceOf(HorseInventoryScreen.class, this.mc.gui.screen());
        List<Slot> slots = screen.getMenu().slots;
        // 2 + 36 + 1 + 4 + 5 = 48 slots.
        assertEquals(2 + 36 + 1 + 4 + 5, slots.size(), "equipment, inventory, offhand, armour and crafting");
        // Index 39 follows the 2 equipment, 36 inventory and 1 offhand slots, so it is the first
        // armour slot.
        assertEquals(List.of(62, 26), List.of(slots.get(39).x, slots.get(39).y));
        assertEquals(230 + 18, screen.getYSize());
        GuiGraphicsExtractor frame = this.mc.extractFrame(0, 0);
        assertTrue(frame.draws().stream().anyMatch(d -> d.what().equals("harmonize:textures/gui/mounts/dual_slot/mounted.png")));
        List<Submit> submitted = frame.submitted.submits();
        // The mount is submitted before its rider, so the rider is drawn on top.
        assertEquals(List.of("Horse", "LocalPlayer"), submitted.stream().map(Submit::what).toList(), "the mount, then its rider on it");
        float mountY = submitted.get(0).pose().transformPosition(new Vector3f()).y();
        // The rider's origin must be 0.83 above the mount's, within 0.0001.
        assertEquals(0.83F, submitted.get(1).pose().transformPosition(new Vector3f()).y() - mountY, 1.0E-4F);
    }

    @Test
    void quickMoveNeverTouchesTheOffhandAndTheMenuClosesWhenAnotherRides() {
        Horse horse = this.spawn(Horse::new);
        horse.setTamed(true);
        horse.openCustomInventoryScreen(this.server);
        AbstractContainerMenu menu = this.server.containerMenu;
        this.server.getInventory().setItem(9, new ItemStack(Items.SADDLE));
        // Inventory slots 9 and 10 are the first two main slots; menu indices 2 and 3 move them,
        // as the next assertions show.
        this.server.getInventory().setItem(10, new ItemStack(Items.DIRT, 5));

        // A saddle moved from the inventory ends up on the horse.
        menu.quickMoveStack(this.server, 2);
        menu.quickMoveStack(this.server, 3);

        assertEquals(Items.SADDLE, horse.getItemBySlot(EquipmentSlot.SADDLE).getItem());
        assertEquals(5, this.server.getInventory().getItem(0).getCount(), "inventory to the hotbar, not the offhand");
        assertTrue(offhand(menu).getItem().isEmpty());
        this.server.doTick();
        // A tick without another rider leaves the menu open.
        assertSame(menu, this.server.containerMenu);
        new Wolf(this.server.level()).startRiding(horse);
        this.server.doTick();
        // Once a wolf rides the horse, the next tick returns the server to the inventory menu and
        // the client screen closes.
        assertSame(this.server.inventoryMenu, this.server.containerMenu, "the server's tick closes it");
        assertNull(this.mc.gui.screen());
    }

    @ParameterizedTest
    @ValueSource(strings = {"horse", "nautilus"})
    void aRiddenMountsMenuKeepsACursedArmourPieceOnThePlayer(String kind) {
        // Horses are tamed by a flag, the nautilus by the server player.
        LivingEntity mount = kind.equals("horse") ? this.spawn(Horse::new) : this.spawn(Nautilus::new);
        if (mount instanceof Horse horse) {
            horse.setTamed(true);
        } else {
            ((Nautilus) mount).tame(this.server);
        }
        this.server.startRiding(mount);
        this.mc.player.startRiding(this.mc.level.getEntity(mount.getId()));
        ItemStack cursed = new ItemStack(Items.IRON_CHESTPLATE);
        // Binding curse at level 1.
        cursed.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.withLevel(Enchantments.BINDING_CURSE, 1));
        this.server.setItemSlot(EquipmentSlot.CHEST, cursed);
        if (mount instanceof Horse horse) {
            horse.openCustomInventoryScreen(this.server);
        } else {
            ((Nautilus) mount).openCustomInventoryScreen(this.server);
        }
        AbstractContainerMenu menu = this.server.containerMenu;
        // Inventory slot 38 is the chest armour slot; its menu index is looked up because the
        // layout differs by mount.
        int chest = menu.slots.indexOf(menu.slots.stream().filter(s -> s.container == this.server.getInventory() && s.getContainerSlot() == 38).findFirst().orElseThrow());

        // A left-click pickup on the worn chestplate.
        menu.clicked(chest, 0, ContainerInput.PICKUP, this.server);

        assertTrue(menu.getCarried().isEmpty(), "the curse keeps it on");
        // The same stack instance must still be worn, not a copy.
        assertSame(cursed, this.server.getItemBySlot(EquipmentSlot.CHEST));
    }

    /** Riding its own wolf, the player opens the wolf's saddle-only menu, which then has the rider's armour and crafting grid. */
    @Test
    void aRiddenWolfsMenuSwapsInventoryAndHotbarAndDropsTheCraftedRestThatDoesNotFit() {
        Wolf wolf = this.spawn(Wolf::new);
        wolf.tame(this.server);
        this.server.startRiding(wolf);
        this.mc.player.startRiding(this.mc.level.getEntity(wolf.getId()));
        // Riding its own wolf, the player opens the wolf's menu by request, not by sneak-use.
        ClientPlayNetworking.send(new RequestOpenMountInventoryPayload(wolf.getId()));
        SaddleOnlyMountMenu menu = assertInstanceOf(SaddleOnlyMountMenu.class, this.server.containerMenu);
        CraftingContainer grid = this.server.inventoryMenu.getCraftSlots();
        this.server.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));

        // Menu index 1 moves inventory slot 9.
        menu.quickMoveStack(this.server, 1);

        assertEquals(5, this.server.getInventory().getItem(0).getCount(), "inventory to the hotbar");
        assertTrue(grid.getItem(0).isEmpty(), "not into the crafting grid");

        for (int i = 0; i < 36; i++) {
            this.server.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        }
        // With all 36 slots holding 64 dirt and slot 0 holding 62 slabs, exactly 2 more slabs fit
        // anywhere.
        this.server.getInventory().setItem(0, new ItemStack(Items.COBBLED_DEEPSLATE_SLAB, 62));
        grid.setItem(0, new ItemStack(Items.COBBLED_DEEPSLATE));
        // One deepslate in the first grid cell and a 4-slab result set directly.
        this.server.inventoryMenu.getResultSlot().set(new ItemStack(Items.COBBLED_DEEPSLATE_SLAB, 4));
        int result = menu.slots.indexOf(menu.slots.stream().filter(s -> s instanceof ResultSlot).findFirst().orElseThrow());

        // Of the 4 slabs, 2 fill slot 0 to 64 and the other 2 must be dropped.
        menu.quickMoveStack(this.server, result);

        assertTrue(grid.getItem(0).isEmpty(), "the ingredient is used");
        assertEquals(64, this.server.getInventory().getItem(0).getCount());
        List<ItemStack> dropped = new ArrayList<>();
        // Collects the stack of every item entity in the server level.
        this.server.level().entitiesForRendering().forEach(e -> {
            if (e instanceof ItemEntity item) {
                dropped.add(item.getItem());
            }
        });
        assertEquals(List.of("minecraft:cobbled_deepslate_slab x2"), dropped.stream().map(s -> s.getItem() + " x" + s.getCount()).toList(), "what did not fit lands at the player's feet");
    }

    @Test
    void aCamelRiddenBySomeoneElseKeepsItsInventoryShut() {
        Camel camel = this.spawn(Camel::new);
        camel.setTamed(true);
        // A wolf as the rider, so the camel is ridden by someone else.
        new Wolf(this.server.level()).startRiding(camel);

        this.sneakUse(camel);

        assertTrue(this.mc.gui.screen() == null);
        // Neither side may hold a horse menu for the camel.
        assertFalse(this.server.containerMenu instanceof net.minecraft.world.inventory.HorseInventoryMenu);
    }

    @Test
    void aNautilusOpensItsOwnScreen() {
        Nautilus nautilus = this.spawn(Nautilus::new);
        nautilus.tame(this.server);
        ((Nautilus) this.mc.level.getEntity(nautilus.getId())).tame(this.mc.player);
        nautilus.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));

        this.sneakUse(nautilus);

        NautilusInventoryScreen screen = assertInstanceOf(NautilusInventoryScreen.class, this.mc.gui.screen());
        assertEquals(248, screen.getYSize());
        // The second slot sits at (26, 98).
        assertEquals(List.of(26, 98), List.of(screen.getMenu().getSlot(1).x, screen.getMenu().getSlot(1).y));
        assertEquals(List.of(-28, 248 - 24), List.of(offhand(screen.getMenu()).x, offhand(screen.getMenu()).y));
        List<GuiGraphicsExtractor.Draw> draws = this.mc.extractFrame(0, 0).draws();
        // The vanilla nautilus background must not be drawn.
        assertTrue(draws.stream().noneMatch(d -> d.what().equals("minecraft:textures/gui/container/nautilus.png")));
        List<GuiGraphicsExtractor.Draw> body = draws.stream().filter(d -> d.what().equals("harmonize:textures/gui/mounts/dual_slot/external.png")).toList();
        // A single draw of the mod's background at guiTop with height 248.
        assertEquals(List.of(List.of(screen.getGuiTop(), 248)), body.stream().map(d -> List.of(d.y(), d.height())).toList(), "the dual-slot background, drawn once");
        assertEquals(1, draws.stream().filter(d -> d.kind().equals("entity") && d.what().startsWith("Nautilus")).count(), "one nautilus");
        Slot saddle = screen.getMenu().getSlot(0);
        assertTrue(draws.stream().anyMatch(d -> d.kind().equals("item") && d.what().contains("saddle")
                && d.x() == screen.getGuiLeft() + saddle.x && d.y() == screen.getGuiTop() + saddle.y), "the saddle in its slot, over the background");
        // The background comes before the first item draw, so items show on top of it.
        assertTrue(draws.indexOf(body.get(0)) < draws.stream().filter(d -> d.kind().equals("item")).map(draws::indexOf).findFirst().orElseThrow());
    }

    @Test
    void aSneakingPlayerOpensASaddledPigAndTakesItsSaddle() {
        Pig pig = this.spawn(Pig::new);
        // Saddled on the server copy only.
        pig.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));

        this.sneakUse(pig);

        SaddleOnlyMountScreen screen = assertInstanceOf(SaddleOnlyMountScreen.class, this.mc.gui.screen());
        assertInstanceOf(SaddleOnlyMountMenu.class, this.server.containerMenu);
        Slot saddle = screen.getMenu().getSlot(0);
        // A click 4 pixels inside the saddle slot picks up its item.
        screen.mouseClicked(new MouseButtonEvent(screen.getGuiLeft() + saddle.x + 4, screen.getGuiTop() + saddle.y + 4, 0, 0), false);
        assertTrue(pig.getItemBySlot(EquipmentSlot.SADDLE).isEmpty());
        // The saddle leaves the pig and becomes the server menu's carried stack.
        assertEquals(Items.SADDLE, this.server.containerMenu.getCarried().getItem());

        new Wolf(this.server.level()).startRiding(pig);
        this.server.doTick();
        // Once another entity rides the pig, the next tick closes the menu on both sides.
        assertSame(this.server.inventoryMenu, this.server.containerMenu, "ridden by another, the menu closes");
        assertNull(this.mc.gui.screen());
    }

    @Test
    void anUnsaddledPigIsSaddledFromTheHandAndThenRidden() {
        Pig pig = this.spawn(Pig::new);
        this.server.getInventory().setItem(0, new ItemStack(Items.SADDLE));

        // The first interaction saddles the pig and uses up the held saddle.
        this.server.interactOn(pig, InteractionHand.MAIN_HAND);
        assertEquals(Items.SADDLE, pig.getItemBySlot(EquipmentSlot.SADDLE).getItem());
        assertTrue(this.server.getInventory().getItem(0).isEmpty());

        // With the saddle on, the same interaction mounts the pig.
        this.server.interactOn(pig, InteractionHand.MAIN_HAND);
        assertTrue(pig.hasPassenger(this.server));
        // The client player's vehicle is the client's copy of the pig, not the server's.
        assertSame(this.mc.level.getEntity(pig.getId()), this.mc.player.getVehicle(), "the client's player rides the client's pig");
    }
}
