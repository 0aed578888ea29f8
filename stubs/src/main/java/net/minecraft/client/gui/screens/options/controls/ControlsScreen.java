// Stand-in for Minecraft's ControlsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no buttons, unlike the game's controls screen, which leads to key binds.
 */
public class ControlsScreen extends Screen {
    public ControlsScreen(Component title) {
        super(title);
    }
}
