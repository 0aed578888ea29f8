// Stand-in for Minecraft's Registry: named entries kept in the order they were registered.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final Identifier name;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public Registry(Identifier name) {
        this.name = name;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.name);
        }
        return value;
    }

    public Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(this.entries.get(key.location()));
    }

    public T getValue(Identifier id) {
        return this.entries.get(id);
    }

    public boolean containsKey(Identifier id) {
        return this.entries.containsKey(id);
    }

    /**
     * Builds a Reference from getKey even for an unregistered value, when getKey gives null;
     * Minecraft's registries wrap such a value in a direct holder instead.
     */
    public Holder<T> wrapAsHolder(T value) {
        return new Holder.Reference<>(ResourceKey.create(this.name, this.getKey(value)), value);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : this.entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The entry's number, in the order of registration; -1 if it is not registered. */
    public int getId(T value) {
        int id = 0;
        for (T entry : this.entries.values()) {
            if (entry == value) {
                return id;
            }
            id++;
        }
        return -1;
    }

    public T byId(int id) {
        return id >= 0 && id < this.entries.size() ? List.copyOf(this.entries.values()).get(id) : null;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(this.getKey(value)).map(id -> ResourceKey.create(this.name, id));
    }

    public Stream<T> stream() {
        return this.entries.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return this.entries.values().iterator();
    }
}
