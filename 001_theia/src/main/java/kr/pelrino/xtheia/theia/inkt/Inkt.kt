package kr.pelrino.xtheia.theia.inkt

import kr.pelrino.xtheia.theia.inkt.component.Components
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextColor
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.plugin.Plugin
import org.bukkit.scheduler.BukkitScheduler

/**
 * Holds the plugin that uses inkt. init must run (in onLoad) before anything logs.
 */
object Inkt {
	lateinit var plugin: Plugin
		private set

	/**
	 * The prefix text in its colour, shown in brackets before every log line.
	 */
	lateinit var logPrefixComponent: Component
		private set

	val scheduler: BukkitScheduler get() = plugin.server.scheduler

	val consoleCommandSender: ConsoleCommandSender get() = plugin.server.consoleSender

	fun init(plugin: Plugin, logPrefixColor: TextColor, logPrefix: String) {
		this.plugin = plugin
		logPrefixComponent = Components.text(logPrefix, logPrefixColor)
	}
}
