/*
 * Gives the chargeable rocket its behaviour through three event handlers. The furnace start and
 * smelt handlers turn a furnace into a charger. Each finished smelt of a chargeable rocket is
 * cancelled and adds one charge. Plain or fully charged rockets get a cook time too long to
 * finish. Player interactions cycle the power level when sneaking, or spend charges on a firework
 * boost while gliding, and write the changed data back to the held item.
 */
package kr.pelrino.xtheia.theia.chargeablefirework;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.FurnaceStartSmeltEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;

public class ServerEventListener implements Listener {
    
    private final Plugin plugin;

    public ServerEventListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    private void onSmeltStart(FurnaceStartSmeltEvent event) {
        ItemStack source = event.getSource();

        if (source.getType() == Material.FIREWORK_ROCKET) {
            final ChargeableFireworkData data = ChargeableFireworkData.retrieveFrom(source);

            // plain fireworks or fully charged items practically never finish smelting
            if (data != null) {

                //noinspection ConstantConditions
                if (data.charges >= data.max_charges) {
                    // set total cook time to 99999
                    event.setTotalCookTime(99999);
                }
                else {
                    // get cooking items amount
                    int amount = source.getAmount();
            
                    // Cook time grows with stack size; for example, 3 rockets at the recipe's 32
                    // ticks take 96 ticks per added charge.
                    if (amount > 1)
                        event.setTotalCookTime(event.getTotalCookTime() * amount);
                }
            }
            else
                event.setTotalCookTime(99999);
        }
    }
    
    @EventHandler
    private void onSmelt(FurnaceSmeltEvent event) {
        ItemStack source = event.getSource();

        final ChargeableFireworkData data = ChargeableFireworkData.retrieveFrom(source);

        if (data != null) {
            // Cancelling keeps the rocket in the input slot and produces no paper; a full rocket
            // is cancelled as well but gains no charge.
            event.setCancelled(true);

            //noinspection ConstantConditions
            if (data.charges < data.max_charges) {
                data.charges += 1;
                data.writeTo(source);
            }
        }
    }

    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event) {
        final var action = event.getAction();

        // Right clicks on blocks continue past this check and are cancelled below like air clicks,
        // which stops the item's normal rocket use.
        if (action == Action.PHYSICAL || action == Action.LEFT_CLICK_BLOCK)
            return;
        
        final var sourceItem = event.getItem();
        if (sourceItem == null)
            return;

        final var data = ChargeableFireworkData.retrieveFrom(sourceItem);
        if (data == null)
            return;

        event.setCancelled(true);

        final var player = event.getPlayer();

        if (action == Action.LEFT_CLICK_AIR) {
            
        }

        else if (action == Action.RIGHT_CLICK_AIR) {
            if (player.isSneaking()) {
                // change power
                int power = data.power + 1;
                // Cycles power through 1 to 10; from 10 it becomes 11 and wraps back to 1.
                if (power > 10)
                    power = 1;
                data.power = power;
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("출력 : " + ChatColor.YELLOW + power));

                // update
                data.writeTo(sourceItem);
            }

            else {
                // check energy
                int leftCharges = data.charges;

                // With no charges, or when the player is not gliding below, the click stays
                // cancelled and nothing else happens.
                if (leftCharges >= 1) {
                    if (player.isGliding()) {
                        // boost the gliding player
                        int power = data.power;
                        
                        // Spends at most the remaining charges; for example, 3 charges with power
                        // 5 boost at power 3 and leave 0.
                        if (leftCharges >= power)
                            leftCharges -= power;
                        else {
                            power = leftCharges;
                            leftCharges = 0;
                        }

                        data.charges = leftCharges;
                        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "-" + power + ChatColor.WHITE + " 충전 소모 (" + ChatColor.YELLOW + leftCharges +  ChatColor.WHITE + " 충전량 남음)"));

                        ItemStack newFireWork = new ItemStack(Material.FIREWORK_ROCKET);
                        // A fresh rocket's meta from the item factory is a FireworkMeta, and its
                        // power sets how long the boost lasts.
                        FireworkMeta newFireWorkItemMeta = (FireworkMeta) ChargeableFireworks.ItemFactory.getItemMeta(Material.FIREWORK_ROCKET);
                        newFireWorkItemMeta.setPower(power);
                        newFireWork.setItemMeta(newFireWorkItemMeta);
                        
                        player.fireworkBoost(newFireWork);

                        // update
                        data.writeTo(sourceItem);
                    }
                }
            }
        }
    }
}
