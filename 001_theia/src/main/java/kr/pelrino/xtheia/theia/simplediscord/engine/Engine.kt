/*
 * Holds the Discord webhook settings: target URL, avatar render style, player name source and
 * verbose logging. It sends outgoing webhooks using those settings. Every send path reads
 * webhookUrl when called. If the URL is null or empty, it logs an error and drops the webhooks;
 * otherwise it passes them to Discord along with the URL. The builder helpers create a Webhook,
 * apply the caller's lambda to it, then send it.
 */
package kr.pelrino.xtheia.theia.simplediscord.engine

import kr.pelrino.xtheia.theia.inkt.log.Level
import kr.pelrino.xtheia.theia.inkt.log.LogManager
import kr.pelrino.xtheia.theia.inkt.log.Logger
import kr.pelrino.xtheia.theia.simplediscord.avatar.Crafatar
import kr.pelrino.xtheia.theia.simplediscord.discord.Discord
import kr.pelrino.xtheia.theia.simplediscord.discord.Webhook
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.command.TabExecutor
import org.bukkit.entity.Player

object Engine {
    var webhookUrl: String? = null

    var renderType = Crafatar.Render.Head

    var nameType = PlayerNameType.DISPLAY

    /**
     * Has no backing field; reads and writes go straight to LogManager.isVerbose, so this property
     * and that flag always agree.
     */
    var verbose: Boolean
        get() = LogManager.isVerbose
        set(value) { LogManager.isVerbose = value }

    // Stores the given webhook URL, sends a test message to it and saves the config
    val setupCommand = object: TabExecutor {
        // Only the first argument gets a placeholder suggestion; later positions get a single
        // empty-string suggestion.
        override fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<out String>) =
            if (args.size == 1) listOf("<webhook_url>") else listOf("")

        override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
            // Returning false tells Bukkit the command was misused, so it shows the usage text.
            if (args.size != 1) return false

            val url = args[0]
            // The URL is stored before the test send because sendWebhook reads webhookUrl; it is
            // not checked, so any string is kept and saved.
            webhookUrl = url

            sender.sendMessage("Sending test message to the configured URL...")
            sendWebhook {
                content = "Test Webhook"

                embed {
                    title = "테스트 임베드"
                    description = "이 메시지가 서버에 전송되었다면 플러그인이 잘 작동하고 있다는 것입니다!\n" +
                            "디스코드 서버 설정 - 연동 - 웹훅에 진입하여 해당 웹훅의 프로필을 수정할 수 있습니다."
                }

                embed {
                    title = "Test Embed"
                    description = "this means that everything works fine!"
                }
            }

            // Runs right after the send call returns, with no check on whether the test reached
            // Discord.
            Config.save()
            return true
        }

    }

    fun sendWebhooks(vararg webhooks: Webhook) {
        val url = webhookUrl

        // Null and empty both count as unset, and the webhooks are dropped rather than kept for
        // later.
        if (url.isNullOrEmpty()) {
            Logger("discord webhook url not set!", Level.ERROR)
            Logger("setup url with /sd_setup <url>", Level.ERROR)
            return
        }

        Discord.sendWebhooks(url, *webhooks)
    }

    fun sendWebhooksNow(vararg webhooks: Webhook) {
        val url = webhookUrl

        if (url.isNullOrEmpty()) {
            Logger("discord webhook url not set!", Level.ERROR)
            Logger("setup url with /sd_setup <url>", Level.ERROR)
            return
        }

        Discord.sendWebhooksNow(url, *webhooks)
    }

    /**
     * Each helper builds a fresh Webhook with apply, so the builder only ever changes a new
     * instance.
     */
    fun sendWebhook(builder: Webhook.() -> Unit) = sendWebhooks(Webhook().apply(builder))
    fun sendWebhookNow(builder: Webhook.() -> Unit) = sendWebhooksNow(Webhook().apply(builder))

    /**
     * nameType and renderType are read at send time. Username and avatar are set before builder()
     * runs, so the caller's lambda can override either.
     */
    fun sendPlayerWebhook(player: Player, builder: Webhook.() -> Unit) = sendWebhooks(
        Discord.buildWebhook {
            username = nameType.get(player)
            avatarUrl = Crafatar.getImageUrl(player.uniqueId, renderType)

            builder()
        }
    )
}
