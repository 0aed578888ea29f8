// Stand-in for Minecraft's MouseSettingsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's mouse settings screen, which lists its options.
 */
public class MouseSettingsScreen extends Screen {
    public MouseSettingsScreen(Component title) {
        super(title);
    }
}
