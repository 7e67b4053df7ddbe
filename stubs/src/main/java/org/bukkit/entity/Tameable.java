/* Stand-in for the Paper server: an animal that a player can tame; the stand-in spawns none. */
package org.bukkit.entity;

import java.util.UUID;

public interface Tameable {
    /** Null while untamed. */
    UUID getOwnerUniqueId();
}
