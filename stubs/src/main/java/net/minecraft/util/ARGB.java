// Stand-in for Minecraft's ARGB: colours packed as 0xAARRGGBB.
package net.minecraft.util;

import java.awt.Color;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int alpha, int rgb) {
        return alpha << 24 | rgb & 0xFFFFFF;
    }

    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    /** The colour with its brightness (HSB) set, alpha kept. */
    public static int setBrightness(int color, float brightness) {
        float[] hsb = Color.RGBtoHSB(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, null);
        return color & 0xFF000000 | Color.HSBtoRGB(hsb[0], hsb[1], brightness) & 0xFFFFFF;
    }
}
