// Stand-in for Minecraft's KeyMapping: an action bound to a key.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == this.key;
    }

    public Component getTranslatedKeyMessage() {
        // The key code as a character, not a translated name.
        return Component.literal(Character.toString(this.key));
    }
}
