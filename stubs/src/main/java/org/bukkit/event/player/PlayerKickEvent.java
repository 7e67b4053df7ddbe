/* Stand-in for the Paper server: a player is being kicked; cancelled, it stays. */
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
    private final Component reason;

    public PlayerKickEvent(Player player, Component reason) {
        super(player);
        this.reason = reason;
    }

    public Component reason() {
        return reason;
    }
}
