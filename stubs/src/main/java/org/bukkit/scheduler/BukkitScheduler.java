/*
 * Stand-in for the Paper server: runs tasks after delays and at periods counted in ticks. Sync
 * tasks run on the main thread in tick; async ones, when due, on a small thread pool.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final class Task implements BukkitTask {
        private final int id;
        private final Consumer<BukkitTask> body;
        private final boolean async;
        private final long period;
        private long due;
        private volatile boolean cancelled;

        private Task(int id, Consumer<BukkitTask> body, boolean async, long delay, long period) {
            this.id = id;
            this.body = body;
            this.async = async;
            this.period = period;
            this.due = currentTick + Math.max(delay, 0);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        private void run() {
            try {
                body.accept(this);
            } catch (RuntimeException | Error e) {
                server.print("[Server] Error: task " + id + " threw " + e);
                e.printStackTrace();
            }
        }
    }

    private final Server server;
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "stand-in async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private int lastId;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    private synchronized BukkitTask add(Consumer<BukkitTask> body, boolean async, long delay, long period) {
        Task task = new Task(++lastId, body, async, delay, period);
        tasks.add(task);
        return task;
    }

    private static Consumer<BukkitTask> of(Runnable task) {
        return ignored -> task.run();
    }

    /**
     * The plugin argument is ignored here, while Bukkit throws when it is null or not enabled.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(of(task), false, 0, -1);
    }

    public BukkitTask runTask(Plugin plugin, Consumer<BukkitTask> task) {
        return add(task, false, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(of(task), false, delay, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Consumer<BukkitTask> task, long delay) {
        return add(task, false, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here; Bukkit makes any period below -1 one that
        // does not repeat, and only 0 becomes 1.
        return add(of(task), false, delay, Math.max(period, 1));
    }

    public BukkitTask runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        return add(task, false, delay, Math.max(period, 1));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(of(task), true, 0, -1);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Consumer<BukkitTask> task) {
        return add(task, true, 0, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return add(of(task), true, delay, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Consumer<BukkitTask> task, long delay) {
        return add(task, true, delay, -1);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(of(task), true, delay, Math.max(period, 1));
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        return add(task, true, delay, Math.max(period, 1));
    }

    /** The stand-in's own: one tick on the main thread; each due task runs, a timer comes round again. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.due <= currentTick) {
                    tasks.remove(task);
                    if (!task.cancelled)
                        due.add(task);
                }
            }
        }
        for (Task task : due) {
            if (task.async)
                pool.execute(task::run);
            else
                task.run();
            synchronized (this) {
                if (task.period > 0 && !task.cancelled) {
                    task.due = currentTick + task.period;
                    tasks.add(task);
                }
            }
        }
        synchronized (this) {
            currentTick++;
        }
    }
}
