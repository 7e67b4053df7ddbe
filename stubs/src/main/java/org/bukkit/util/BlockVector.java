/* Stand-in for the Paper server: the position of a block, in whole numbers. */
package org.bukkit.util;

public class BlockVector extends Vector {
    public BlockVector(double x, double y, double z) {
        super(Math.floor(x), Math.floor(y), Math.floor(z));
    }
}
