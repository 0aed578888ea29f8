// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = register("ui.button.click");
    public static final SoundEvent UI_STONECUTTER_SELECT_RECIPE = register("ui.stonecutter.select_recipe");
    public static final SoundEvent UI_LOOM_SELECT_PATTERN = register("ui.loom.select_pattern");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        // The event is not put in any registry, unlike Minecraft's sound events.
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
