/* Stand-in for the Paper server: an item's name, lore, flags, enchantments and stored data. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.kyori.adventure.text.Component;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import standin.Text;

/**
 * Keeps the name and lore as components, turning legacy strings to and from them. Unlike Paper,
 * the custom model data can be set here but not read back.
 */
public class ItemMeta implements PersistentDataHolder, Cloneable {
    private Component displayName;
    private List<Component> lore;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();
    private Integer customModelData;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName == null ? "" : Text.legacyString(displayName);
    }

    public void setDisplayName(String name) {
        displayName = name == null ? null : Text.legacy(name);
    }

    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void lore(List<? extends Component> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    public List<String> getLore() {
        return lore == null ? null : lore.stream().map(Text::legacyString).toList();
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<>(lines.stream().map(Text::legacy).toList());
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    /** The stand-in's items carry no attribute modifiers: null, as for an item without any. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        return null;
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    /**
     * Unlike Paper, this ignores ignoreLevelRestriction. When that flag is false, Paper refuses a
     * level outside the enchantment's range and returns false. Both return whether the level
     * changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The console's "inv" line: name, lore, enchantments and stored data. */
    @Override
    public String toString() {
        return "name=" + (displayName == null ? "-" : Text.mini(displayName))
            + " lore=" + (lore == null ? "[]" : lore.stream().map(Text::mini).toList())
            + " enchants=" + enchants + " flags=" + flags + " data=" + data
            + (customModelData == null ? "" : " model=" + customModelData);
    }
}
