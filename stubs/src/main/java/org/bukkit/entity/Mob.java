/* Stand-in for the Paper server: a living entity with a mind of its own. */
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;

public class Mob extends LivingEntity {
    public Mob(Server server, EntityType type, Location location) {
        super(server, type, location, UUID.randomUUID());
    }

    /** What it attacks; the stand-in's mobs attack nothing. */
    public LivingEntity getTarget() {
        return null;
    }
}
