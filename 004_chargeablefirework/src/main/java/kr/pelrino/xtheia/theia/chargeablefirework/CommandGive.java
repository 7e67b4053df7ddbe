/*
 * Handles the chargeablefireworks command by giving one new default chargeable firework to a named
 * online player, or to the sending player when no name is given.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class CommandGive implements CommandExecutor, TabCompleter
{
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		final int argsSize = args.length;
		
		Player to = null;
		
		if(argsSize >= 1)
			to = ChargeableFireworks.Server.getPlayer(args[0]);
		
		if(argsSize == 0)
			if(sender instanceof Player player)
				to = player;
		
		// This branch is also reached when the named player is not online, or when the console
		// runs the command without a name; returning false makes Bukkit print the usage.
		if(to == null) {
			sender.sendMessage("You must specify player!");
			return false;
		}
		
		to.getInventory().addItem(ChargeableFireworkData.createNewItem());
		
		return true;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
	{
		return null;
	}
}
