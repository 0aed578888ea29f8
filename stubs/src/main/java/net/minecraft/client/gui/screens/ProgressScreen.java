// Stand-in for Minecraft's ProgressScreen: the screen shown while the game works on a task.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ProgressScreen extends Screen {
    public ProgressScreen(Component title) {
        super(title);
    }
}
