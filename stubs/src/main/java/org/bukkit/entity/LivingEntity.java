/* Stand-in for the Paper server: an entity that lives and can be killed by a player. */
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(Server server, EntityType type, Location location, UUID uuid) {
        super(server, type, location, uuid);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
