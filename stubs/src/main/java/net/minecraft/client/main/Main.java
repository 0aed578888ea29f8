// Stand-in for Minecraft's client main: starts the loader (mixins, then entry points), makes the client, an
// integrated server and one player, opens the screen its argument names, draws one frame and prints it.
package net.minecraft.client.main;

import java.util.UUID;

import net.fabricmc.loader.impl.launch.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.EntityHitResult;

public class Main {
    private static Minecraft minecraft;

    /**
     * Minecraft's client main parses launch options and runs the game loop until the game quits;
     * this one takes only a screen name, or "inventory" without one, draws one frame, prints it
     * and returns.
     */
    public static void main(String[] args) {
        Minecraft mc = start();
        String screen = args.length > 0 ? args[0] : "inventory";
        if (screen.equals("hud")) {
            printHud(mc, mc.extractHud());
            return;
        }
        open(mc, screen);
        int mouseX = mc.getWindow().getGuiScaledWidth() / 2;
        int mouseY = mc.getWindow().getGuiScaledHeight() / 2;
        print(mc.gui.screen(), mc.extractFrame(mouseX, mouseY));
    }

    /** Starts the game once, then makes a new integrated server and player on each call. */
    public static synchronized Minecraft start() {
        if (minecraft == null) {
            Bootstrap.bootStrap();
            FabricLoaderImpl.INSTANCE.start();
            minecraft = new Minecraft();
        }
        IntegratedServer server = new IntegratedServer();
        UUID uuid = UUID.randomUUID();
        ServerPlayer serverPlayer = new ServerPlayer(server, server.overworld(), uuid);
        server.overworld().addFreshEntity(serverPlayer);
        ClientLevel level = new ClientLevel();
        ClientPacketListener connection = new ClientPacketListener(minecraft);
        new ServerGamePacketListenerImpl(server, serverPlayer, connection);
        LocalPlayer player = new LocalPlayer(minecraft, level, uuid, connection);
        player.setId(serverPlayer.getId());
        minecraft.joinWorld(server, level, player);
        serverPlayer.initInventoryMenu();
        return minecraft;
    }

    /** Opens the screen that the start's argument names. */
    public static void open(Minecraft mc, String name) {
        // Each case opens its screen by the route this stub follows, through the client, the
        // server player or a used block or mount, and any other name throws.
        switch (name) {
            case "inventory" -> mc.setScreen(new InventoryScreen(mc.player));
            case "horse", "llama", "camel", "nautilus", "pig" -> openMount(mc, name);
            case "sign" -> {
                BlockPos pos = new BlockPos(0, 64, 0);
                mc.level.setBlockAndUpdate(pos, Blocks.OAK_SIGN.defaultBlockState());
                mc.setScreen(new SignEditScreen((SignBlockEntity) mc.level.getBlockEntity(pos)));
            }
            case "beacon" -> mc.getConnection().server().player.openMenu(new BeaconBlockEntity(mc.getConnection().server().player.level(), 4));
            case "villager" -> villager(mc.getConnection().server().player).startTrading(mc.getConnection().server().player);
            case "chest" -> openFromServer(mc, (id, inventory, player) -> ChestMenu.threeRows(id, inventory, new SimpleContainer(27)), "container.chest");
            case "large_chest" -> openFromServer(mc, (id, inventory, player) -> ChestMenu.sixRows(id, inventory, new SimpleContainer(54)), "container.chestDouble");
            case "shulker_box" -> openFromServer(mc, (id, inventory, player) -> new ShulkerBoxMenu(id, inventory, new SimpleContainer(27)), "container.shulkerBox");
            case "dispenser" -> openFromServer(mc, (id, inventory, player) -> new DispenserMenu(id, inventory, new SimpleContainer(9)), "container.dispenser");
            case "hopper" -> openFromServer(mc, (id, inventory, player) -> new HopperMenu(id, inventory, new SimpleContainer(5)), "container.hopper");
            case "crafting_table" -> mc.getConnection().server().player.openMenu(new SimpleMenuProvider((id, inventory, player) ->
                    new CraftingMenu(id, inventory, ContainerLevelAccess.create(player.level(), BlockPos.ZERO)), Component.translatable("container.crafting")));
            case "crafter" -> mc.getConnection().server().player.openMenu(new CrafterBlockEntity());
            case "furnace" -> mc.getConnection().server().player.openMenu(new SimpleMenuProvider((id, inventory, player) ->
                    new FurnaceMenu(id, inventory, new SimpleContainer(3), new SimpleContainerData(4)), Component.translatable("container.furnace")));
            case "brewing_stand" -> mc.getConnection().server().player.openMenu(new SimpleMenuProvider((id, inventory, player) ->
                    new BrewingStandMenu(id, inventory, new SimpleContainer(5), new SimpleContainerData(2)), Component.translatable("container.brewing")));
            case "creative" -> {
                mc.player.setGameMode(GameType.CREATIVE);
                mc.getConnection().server().player.setGameMode(GameType.CREATIVE);
                mc.setScreen(new InventoryScreen(mc.player));
            }
            case "anvil" -> useBlock(mc, Blocks.ANVIL);
            case "smithing_table" -> useBlock(mc, Blocks.SMITHING_TABLE);
            case "grindstone" -> useBlock(mc, Blocks.GRINDSTONE);
            case "stonecutter" -> useBlock(mc, Blocks.STONECUTTER);
            case "loom" -> useBlock(mc, Blocks.LOOM);
            case "cartography_table" -> useBlock(mc, Blocks.CARTOGRAPHY_TABLE);
            case "enchanting_table" -> useBlock(mc, Blocks.ENCHANTING_TABLE);
            default -> throw new IllegalArgumentException("Unknown screen " + name);
        }
    }

