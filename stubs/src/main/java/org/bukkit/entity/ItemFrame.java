/* Stand-in for the Paper server: an item frame; the stand-in spawns none. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ItemFrame {
    ItemStack getItem();
}
