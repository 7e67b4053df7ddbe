/* Stand-in for the Paper server: a placed block, a whole-number position with its state. */
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;
    private final BlockState state;

    public Block(Location location, BlockState state) {
        this.location = location;
        this.state = state;
    }

    public Location getLocation() {
        return location.clone();
    }

    public BlockState getState() {
        return state;
    }
}