    /** Puts a tamed mount beside the player, in the server's level and the client's, and uses it sneaking. */
    private static void openMount(Minecraft mc, String name) {
        ServerPlayer serverPlayer = mc.getConnection().server().player;
        LivingEntity mount = null;
        for (Level level : new Level[] {serverPlayer.level(), mc.level}) {
            LivingEntity entity = switch (name) {
                case "horse" -> new Horse(level);
                case "llama" -> new Llama(level);
                case "camel" -> new Camel(level);
                case "nautilus" -> new Nautilus(level);
                default -> new Pig(level);
            };
            if (entity instanceof AbstractHorse horse) {
                horse.setTamed(true);
            } else if (entity instanceof Nautilus nautilus) {
                nautilus.tame(serverPlayer);
            } else {
                entity.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
            }
            if (entity instanceof Llama llama) {
                llama.setChest(true);
            }
            if (mount != null) {
                entity.setId(mount.getId());
            }
            level.addFreshEntity(entity);
            mount = entity;
        }
        mc.player.setShiftKeyDown(true);
        mc.gameMode.interact(mc.player, mount, new EntityHitResult(mount), InteractionHand.MAIN_HAND);
        mc.player.setShiftKeyDown(false);
    }

    /** A farmer of level 2 with a few trades, some bread and carrots, that bred not long ago. */
    private static Villager villager(ServerPlayer player) {
        Villager villager = new Villager(player.level());
        villager.setVillagerData(new VillagerData(Identifier.withDefaultNamespace("plains"), Identifier.withDefaultNamespace("farmer"), 2));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.CARROT, 22), new ItemStack(Items.EMERALD), 16, 2));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.POTATO, 26), new ItemStack(Items.EMERALD), 16, 2));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD), new ItemStack(Items.BREAD, 6), 16, 1));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 3), new ItemStack(Items.IRON_INGOT), new ItemStack(Items.DIAMOND), 0, 12, 5));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.BEETROOT, 15), new ItemStack(Items.EMERALD), 16, 2));
        villager.getInventory().setItem(0, new ItemStack(Items.BREAD, 2));
        villager.getInventory().setItem(1, new ItemStack(Items.CARROT, 3));
        villager.setAge(6000);
        player.level().addFreshEntity(villager);
        player.getInventory().setItem(9, new ItemStack(Items.CARROT, 30));
        player.getInventory().setItem(10, new ItemStack(Items.EMERALD, 5));
        return villager;
    }

    /** The server player opens the container's menu; the client then shows its screen. */
    private static void openFromServer(Minecraft mc, MenuConstructor menu, String title) {
        mc.getConnection().server().player.openMenu(new SimpleMenuProvider(menu, Component.translatable(title)));
    }

    /** Places the block beside the player on the server, and the player opens its menu there. */
    private static void useBlock(Minecraft mc, Block block) {
        ServerPlayer player = mc.getConnection().server().player;
        BlockPos pos = new BlockPos((int) Math.floor(player.getX()) + 1, (int) Math.floor(player.getY()), (int) Math.floor(player.getZ()));
        player.level().setBlock(pos, block);
        player.openMenu(block.getMenuProvider(player.level(), pos));
    }

    /**
     * This printout, like the rest of this class, is not part of Minecraft's Main: it lists the
     * screen, its container slots and every recorded draw.
     */
    private static void print(Screen screen, GuiGraphicsExtractor frame) {
        System.out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" in a "
                + screen.width + "x" + screen.height + " window");
        if (screen instanceof AbstractContainerScreen<?> container) {
            System.out.println("Image " + container.getXSize() + "x" + container.getYSize() + " at " + container.getGuiLeft() + "," + container.getGuiTop());
            for (Slot slot : container.getMenu().slots) {
                String kind = slot.getClass().isAnonymousClass() ? slot.getClass().getSuperclass().getSimpleName() : slot.getClass().getSimpleName();
                System.out.println("  slot " + slot.index + " (" + kind + " " + slot.getContainerSlot() + ") at "
                        + slot.x + "," + slot.y + (slot.hasItem() ? " holding " + slot.getItem() : ""));
            }
        }
        System.out.println("Drawn:");
        for (GuiGraphicsExtractor.Draw draw : frame.draws()) {
            System.out.println("  " + draw);
        }
    }

    private static void printHud(Minecraft mc, GuiGraphicsExtractor frame) {
        System.out.println("HUD in a " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight() + " window");
        System.out.println("Drawn:");
        for (GuiGraphicsExtractor.Draw draw : frame.draws()) {
            System.out.println("  " + draw);
        }
    }
}
