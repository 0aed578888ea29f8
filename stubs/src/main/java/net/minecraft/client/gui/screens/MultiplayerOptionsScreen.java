// Stand-in for Minecraft's MultiplayerOptionsScreen: the online options, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class MultiplayerOptionsScreen extends Screen {
    public MultiplayerOptionsScreen(Component title) {
        super(title);
    }
}
