/* Stand-in for the Paper server: whether a ray trace stops at fluids; the stand-in's world has none. */
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
