// Stand-in for Minecraft's OptionsScreen: the options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no buttons, unlike the game's options screen, which links to each submenu.
 */
public class OptionsScreen extends Screen {
    public OptionsScreen(Component title) {
        super(title);
    }
}
