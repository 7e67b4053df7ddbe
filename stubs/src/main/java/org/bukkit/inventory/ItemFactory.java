/* Stand-in for the Paper server: makes the empty meta that a material's items carry. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {
    /** A rocket's meta is a FireworkMeta; air has none. */
    public ItemMeta getItemMeta(Material material) {
        if (material.isAir())
            return null;
        return material == Material.FIREWORK_ROCKET ? new FireworkMeta() : new ItemMeta();
    }
}
