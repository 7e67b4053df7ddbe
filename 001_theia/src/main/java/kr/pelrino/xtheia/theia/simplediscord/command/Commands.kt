/*
 * Binds the plugin's sd_setup, sd_load, sd_save and sd_events commands to their executors, and
 * also makes an executor the tab completer when it implements TabCompleter.
 */
package kr.pelrino.xtheia.theia.simplediscord.command

import kr.pelrino.xtheia.theia.simplediscord.SimpleDiscord
import kr.pelrino.xtheia.theia.simplediscord.engine.Config
import kr.pelrino.xtheia.theia.simplediscord.engine.Engine
import kr.pelrino.xtheia.theia.simplediscord.engine.EventType
import org.bukkit.command.CommandExecutor
import org.bukkit.command.TabCompleter

object Commands {
    fun register() {
        setCommand("sd_setup", Engine.setupCommand)
        setCommand("sd_load", Config.loadCommand)
        setCommand("sd_save", Config.saveCommand)
        setCommand("sd_events", EventType.command)
    }

    private fun setCommand(name: String, executor: CommandExecutor): Boolean {
        // When getCommand returns null, the command is skipped and false is returned; register
        // ignores that result.
        val cmd = SimpleDiscord.instance.getCommand(name) ?: return false
        cmd.setExecutor(executor)
        if (executor is TabCompleter) cmd.tabCompleter = executor
        return true
    }
}
