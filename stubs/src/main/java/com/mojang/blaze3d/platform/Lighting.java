// Stand-in for Minecraft's Lighting: which light set-up the next models are drawn with.
package com.mojang.blaze3d.platform;

public class Lighting {
    private Entry current = Entry.LEVEL;

    public void setupFor(Entry entry) {
        this.current = entry;
    }

    public Entry current() {
        return this.current;
    }

    public enum Entry {
        LEVEL,
        ITEMS_FLAT,
        ITEMS_3D
    }
}
