// Stand-in for Minecraft's VideoSettingsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's video settings screen, which lists its options.
 */
public class VideoSettingsScreen extends Screen {
    public VideoSettingsScreen(Component title) {
        super(title);
    }
}
