/* Stand-in for the Paper server: the entity types that the console can spawn. */
package org.bukkit.entity;

import java.util.Locale;
import java.util.function.BiFunction;
import net.kyori.adventure.translation.Translatable;
import org.bukkit.Location;
import org.bukkit.Server;

public enum EntityType implements Translatable {
    PLAYER(null),
    ZOMBIE(Zombie::new),
    WARDEN(Warden::new),
    WITHER(Wither::new),
    ENDER_DRAGON(EnderDragon::new);

    private final BiFunction<Server, Location, Entity> factory;

    EntityType(BiFunction<Server, Location, Entity> factory) {
        this.factory = factory;
    }

    /** A new entity of this type, not yet in its world; null for a type that cannot be spawned. */
    public Entity create(Server server, Location location) {
        return factory == null ? null : factory.apply(server, location);
    }

    /** entity.minecraft.zombie. */
    @Override
    public String translationKey() {
        return "entity.minecraft." + name().toLowerCase(Locale.ROOT);
    }
}
