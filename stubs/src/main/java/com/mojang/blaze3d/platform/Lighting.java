// Stand-in for Minecraft's Lighting: the light set-ups models are drawn with (none here, as nothing is rendered).
package com.mojang.blaze3d.platform;

public class Lighting {
    /** Nothing is lit here, as nothing is rendered. */
    public void setupFor(Entry entry) {
    }

    public enum Entry {
        LEVEL,
        ITEMS_FLAT,
        ITEMS_3D
    }
}
