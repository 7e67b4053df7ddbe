/* Stand-in for the Paper server: the six equipment slots of 1.20.4. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD
}
