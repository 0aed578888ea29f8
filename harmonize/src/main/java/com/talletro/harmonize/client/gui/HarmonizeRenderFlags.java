package com.talletro.harmonize.client.gui;

/**
 * Static flags to prevent recursive rendering and signal state when
 * drawing decorations for a secondary creative screen.
 */
public class HarmonizeRenderFlags {
    public static boolean isRenderingSecondaryScreen = false;
    public static boolean suppressCreativeSync = false;
}
