// Stand-in for Minecraft's PauseScreen: the pause menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(Component title) {
        super(title);
    }
}
