/*
 * Stores a chargeable firework's charges, power and a random identifier as one comma-separated
 * string in the item's persistent data, and redraws the item's lore from those fields. Callers
 * read the data with retrieveFrom, change the public fields, then call writeTo to save them. A
 * null result from retrieveFrom means the item carries no such data.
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

public final class ChargeableFireworkData
{
	/**
	 * This key is built when the class initializes, using ChargeableFireworks.Current, so the
	 * plugin must be enabled before this class is first used.
	 */
	private final static NamespacedKey key_charges =
		new NamespacedKey(ChargeableFireworks.Current, "chargeable_firework_item_left_charges");
	
	/**
	 * This is the charge limit the furnace handlers check against, fixed at 500 for every
	 * instance.
	 */
	public final int max_charges = 500;
	
	private final UUID identifier;
	public int power;
	public int charges;
	
	public ChargeableFireworkData(int charges, int power, UUID identifier)
	{
		this.charges = charges;
		this.power = power;
		this.identifier = identifier;
	}
	
	/* Static Methods */
	
	public static ItemStack createNewItem()
	{
		var item = new ItemStack(Material.FIREWORK_ROCKET);
		ChargeableFireworkData.newDefault().writeTo(item);
		return item;
	}
	
	/**
	 * Returns new default data instance.
	 */
	public static ChargeableFireworkData newDefault() {
		// A new item starts with zero charges and power 1; the random identifier makes each new
		// item's stored string different.
		return new ChargeableFireworkData(0, 1, UUID.randomUUID());
	}
	
	/**
	 * Returns data stored inside of an item.
	 *
	 * @param sourceItem The source item to retrieve data from
	 */
	@Nullable
	public static ChargeableFireworkData retrieveFrom(ItemStack sourceItem) {
		var itemMeta = sourceItem.getItemMeta();
		if(itemMeta == null)
			return null;
		
		var pdc = itemMeta.getPersistentDataContainer();
		
		var data = pdc.get(key_charges, PersistentDataType.STRING);
		
		if(data == null) {
			return null;
		}
		
		// The split expects exactly the order writeTo produces; a malformed string makes the parse
		// calls throw instead of returning null.
		var spl = data.split(",");
		// charges, power, identifier;
		return new ChargeableFireworkData(
			Integer.parseInt(spl[0]),
			Integer.parseInt(spl[1]),
			UUID.fromString(spl[2])
		);
	}
	
	/**
	 * Write fields to given item. An existing display name is kept.
	 *
	 * @param itemStack The source item to write data to
	 */
	public void writeTo(ItemStack itemStack)
	{
		final var meta = itemStack.getItemMeta();
		if(meta == null)
			throw new IllegalStateException();
		
		var pdc = meta.getPersistentDataContainer();
		
		// charges, power, identifier
		pdc.set(
			key_charges, PersistentDataType.STRING,
			"%d,%d,%s".formatted(this.charges, this.power, this.identifier)
		);
		
		// Only an unnamed item gets this name, so an item that has been renamed keeps its name
		// across rewrites.
		if(!meta.hasDisplayName())
			meta.setDisplayName(ChatColor.YELLOW + "Chargeable Firework");
		
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setLore(List.of(
			"",
			ChatColor.WHITE + "charges : " + ChatColor.YELLOW + this.charges + ChatColor.WHITE +  "/" + ChatColor.GREEN + this.max_charges + ChatColor.WHITE,
			ChatColor.WHITE + "power : " + ChatColor.YELLOW + this.power,
			"",
			ChatColor.DARK_GRAY + "right-click when gliding to boost",
			ChatColor.DARK_GRAY + "right-click when sneaking to change power",
			ChatColor.DARK_GRAY + "heat it up with furnace to recharge"
		));
		
		// The meta is stored before the enchantment is added, because setting the meta afterwards
		// would replace it; with enchants hidden, the enchantment only shows the glint.
		itemStack.setItemMeta(meta);
		itemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
	}
}
