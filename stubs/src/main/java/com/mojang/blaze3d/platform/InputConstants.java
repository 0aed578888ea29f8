// Stand-in for Minecraft's InputConstants: the key behind a key event; the number keys give their number.
package com.mojang.blaze3d.platform;

import java.util.Optional;

import net.minecraft.client.input.KeyEvent;

public class InputConstants {
    public static Key getKey(KeyEvent event) {
        return new Key(event.key());
    }

    public record Key(int value) {
        public Optional<Integer> getNumericKeyValue() {
            return this.value >= 48 && this.value <= 57 ? Optional.of(this.value - 48) : Optional.empty();
        }
    }
}
