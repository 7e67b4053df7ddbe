/* Stand-in for the Paper server: an entity with an id, a type and a place in a world. */
package org.bukkit.entity;

import java.util.Locale;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Entity {
    protected final Server server;
    private final int id;
    private final UUID uuid;
    private final EntityType type;
    protected Location location;

    public Entity(Server server, EntityType type, Location location, UUID uuid) {
        this.server = server;
        this.id = server.nextEntityId();
        this.type = type;
        this.location = location;
        this.uuid = uuid;
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    /** "ender_dragon" is named "Ender Dragon". */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_"))
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return name.toString();
    }

    /** The stand-in names no entity: null. */
    public Component customName() {
        return null;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Server getServer() {
        return server;
    }

    /** Moves it into the location's world. */
    public void teleport(Location to) {
        location.getWorld().getEntities().remove(this);
        location = to.clone();
        to.getWorld().getEntities().add(this);
    }

    public void remove() {
        location.getWorld().getEntities().remove(this);
    }
}
