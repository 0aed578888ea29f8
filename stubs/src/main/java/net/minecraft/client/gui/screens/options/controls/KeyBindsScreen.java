// Stand-in for Minecraft's KeyBindsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    public KeyBindsScreen(Component title) {
        super(title);
    }
}
