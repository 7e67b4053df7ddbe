/* Stand-in for the Paper server: the materials that the plugins and the console use. */
package org.bukkit;

public enum Material {
    AIR, STONE, PAPER, REDSTONE, BLAZE_ROD, BLAST_FURNACE, FIREWORK_ROCKET;

    public boolean isAir() {
        return this == AIR;
    }
}
