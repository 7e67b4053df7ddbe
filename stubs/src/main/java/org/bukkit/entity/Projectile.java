/* Stand-in for the Paper server: an entity that was shot; the stand-in spawns none. */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile {
    ProjectileSource getShooter();
}
