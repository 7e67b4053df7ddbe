/* Stand-in for the Paper server: a player known by id, online or not. */
package org.bukkit;

public interface OfflinePlayer {
    /** Null for a player the server has never seen. */
    String getName();
}
