// Stand-in for Minecraft's ChatOptionsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's chat options screen, which lists its settings.
 */
public class ChatOptionsScreen extends Screen {
    public ChatOptionsScreen(Component title) {
        super(title);
    }
}
