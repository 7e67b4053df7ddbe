/* Stand-in for the Paper server: a world is a name, the entities in it and the blocks placed in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Block> blocks = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** The stand-in's own: the blocks that the console placed; the rest of the world is air. */
    public List<Block> getBlocks() {
        return blocks;
    }

    /** Plays it to every player in this world. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Entity entity : new ArrayList<>(entities))
            if (entity instanceof Player player)
                player.playSound(net.kyori.adventure.sound.Sound.sound(sound, net.kyori.adventure.sound.Sound.Source.MASTER, volume, pitch),
                        net.kyori.adventure.sound.Sound.Emitter.self());
    }

    /**
     * The nearest entity box (0.6 wide, 1.8 high, grown by raySize) that the filter lets through, or
     * placed block, along the ray within maxDistance; null when it hits nothing.
     */
    public RayTraceResult rayTrace(Location start, Vector direction, double maxDistance, FluidCollisionMode fluidCollisionMode,
                                   boolean ignorePassableBlocks, double raySize, Predicate<? super Entity> filter) {
        double length = direction.distance(new Vector(0, 0, 0));
        double[] from = {start.getX(), start.getY(), start.getZ()};
        double[] along = {direction.getX() / length, direction.getY() / length, direction.getZ() / length};
        double nearest = Double.MAX_VALUE;
        Entity hitEntity = null;
        Block hitBlock = null;
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            double d = enter(from, along, maxDistance,
                    new double[] {at.getX() - 0.3 - raySize, at.getY() - raySize, at.getZ() - 0.3 - raySize},
                    new double[] {at.getX() + 0.3 + raySize, at.getY() + 1.8 + raySize, at.getZ() + 0.3 + raySize});
            if (d >= 0 && d < nearest && filter.test(entity)) {
                nearest = d;
                hitEntity = entity;
            }
        }
        for (Block block : blocks) {
            Location at = block.getLocation();
            double d = enter(from, along, maxDistance, new double[] {at.getX(), at.getY(), at.getZ()},
                    new double[] {at.getX() + 1, at.getY() + 1, at.getZ() + 1});
            if (d >= 0 && d < nearest) {
                nearest = d;
                hitEntity = null;
                hitBlock = block;
            }
        }
        if (hitEntity == null && hitBlock == null)
            return null;
        return new RayTraceResult(new Vector(from[0] + along[0] * nearest, from[1] + along[1] * nearest, from[2] + along[2] * nearest), hitEntity, hitBlock);
    }

    /** How far along the ray it enters the box, or -1 when it misses it within max. */
    private static double enter(double[] from, double[] along, double max, double[] low, double[] high) {
        double near = 0, far = max;
        for (int i = 0; i < 3; i++) {
            if (along[i] == 0) {
                if (from[i] < low[i] || from[i] > high[i])
                    return -1;
            } else {
                double a = (low[i] - from[i]) / along[i], b = (high[i] - from[i]) / along[i];
                near = Math.max(near, Math.min(a, b));
                far = Math.min(far, Math.max(a, b));
            }
        }
        return near <= far ? near : -1;
    }
}
