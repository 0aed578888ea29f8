// Stand-in for Minecraft's CursorType: a mouse cursor shape, by name.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) {
}
