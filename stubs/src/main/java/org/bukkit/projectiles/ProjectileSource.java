/* Stand-in for the Paper server: whatever shot a projectile. */
package org.bukkit.projectiles;

public interface ProjectileSource {
}
