/* Stand-in for the Paper server: a change to an attribute that an item gives in a slot. */
package org.bukkit.attribute;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {
    public enum Operation {
        ADD_NUMBER
    }

    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    public AttributeModifier(String name, double amount, Operation operation, EquipmentSlot slot) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    /** Null when it applies in any slot. */
    public EquipmentSlot getSlot() {
        return slot;
    }
}
