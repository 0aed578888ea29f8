// Stand-in for Minecraft's SoundOptionsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's screen, which holds the volume sliders.
 */
public class SoundOptionsScreen extends Screen {
    public SoundOptionsScreen(Component title) {
        super(title);
    }
}
