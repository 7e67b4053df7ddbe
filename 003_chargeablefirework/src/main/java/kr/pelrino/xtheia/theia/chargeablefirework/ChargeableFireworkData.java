/*
 * Stores a chargeable rocket's charge count, power level and a UUID as one comma-separated string
 * in an item's persistent data, and rebuilds that state from it. New items start with zero charges
 * and power 1. retrieveFrom parses the string back into an instance and callers change its public
 * fields. writeTo must then be called to save those values and refresh the item's name, lore and
 * hidden enchantment.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class ChargeableFireworkData {
    /**
     * The key is built from the plugin's static instance when this class is initialised, so that
     * instance must already be set the first time this class is used.
     */
    private static final NamespacedKey key_charges = new NamespacedKey(ChargeableFireworks.Current, "chargeable_firework_item_left_charges");

    /**
     * Upper bound on charges, used by the furnace handlers and shown in the lore; it is an
     * instance field but always 500.
     */
    public final int max_charges = 500;

    public int charges;
    public int power;
    private final UUID identifier;

    public ChargeableFireworkData(int charges, int power, UUID identifier) {
        this.charges = charges;
        this.power = power;
        this.identifier = identifier;
    }

    public static ItemStack createNewItem() {
        ItemStack item = new ItemStack(Material.FIREWORK_ROCKET);
        newDefault().writeTo(item);
        return item;
    }

    public static ChargeableFireworkData newDefault() {
        return new ChargeableFireworkData(0, 1, UUID.randomUUID());
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static ChargeableFireworkData retrieveFrom(ItemStack sourceItem) {
        ItemMeta itemMeta = sourceItem.getItemMeta();

        if (itemMeta == null)
            return null;

        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        // Items without this key, such as ordinary rockets, give null and are not treated as
        // chargeable.
        String data = pdc.get(key_charges, PersistentDataType.STRING);        
        if (data == null)
            return null;

        // The format is charges,power,uuid as writeTo produces it; a value with fewer than three
        // parts or a non-numeric field makes the parsing below throw.
        String[] spl = data.split(",");

        return new ChargeableFireworkData(
            Integer.parseInt(spl[0]),
            Integer.parseInt(spl[1]),
            UUID.fromString(spl[2])
        );
    }

    public void writeTo(ItemStack itemStack) {
        final var meta = itemStack.getItemMeta();
        if (meta == null)
            throw new IllegalStateException();

        meta.getPersistentDataContainer().set(key_charges, PersistentDataType.STRING, "%d,%d,%s".formatted(charges, power, identifier));
        // The default name is set only when no name exists, so a renamed item keeps its name
        // across updates.
        if (!meta.hasDisplayName())
            meta.setDisplayName(ChatColor.YELLOW + "휴대용 추진 로켓");
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.setLore(List.of(
            "",
            ChatColor.WHITE + "충전량 : " + ChatColor.YELLOW + charges + ChatColor.WHITE + "/" + ChatColor.GREEN + max_charges + ChatColor.WHITE,
            ChatColor.WHITE + "출력 : " + ChatColor.YELLOW + power,
            "",
            ChatColor.DARK_GRAY + "활강 중 오른쪽 클릭 : 로켓 부스트",
            ChatColor.DARK_GRAY + "앉기 + 오른쪽 클릭 : 출력 변경",
            ChatColor.DARK_GRAY + "화로에서 에너지 충전이 가능합니다."
        ));
        itemStack.setItemMeta(meta);
        itemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
    }
}
