/* Stand-in for the Paper server: what a living entity wears and holds; the stand-in's mobs have nothing (air). */
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
    public ItemStack getItem(EquipmentSlot slot) {
        return new ItemStack(Material.AIR);
    }

    public ItemStack getItemInMainHand() {
        return getItem(EquipmentSlot.HAND);
    }
}
