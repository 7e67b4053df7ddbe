/*
 * Lists the server and player events that can be mirrored to Discord. Each event carries an on/off
 * switch, a message template and an optional per-event webhook URL. Templates use %1%, %2%
 * placeholders that _format fills. embedder also splits a template into an embed title and
 * description. Handlers go through runIf, so disabled events are logged and skipped. The section
 * methods save and restore each event's state in config, and the companion command lists, queries
 * or toggles events by lowercase id.
 */
package kr.pelrino.xtheia.theia.simplediscord.engine

import kr.pelrino.xtheia.theia.inkt.color.BukkitColors
import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import kr.pelrino.xtheia.theia.inkt.component.buildTextComponent
import kr.pelrino.xtheia.theia.inkt.log.Level
import kr.pelrino.xtheia.theia.inkt.log.Logger
import kr.pelrino.xtheia.theia.simplediscord.discord.embed.Embed
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.command.TabExecutor
import org.bukkit.configuration.ConfigurationSection

/**
 * Echoes the first argument unchanged; PLAYER_CHAT uses it, and it is the fallback when a config
 * section has no message.
 */
private val defaultFormat = "%1%"

@Suppress("UNUSED")
enum class EventType(
    var enabled: Boolean = true,
    private var format: String = defaultFormat
) {
    /**
     * Entries given only a template go through the one-argument constructor and start enabled;
     * entries that pass false first start disabled.
     */
    SERVER_START(":white_check_mark: 서버가 열렸습니다."),
    SERVER_LISTPING(false, "서버 상태 조회"),
    PLAYER_CHAT(),
    PLAYER_JOIN(":inbox_tray: 입장"),
    PLAYER_QUIT(":outbox_tray: 퇴장"),
    /**
     * In source the backslash is escaped, so the runtime template holds one backslash; the text
     * before it becomes the title and %1% becomes the description.
     */
    PLAYER_KICK(":x: 추방됨\\%1%"),
    PLAYER_DEATH(":skull: 사망\\%1%"),
    PLAYER_ADVANCEMENT(":trophy: 도전 과제 완료\\%1%"),
    PLAYER_PORTAL(false, ":door: 차원문 진입\\%1% → %2%"),
    ENDERDRAGON_SPAWN("엔더 드래곤 깨어남"),
    ENDERDRAGON_DEATH("엔더 드래곤 처치됨\\:trophy: %1%"),
    WARDEN_SPAWN("워든 깨어남"),
    WARDEN_DEATH("워든 처치됨\\:trophy: %1%"),
    WITHER_SPAWN("위더 생성됨"),
    WITHER_DEATH("위더 처치됨\\:trophy: %1%");

    /**
     * Stored in config as url_overwrite; an empty string there loads back as null.
     */
    var urlOverwrite: String? = null
    constructor(format: String) : this(true, format)

    /**
     * For example, PLAYER_JOIN gives player_join; this is the key for fromId and the name used in
     * the command.
     */
    val id = name.lowercase()
    /**
     * Fills the whole template and keeps any backslash, e.g. "A\%1%" with "x" yields "A\x".
     */
    fun message(vararg args: String): String = _format(format, *args)

    // The format holds the embed title and description separated by a backslash.
    fun embedder(vararg args: String, builder: (Embed.() -> Unit)? = null): (Embed.() -> Unit) {
        // Kotlin's String.split treats the backslash as a literal delimiter, not a regex.
        val split = format.split("\\")

        val title: String?
        val desc: String?
        when (split.size) {
            // For example, "Died\%1%" with "fell" gives title "Died" and description "fell".
            2 -> {
                title = _format(split[0], *args)
                desc = _format(split[1], *args)
            }

            // No backslash: the whole formatted template becomes the title and the description
            // stays null.
            1 -> {
                title = _format(format, *args)
                desc = null
            }

            else -> {
                // Two or more backslashes: the raw template, with placeholders left as they are,
                // becomes the title.
                title = format
                desc = null
            }
        }
        // The lambda captures the computed strings and sets them before calling builder, so the
        // caller's builder can override either.
        return {
            this.title = title
            this.description = desc
            builder?.invoke(this)
        }
    }

    /**
     * Being inline, a return inside function can leave the calling function. The verbose log line
     * is written whether or not the event is enabled.
     */
    inline fun runIf(function: (EventType) -> Unit) {
        logger("event $id fired! ${if (enabled) "sending webhook ..." else "ignored"}", Level.VERBOSE)
        if (enabled) function(this)
    }

    fun setConfigsToSection(section: ConfigurationSection) {
        section["enabled"] = enabled
        section["message"] = format
        section["url_overwrite"] = urlOverwrite
    }
    fun applyConfigsFromSection(section: ConfigurationSection) {
        // Bukkit's getBoolean returns false for a missing key, so a section without "enabled"
        // turns the event off.
        this.enabled = section.getBoolean("enabled")
        this.format = section.getString("message") ?: defaultFormat
        urlOverwrite = section.getString("url_overwrite")?.ifEmpty { null }
    }

    companion object {
        val logger = Logger("events", LegacyColors.Gray)
        /**
         * Replaces placeholders in argument order, e.g. "%1% → %2%" with ("a", "b") gives "a → b".
         * Placeholders with no matching argument stay in the text. Text inserted from an earlier
         * argument can be replaced again by a later pass.
         */
        fun _format(format: String, vararg args: String): String {
            var msg = format
            for (i in args.indices) msg = msg.replace("%${i + 1}%", args[i])
            return msg
        }

        /**
         * Built once from entries; ids keeps declaration order for tab completion.
         */
        private val ids = entries.map { it.id }
        private val idMap = entries.associateBy { it.id }

        fun fromId(id: String): EventType? {
            return idMap[id]
        }

        val command = object : TabExecutor {
            override fun onTabComplete(
                sender: CommandSender, command: Command, label: String, args: Array<out String>
            ): List<String>? {
                val len = args.size
                // Matches any id that contains the typed text anywhere, not only ids that start
                // with it.
                return if (len == 1) ids.filter { it.contains(args[0]) }
                else if (len == 2) listOf("enable", "disable")
                else null
            }

            override fun onCommand(
                sender: CommandSender, command: Command, label: String, args: Array<out String>
            ): Boolean {
                val len = args.size
                // No arguments lists every event, lime if enabled and gray if not. One argument
                // reports a single event, and two arguments set it. An unknown id, a second word
                // other than enable/disable, or more than two arguments returns false.
                when (len) {
                    0 -> {
                        val comp = buildTextComponent {
                            for (event in entries) {
                                text {
                                    content = event.id
                                    color = if (event.enabled) BukkitColors.Lime
                                    else BukkitColors.Gray
                                }
                                newline()
                            }
                        }
                        sender.sendMessage(comp)
                        return true
                    }

                    1 -> {
                        val event = fromId(args[0]) ?: return false

                        sender.sendMessage(buildTextComponent {
                            text("Event ")
                            text(event.id, color = BukkitColors.Yellow)
                            text(" is currently ")
                            if (event.enabled) text("Enabled", BukkitColors.Lime)
                            else text("Disabled", BukkitColors.Red)
                        })

                        return true
                    }

                    2 -> {
                        val event = fromId(args[0]) ?: return false
                        val enable = when (args[1]) {
                            "enable" -> true
                            "disable" -> false
                            else -> return false
                        }

                        // The flag is written only when it differs; otherwise the sender is told
                        // nothing changed.
                        if (event.enabled != enable) {
                            event.enabled = enable

                            sender.sendMessage(buildTextComponent {
                                text("Event ")
                                text(event.id, color = BukkitColors.Yellow)
                                text(" is now ")
                                if (enable) text("Enabled", BukkitColors.Lime)
                                else text("Disabled", BukkitColors.Red)
                            })
                        } else {
                            sender.sendMessage(buildTextComponent {
                                text("Nothing Changed. Event ")
                                text {
                                    content = event.id
                                    color = BukkitColors.Yellow
                                }
                                text(" was already ")
                                if (enable) text("Enabled", BukkitColors.Lime)
                                else text("Disabled", BukkitColors.Red)
                                color = BukkitColors.Red
                            })
                        }
                        return true
                    }
                }

                return false
            }
        }
    }
}
