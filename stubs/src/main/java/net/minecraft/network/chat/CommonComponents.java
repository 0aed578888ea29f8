// Stand-in for Minecraft's CommonComponents: texts used all over the game.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.empty();

    private CommonComponents() {
    }
}
