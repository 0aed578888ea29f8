// Stand-in for Minecraft's client: the player, the level, the open screen and one frame of drawing at a time.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final Window window = new Window();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public ClientLevel level;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;

    public Minecraft() {
        instance = this;
        this.window.setGuiScale(this.window.calculateScale(this.options.guiScale().get(), false));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return this.window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public boolean hasShiftDown() {
        return GLFW.glfwGetKey(this.window.handle(), GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(this.window.handle(), GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }

    public ClientPacketListener getConnection() {
        return this.connection;
    }

    public IntegratedServer getSingleplayerServer() {
        return this.singleplayerServer;
    }

    /** Joins the integrated server's world as the given player. */
    public void joinWorld(IntegratedServer server, ClientLevel level, LocalPlayer player) {
        this.setScreen(null);
        this.singleplayerServer = server;
        this.level = level;
        this.player = player;
        this.connection = player.connection;
        this.gameMode = new MultiPlayerGameMode(this, this.connection);
        level.addFreshEntity(player);
    }

    public void setScreen(Screen screen) {
        Screen old = this.gui.screen();
        if (old != null) {
            old.removed();
        }
        if (screen == null && this.player != null) {
            this.player.containerMenu = this.player.inventoryMenu;
        }
        this.gui.setScreen(screen);
        if (screen != null) {
            screen.init(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Draws one frame with the mouse at the given point and returns what was drawn. */
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        Screen screen = this.gui.screen();
        if (screen != null) {
            screen.extractRenderState(guiGraphics, mouseX, mouseY, 0.0F);
        }
        return guiGraphics;
    }
}
