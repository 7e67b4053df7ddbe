/*
 * Plugin entry point. onLoad sets up Inkt with the plugin and an "SD" prefix, which loggers read,
 * so this runs before onEnable builds any. onEnable then loads config, sets the default JSON HTTP
 * headers, and registers the event listener and commands. Last, it hands
 * EventType.SERVER_START.runIf a block that sends a green, timestamped webhook embed. onDisable
 * saves config.
 */
package kr.pelrino.xtheia.theia.simplediscord

import io.ktor.http.HttpHeaders
import java.time.Clock
import java.time.LocalDateTime
import kr.pelrino.xtheia.theia.inkt.Inkt
import kr.pelrino.xtheia.theia.inkt.color.Color
import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import kr.pelrino.xtheia.theia.inkt.log.Logger
import kr.pelrino.xtheia.theia.simplediscord.command.Commands
import kr.pelrino.xtheia.theia.simplediscord.engine.Config
import kr.pelrino.xtheia.theia.simplediscord.engine.Engine
import kr.pelrino.xtheia.theia.simplediscord.engine.EventType
import kr.pelrino.xtheia.theia.simplediscord.event.ServerEventListener
import kr.pelrino.xtheia.theia.simplediscord.http.Http
import org.bukkit.Server
import org.bukkit.plugin.java.JavaPlugin

class SimpleDiscord
    : JavaPlugin()
{
    init {
        // The plugin is captured in the constructor so the companion can reach it before onEnable.
        // instance reads it lazily and keeps the first value.
        @Suppress("LeakingThis")
        _instance = this
    }

    override fun onLoad()
    {
        Inkt.init(
            this,
            logPrefixColor = Color(0x7289DA),
            "SD",
        )
    }

    override fun onEnable()
    {
        Logger("Hello!")

        Config.load()

        Http.init(headers = mapOf(
            HttpHeaders.UserAgent   to "SimpleDiscord-Plugin",
            HttpHeaders.ContentType to "application/json",
        ))

        server.pluginManager.registerEvents(ServerEventListener, this)

        Commands.register()

        EventType.SERVER_START.runIf {
            Engine.sendWebhook {
                embed(it.embedder {
                    color     = LegacyColors.Green
                    timestamp = now()
                })
            }
        }
    }

    override fun onDisable()
    {
        Config.save()
    }

    companion object
    {
        private lateinit var _instance: SimpleDiscord

        val instance: SimpleDiscord by lazy { _instance }

        val server: Server by lazy { instance.server }

        // UTC, so webhook timestamps do not depend on the server's local time zone.
        fun now(): LocalDateTime = LocalDateTime.now(Clock.systemUTC())
    }
}
