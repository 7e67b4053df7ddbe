/* Stand-in for the Paper server: a human with an inventory. */
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();

    public HumanEntity(Server server, EntityType type, Location location, UUID uuid) {
        super(server, type, location, uuid);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** A human's equipment is its inventory. */
    @Override
    public PlayerInventory getEquipment() {
        return inventory;
    }
}
