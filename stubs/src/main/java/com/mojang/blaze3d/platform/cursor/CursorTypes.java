// Stand-in for Minecraft's CursorTypes: the cursor shapes a screen asks for.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType POINTING_HAND = new CursorType("pointing_hand");
    public static final CursorType RESIZE_NS = new CursorType("resize_ns");

    private CursorTypes() {
    }
}
