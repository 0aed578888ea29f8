// Stand-in for Minecraft's ContextMap: named values a display is resolved with, such as the level.
package net.minecraft.util.context;

import java.util.Map;

public record ContextMap(Map<String, Object> values) {
}
