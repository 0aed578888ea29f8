// Stand-in for Minecraft's DataComponentType: the kind of a value an item stack can carry.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override
    public String toString() {
        return "minecraft:" + this.name;
    }
}
