/*
 * Serves as the plugin entry point. On enable it publishes the instance, server and item factory
 * in static fields for the other classes, then registers the event listener, the give command and
 * two recipes.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChargeableFireworks extends JavaPlugin
{
	public static ChargeableFireworks Current;
	public static Server Server;
	
	public static ItemFactory ItemFactory;
	
	@Override
	public void onEnable()
	{
		// This must be assigned first, because ChargeableFireworkData's key reads this field when
		// that class loads at the createNewItem call below.
		Current = this;
		ItemFactory = this.getServer().getItemFactory();
		ChargeableFireworks.Server = this.getServer();
		
		this.getServer().getPluginManager().registerEvents(new ServerEventListener(this), this);
		
		{
			var exec = new CommandGive();
			var cmd = this.getCommand("chargeablefireworks");
			cmd.setExecutor(exec);
			cmd.setTabCompleter(exec);
		}
		
		{
			var craftRecipe = new ShapedRecipe(new NamespacedKey(this, "recipe_craft"), ChargeableFireworkData.createNewItem());
			craftRecipe.shape(" B ", "BFB", "BRB");
			craftRecipe.setIngredient('B', Material.BLAZE_ROD);
			craftRecipe.setIngredient('F', Material.BLAST_FURNACE);
			craftRecipe.setIngredient('R', Material.REDSTONE);
			this.getServer().addRecipe(craftRecipe);
			
			// This recipe lets furnaces accept firework rockets at all, turning them into paper in
			// 32 ticks with no experience; the listener's furnace handlers then decide what
			// actually happens.
			var chargeRecipe = new FurnaceRecipe(new NamespacedKey(this, "recipe_charge"),
			                                     new ItemStack(Material.PAPER),
			                                     Material.FIREWORK_ROCKET,
			                                     0f,
			                                     32);
			this.getServer().addRecipe(chargeRecipe);
		}
	}
	
	public void onDisable()
	{
	
	}
}
