/*
 * Wraps the Bukkit scheduler bound to the plugin, turning Int tick counts into the Long values
 * Bukkit expects. Each operation has two overloads: one whose lambda receives its own BukkitTask,
 * so it can cancel itself, and one with a plain lambda. The sync and timer variants run on the
 * main server thread. The async variants run off it.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import org.bukkit.scheduler.BukkitScheduler
import org.bukkit.scheduler.BukkitTask

object Tasker {
    /**
     * This is read when Tasker is first accessed, so BetterSpyglass.instance must already be set
     * by then.
     */
    private val plugin: BetterSpyglass = BetterSpyglass.instance
    private val scheduler: BukkitScheduler = plugin.server.scheduler

    fun sync(delayTicks: Int = 0, task: (BukkitTask) -> Unit) =
        scheduler.runTaskLater(plugin, task, delayTicks.toLong())

    fun sync(delayTicks: Int = 0, task: () -> Unit): BukkitTask = scheduler.runTaskLater(plugin, task, delayTicks.toLong())

    fun async(delayTicks: Int = 0, task: (BukkitTask) -> Unit) =
        scheduler.runTaskLaterAsynchronously(plugin, task, delayTicks.toLong())

    fun async(delayTicks: Int = 0, task: () -> Unit): BukkitTask = scheduler.runTaskLaterAsynchronously(plugin, task, delayTicks.toLong())

    /**
     * With the defaults, delay 0 and period 1, the task starts on the next tick and then runs
     * every tick, about 20 times a second.
     */
    fun timer(delayTicks: Int = 0, periodTicks: Int = 1, task: (BukkitTask) -> Unit) =
        scheduler.runTaskTimer(plugin, task, delayTicks.toLong(), periodTicks.toLong())

    fun timer(delayTicks: Int = 0, periodTicks: Int = 1, task: () -> Unit): BukkitTask =
        scheduler.runTaskTimer(plugin, task, delayTicks.toLong(), periodTicks.toLong())

    fun timerAsync(delayTicks: Int = 0, periodTicks: Int = 1, task: (BukkitTask) -> Unit) =
        scheduler.runTaskTimerAsynchronously(plugin, task, delayTicks.toLong(), periodTicks.toLong())

    fun timerAsync(delayTicks: Int = 0, periodTicks: Int = 1, task: () -> Unit): BukkitTask =
        scheduler.runTaskTimerAsynchronously(plugin, task, delayTicks.toLong(), periodTicks.toLong())
}
