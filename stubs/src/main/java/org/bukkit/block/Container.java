/* Stand-in for the Paper server: a block that holds items, such as a chest. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Container extends BlockState {
    private final Inventory inventory;

    public Container(Material type, Inventory inventory) {
        super(type);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
