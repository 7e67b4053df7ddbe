/* Stand-in for the Paper server: a recipe, known by its key, that makes a result. */
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {
    NamespacedKey getKey();

    ItemStack getResult();
}
