/*
 * Forwards each main-hand player interaction that carries an item to Spyglasser.start.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot

internal object ServerEventListener: Listener {
    @EventHandler
    private fun onPlayerInteract(event: PlayerInteractEvent) {
        // Off-hand events are dropped, so one click starts at most once.
        if (event.hand != EquipmentSlot.HAND) return
        val player = event.player
        // Clicks with an empty hand carry no item and are skipped.
        val item = event.item ?: return
        Spyglasser.start(player, item)
    }
}
