/* Stand-in for the Paper server: a hostile mob. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Monster extends Mob {
    public Monster(Server server, EntityType type, Location location) {
        super(server, type, location);
    }
}
