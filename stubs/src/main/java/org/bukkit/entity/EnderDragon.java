/* Stand-in for the Paper server: the ender dragon. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class EnderDragon extends Mob {
    public EnderDragon(Server server, Location location) {
        super(server, EntityType.ENDER_DRAGON, location);
    }
}
