/* Stand-in for the Paper server: a namespace:key pair; a plugin's namespace is its lower-cased name. */
package org.bukkit;

import java.util.Locale;
import net.kyori.adventure.key.Key;
import org.bukkit.plugin.Plugin;

/**
 * Pairs a namespace and key as namespace:key; unlike Bukkit, which throws on characters it
 * disallows, these constructors validate nothing.
 */
public final class NamespacedKey implements Key {
    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public String namespace() {
        return namespace;
    }

    @Override
    public String value() {
        return key;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey other && namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
