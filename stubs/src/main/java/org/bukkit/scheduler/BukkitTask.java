/* Stand-in for the Paper server: a scheduled task, which can cancel itself. */
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();

    void cancel();
}
