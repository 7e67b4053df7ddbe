/* Stand-in for the Paper server: a player died, with a death message (null for none). */
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent {
    private final Component deathMessage;

    public PlayerDeathEvent(Player player, Component deathMessage) {
        super(player);
        this.deathMessage = deathMessage;
    }

    public Player getPlayer() {
        return (Player) getEntity();
    }

    public Component deathMessage() {
        return deathMessage;
    }
}
