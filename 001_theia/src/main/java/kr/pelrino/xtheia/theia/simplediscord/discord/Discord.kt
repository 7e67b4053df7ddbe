/*
 * Sends Discord webhook payloads over HTTP and logs each response. sendWebhook builds a Webhook
 * from a builder block and passes it to sendWebhooks. sendWebhooks schedules an asynchronous
 * Bukkit task, and that task calls sendWebhooksNow. sendWebhooksNow starts a coroutine that posts
 * the webhooks to the same URL one after another.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord

import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.pelrino.xtheia.theia.inkt.Inkt
import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import kr.pelrino.xtheia.theia.inkt.log.Level
import kr.pelrino.xtheia.theia.inkt.log.Logger
import kr.pelrino.xtheia.theia.simplediscord.http.Http
import org.bukkit.scheduler.BukkitTask

object Discord {
    internal val logger = Logger("discord", LegacyColors.Gray)

    /**
     * Each call creates a new scope on the given dispatcher, Default unless one is passed, so
     * launched jobs share no parent; the returned Job is the only handle to them.
     */
    private fun launchCoroutine(dispatcher: CoroutineDispatcher = Dispatchers.Default, function: suspend () -> Unit) =
        CoroutineScope(dispatcher).launch { function() }

    fun sendWebhooksNow(url: String, vararg webhooks: Webhook) = launchCoroutine {
        logger("queued sending ${webhooks.size} webhooks ...", Level.VERBOSE)

        webhooks.forEach {
            val resp = Http.post(url, it.asBody())
            val status = resp.status
            // Elapsed time in milliseconds, from the request and response timestamps. A
            // non-success status is logged at ERROR, but the loop still goes on to the next
            // webhook.
            val eta = resp.responseTime.timestamp - resp.requestTime.timestamp
            logger("$status / ${eta}ms", if (status.isSuccess()) Level.VERBOSE else Level.ERROR)
        }

        logger("sent ${webhooks.size} webhooks", Level.VERBOSE)
    }

    fun sendWebhooks(url: String, vararg webhooks: Webhook) {
        Inkt.scheduler.runTaskAsynchronously(Inkt.plugin) { _: BukkitTask ->
            sendWebhooksNow(url, *webhooks)
        }
    }

    fun sendWebhook(url: String, builder: Webhook.() -> Unit) = sendWebhooks(url, buildWebhook(builder))

    fun buildWebhook(builder: Webhook.() -> Unit) = Webhook().also(builder)
}
