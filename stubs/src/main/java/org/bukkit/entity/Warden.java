/* Stand-in for the Paper server: the warden. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Warden extends Monster {
    public Warden(Server server, Location location) {
        super(server, EntityType.WARDEN, location);
    }
}
