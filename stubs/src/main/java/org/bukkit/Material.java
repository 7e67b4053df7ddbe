/* Stand-in for the Paper server: the materials that the plugins and the console use. */
package org.bukkit;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.Locale;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.translation.Translatable;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;

public enum Material implements Translatable {
    AIR, STONE, PAPER, REDSTONE, BLAZE_ROD, BLAST_FURNACE, FIREWORK_ROCKET,
    SPYGLASS, CHEST, DIAMOND, NETHERITE_SWORD, DIAMOND_SWORD, GOLDEN_SWORD, IRON_SWORD, STONE_SWORD, WOODEN_SWORD;

    public Key key() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    /** A spyglass or a sword stacks alone; everything else by 64. */
    public int getMaxStackSize() {
        return this == SPYGLASS || name().endsWith("_SWORD") ? 1 : 64;
    }

    /** The stand-in's items give no attribute modifiers. */
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** item.minecraft.spyglass, block.minecraft.chest. */
    @Override
    public String translationKey() {
        boolean block = this == STONE || this == BLAST_FURNACE || this == CHEST;
        return (block ? "block." : "item.") + key().namespace() + "." + key().value();
    }

    public boolean isAir() {
        return this == AIR;
    }
}
