/* Stand-in for the Paper server: a player left, for a reason. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public enum QuitReason { DISCONNECTED, KICKED, TIMED_OUT, ERRONEOUS_STATE }

    private final QuitReason reason;

    public PlayerQuitEvent(Player player, QuitReason reason) {
        super(player);
        this.reason = reason;
    }

    public QuitReason getReason() {
        return reason;
    }
}
