/*
 * Plugin entry point. On enable it stores the plugin, server and item factory in static fields and
 * registers the event listener and the command handler. It then adds a shaped crafting recipe for
 * a new chargeable rocket and a furnace recipe that lets rockets be smelted so they can be
 * charged.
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

public final class ChargeableFireworks extends JavaPlugin {
    public static ChargeableFireworks Current;
    public static Server Server;
    public static ItemFactory ItemFactory;

    @Override
    public void onEnable() {
        // This must run before anything touches ChargeableFireworkData, whose static key is built
        // from this field when the crafting recipe below is created.
        Current = this;
        ItemFactory = getServer().getItemFactory();
        Server = getServer();

        //region register event listeners, commands
        {
            getServer().getPluginManager().registerEvents(new ServerEventListener(this), this);
            
            final var exec = new CommandGive();
            // getCommand returns null when the command is not declared in the plugin descriptor,
            // so the name must be declared there.
            final PluginCommand cmd = getCommand("rechargeablefireworks");
            cmd.setExecutor(exec);
            cmd.setTabCompleter(exec);
        }
        //endregion

        //region register recipes
        {
            final var craftRecipe = new ShapedRecipe(new NamespacedKey(this, "recipe_craft"), ChargeableFireworkData.createNewItem());
            craftRecipe.shape(
                " B ",
                "BFB",
                "BRB"
            );
            craftRecipe.setIngredient('B', Material.BLAZE_ROD);
            craftRecipe.setIngredient('F', Material.BLAST_FURNACE);
            craftRecipe.setIngredient('R', Material.REDSTONE);

            getServer().addRecipe(craftRecipe);

            // Takes a rocket as input and gives paper, with no experience and a 32-tick cook time.
            // It only makes furnaces accept rockets; the listener changes the cook time and
            // cancels the result for chargeable ones.
            final var chargeRecipe = new FurnaceRecipe(new NamespacedKey(this, "recipe_charge"), new ItemStack(Material.PAPER), Material.FIREWORK_ROCKET, 0.0F, 32);

            getServer().addRecipe(chargeRecipe);
        }
        //endregion
    }

    @Override
    public void onDisable() {
        
    }
}
