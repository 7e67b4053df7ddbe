/* Stand-in for the Paper server: the zombie. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Zombie extends Monster {
    public Zombie(Server server, Location location) {
        super(server, EntityType.ZOMBIE, location);
    }
}
