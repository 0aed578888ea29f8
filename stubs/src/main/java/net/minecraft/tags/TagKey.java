// Stand-in for Minecraft's TagKey: a named group of entries; here it holds the entries the game's data puts in it.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<T> values) {
    public boolean contains(T value) {
        return this.values.contains(value);
    }
}
