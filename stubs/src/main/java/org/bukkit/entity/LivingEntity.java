/* Stand-in for the Paper server: an entity that lives and can be killed by a player. */
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private Player killer;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = Attribute.GENERIC_MAX_HEALTH.getDefaultValue();
    private boolean handRaised;

    public LivingEntity(Server server, EntityType type, Location location, UUID uuid) {
        super(server, type, location, uuid);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /** Every living entity has the generic attributes at their defaults, and no other. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute.name().startsWith("GENERIC_") ? attributes.computeIfAbsent(attribute, AttributeInstance::new) : null;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    /** Printed as "[Server] Zombie gets glowing 80 ticks, amplifier 0, ambient". */
    public boolean addPotionEffect(PotionEffect effect) {
        server.print("[Server] " + getName() + " gets " + effect);
        return true;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    /** The eyes are 1.62 above the feet, looking the same way. */
    public Location getEyeLocation() {
        Location eye = getLocation();
        return new Location(eye.getWorld(), eye.getX(), eye.getY() + 1.62, eye.getZ(), eye.getYaw(), eye.getPitch());
    }

    public boolean isHandRaised() {
        return handRaised;
    }

    /** The stand-in's own: the console's use raises the hand, lower lowers it. */
    public void setHandRaised(boolean raised) {
        handRaised = raised;
    }
}
