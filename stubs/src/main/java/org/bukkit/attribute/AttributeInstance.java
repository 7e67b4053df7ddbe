/* Stand-in for the Paper server: an entity's value of one attribute; the stand-in adds no modifiers. */
package org.bukkit.attribute;

public class AttributeInstance {
    private final Attribute attribute;
    private final double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public double getBaseValue() {
        return baseValue;
    }

    public double getDefaultValue() {
        return attribute.getDefaultValue();
    }

    public double getValue() {
        return baseValue;
    }
}
