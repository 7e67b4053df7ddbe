/* Stand-in for the Paper server: a point or direction in space. */
package org.bukkit.util;

/**
 * Unlike Bukkit's mutable Vector, these fields are final and equals compares identity.
 */
public class Vector {
    protected final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double distance(Vector o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    public BlockVector toBlockVector() {
        return new BlockVector(x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
