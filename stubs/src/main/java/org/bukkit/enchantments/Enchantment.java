/* Stand-in for the Paper server: an enchantment, known by its key. */
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment(NamespacedKey.minecraft("unbreaking"));

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.value();
    }
}
