// Stand-in for Minecraft's TelemetryInfoScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.telemetry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TelemetryInfoScreen extends Screen {
    public TelemetryInfoScreen(Component title) {
        super(title);
    }
}
