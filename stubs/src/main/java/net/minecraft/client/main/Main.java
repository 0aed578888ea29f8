// Stand-in for Minecraft's client main: starts the loader (mixins, then entry points), makes the client, an
package net.minecraft.client.main;

// integrated server and one player, opens the screen its argument names, draws one frame and prints it.
import java.util.UUID;

import net.fabricmc.loader.impl.launch.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Main {
    private static Minecraft minecraft;

    public static void main(String[] args) {
        Minecraft mc = start();
        String screen = args.length > 0 ? args[0] : "inventory";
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
        switch (name) {
            case "inventory" -> mc.setScreen(new InventoryScreen(mc.player));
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

    /** Places the block beside the player on the server, and the player opens its menu there. */
    private static void useBlock(Minecraft mc, Block block) {
        ServerPlayer player = mc.getConnection().server().player;
        BlockPos pos = new BlockPos((int) Math.floor(player.getX()) + 1, (int) Math.floor(player.getY()), (int) Math.floor(player.getZ()));
        player.level().setBlock(pos, block);
        player.openMenu(block.getMenuProvider(player.level(), pos));
    }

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
}
