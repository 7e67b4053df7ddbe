/*
 * Stand-in for the Paper server: the attributes that the plugins read, each with its default value;
 * the client shows its name in its own language (attribute.name.generic.max_health, ...).
 */
package org.bukkit.attribute;

import java.util.Locale;
import net.kyori.adventure.translation.Translatable;

public enum Attribute implements Translatable {
    GENERIC_MAX_HEALTH(20),
    GENERIC_MOVEMENT_SPEED(0.7),
    GENERIC_ATTACK_DAMAGE(2),
    GENERIC_ATTACK_SPEED(4),
    GENERIC_ARMOR(0),
    GENERIC_ARMOR_TOUGHNESS(0),
    HORSE_JUMP_STRENGTH(0.7);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String translationKey() {
        return "attribute.name." + name().toLowerCase(Locale.ROOT).replaceFirst("_", ".");
    }
}
