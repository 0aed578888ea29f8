// Stand-in for Minecraft's Identifier: a namespaced name such as harmonize:container/slot/trash_slot.
package net.minecraft.resources;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    /**
     * No characters are checked here, while Minecraft throws on an invalid namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** The identifier, or null if the namespace or path has a character identifiers cannot hold. */
    public static Identifier tryBuild(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPath() {
        return this.path;
    }

    public Identifier withPath(String path) {
        return new Identifier(this.namespace, path);
    }

    @Override
    public int compareTo(Identifier other) {
        // This orders by namespace first, while Minecraft orders by path and then by namespace.
        return this.toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
