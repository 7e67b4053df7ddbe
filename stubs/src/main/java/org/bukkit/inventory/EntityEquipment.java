/* Stand-in for the Paper server: what a living entity wears and holds; an empty slot is air. */
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Material;

public class EntityEquipment {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public ItemStack getItem(EquipmentSlot slot) {
        return items.getOrDefault(slot, new ItemStack(Material.AIR));
    }

    public ItemStack getItemInMainHand() {
        return getItem(EquipmentSlot.HAND);
    }
}
