/*
 * Bukkit plugin entry point that registers ServerEventListener when enabled and exposes the
 * plugin, server and plugin manager through companion properties; the constructor's init block
 * must set _instance before any of those properties is read.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import org.bukkit.NamespacedKey
import org.bukkit.Server
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin

class BetterSpyglass : JavaPlugin() {

    override fun onEnable() {
        pluginManager.registerEvents(ServerEventListener, this)
    }

    override fun onDisable() {

    }

    companion object {
        internal lateinit var _instance: BetterSpyglass

        /**
         * The lazy properties read _instance on first access; before construction this throws
         * UninitializedPropertyAccessException.
         */
        val instance: BetterSpyglass by lazy { _instance }
        val server: Server by lazy { instance.server }
        val pluginManager: PluginManager by lazy { server.pluginManager }

        /**
         * Keys are namespaced to this plugin instance.
         */
        fun createNamespacedKey(value: String) = NamespacedKey(instance, value)
    }

    // Plugin Core

    init {
        _instance = this
    }

}
