/* Stand-in for the Paper server: the kinds of potion effect that the plugins give. */
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType GLOWING = new PotionEffectType("glowing");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
