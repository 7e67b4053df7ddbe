/* Stand-in for the Paper server: the wither. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Wither extends Monster {
    public Wither(Server server, Location location) {
        super(server, EntityType.WITHER, location);
    }
}
