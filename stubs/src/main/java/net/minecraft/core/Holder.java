// Stand-in for Minecraft's Holder: a registry entry handed around by reference.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    default boolean is(Holder<T> other) {
        return this.value() == other.value();
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }
}
