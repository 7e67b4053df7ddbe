/* Stand-in for the Paper server: a block that shot a projectile, such as a dispenser. */
package org.bukkit.projectiles;

import org.bukkit.block.Block;

public interface BlockProjectileSource extends ProjectileSource {
    Block getBlock();
}
