/*
 * Stand-in for the Paper server: a stack of one material. Its meta is copied in and out, as the
 * real server does, so a change shows only after setItemMeta.
 */
package org.bukkit.inventory;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.event.HoverEventSource;
import net.kyori.adventure.translation.Translatable;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, HoverEventSource<HoverEvent.ShowItem>, Translatable {
    private static final ItemFactory FACTORY = new ItemFactory();

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta, or a new empty one; null for air. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : FACTORY.getItemMeta(type);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Edits a copy of the meta and sets it back; false for air, which has none. */
    public boolean editMeta(Consumer<? super ItemMeta> consumer) {
        ItemMeta itemMeta = getItemMeta();
        if (itemMeta == null)
            return false;
        consumer.accept(itemMeta);
        return setItemMeta(itemMeta);
    }

    /** The same material and the same meta (as the console's inv line shows it), whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && String.valueOf(meta).equals(String.valueOf(other.meta));
    }

    /** Hovering shows the item: its material and amount. */
    @Override
    public HoverEvent<HoverEvent.ShowItem> asHoverEvent(UnaryOperator<HoverEvent.ShowItem> op) {
        return HoverEvent.showItem(op.apply(HoverEvent.ShowItem.showItem(type.key(), amount)));
    }

    @Override
    public String translationKey() {
        return type.translationKey();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
