/* Stand-in for the Paper server: an effect of a type for a number of ticks. */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    /** "glowing 80 ticks, amplifier 0". */
    @Override
    public String toString() {
        return type + " " + duration + " ticks, amplifier " + amplifier + (ambient ? ", ambient" : "");
    }
}
