/*
 * Drives the firework's behavior from server events. Furnace events add one charge per completed
 * smelt, and right-clicks either cycle the power or spend charges on an elytra boost. Each handler
 * reads the item's data, changes the fields and writes them back with writeTo.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.FurnaceStartSmeltEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;

public class ServerEventListener implements Listener
{
	private final Plugin plugin;
	
	public ServerEventListener(Plugin plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	private void onSmeltStart(FurnaceStartSmeltEvent event)
	{
		final var source = event.getSource();
		
		// Plain rockets and fully charged chargeable ones get a 99999-tick cook time, so they sit
		// in the furnace instead of smelting into paper.
		if(source.getType() == Material.FIREWORK_ROCKET)
		{
			var data = ChargeableFireworkData.retrieveFrom(source);
			
			// allow to smelt paper
			if(data != null)
			{
				// Cancel if item fully charged
				if(data.charges >= data.max_charges)
					event.setTotalCookTime(99999);
				else {
					// multiply cook time if item amount > 1
					final int amount = source.getAmount();
					// For example, a stack of 4 with a 32-tick cook time takes 128 ticks.
					if(amount > 1)
						event.setTotalCookTime(event.getTotalCookTime() * amount);
				}
			}
			// else cancel cooking fireworks
			else {
				event.setTotalCookTime(99999);
			}
		}
	}
	
	@EventHandler
	private void onSmelt(FurnaceSmeltEvent event)
	{
		final var source = event.getSource();
		var data = ChargeableFireworkData.retrieveFrom(source);
		
		if(data != null)
		{
			// Cancelling keeps the rocket in the input slot and produces no paper; the new charge
			// is written onto the source item instead.
			event.setCancelled(true);
			if(data.charges < data.max_charges) {
				data.charges++;
				data.writeTo(source);
			}
		}
	}
	
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event)
	{
		final var action = event.getAction();
		if(action == Action.PHYSICAL || action == Action.LEFT_CLICK_BLOCK)
			return;
		
		var sourceItem = event.getItem();
		if(sourceItem == null) return;
		
		var data = ChargeableFireworkData.retrieveFrom(sourceItem);
		if(data == null) return;
		
		// The event is cancelled for every non-physical click with a chargeable firework except
		// left-clicks on blocks; right-clicks on blocks then fall through with no further effect.
		event.setCancelled(true);
		
		final var player = event.getPlayer();
		
		if(action == Action.LEFT_CLICK_AIR) {
		}
		
		if(action == Action.RIGHT_CLICK_AIR)
		{
			if(player.isSneaking()) {
				int power = data.power;
				// Power cycles from 1 through 8, wrapping from 8 back to 1.
				if(++power > 8) power = 1;
				data.power = power;
				
				player.spigot().sendMessage(
					ChatMessageType.ACTION_BAR,
					TextComponent.fromLegacyText("boost power : " + ChatColor.YELLOW + power));
				
				data.writeTo(sourceItem);
				return;
			}
			
			int leftCharges = data.charges;
			if(leftCharges >= 1)
			{
				if(player.isGliding())
				{
					int power = data.power;
					// A boost spends at most the remaining charges: with power 5 and 3 charges
					// left, it uses power 3 and leaves 0.
					if(leftCharges >= power) {
						leftCharges -= power;
					}
					else {
						power = leftCharges;
						leftCharges = 0;
					}
					data.charges = leftCharges;
					
					player.spigot().sendMessage(
							ChatMessageType.ACTION_BAR,
							TextComponent.fromLegacyText(
									ChatColor.YELLOW + "-" + power +
									ChatColor.WHITE + " charges" +
									" (" + ChatColor.YELLOW + leftCharges +
									ChatColor.WHITE + " charges left)"));
					
					// The boost uses this fresh rocket, which carries the spent amount as its
					// flight power; the held item is not used.
					final var newFireWork = new ItemStack(Material.FIREWORK_ROCKET);
					final var newFireWorkItemMeta = (FireworkMeta) ChargeableFireworks.ItemFactory.getItemMeta(Material.FIREWORK_ROCKET);
					newFireWorkItemMeta.setPower(power);
					newFireWork.setItemMeta(newFireWorkItemMeta);
					
					player.fireworkBoost(newFireWork);
					
					data.writeTo(sourceItem);
				}
			}
		}
	}
}
