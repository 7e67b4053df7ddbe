/*
 * Holds one Discord webhook message, made of its text, sender name, avatar and embeds, and
 * serializes it to the JSON body that Discord.sendWebhooksNow posts.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kr.pelrino.xtheia.theia.simplediscord.discord.embed.Embed

class Webhook {
    companion object {
        private var counter = 0
    }

    /**
     * Each instance takes the next value of a counter shared by all instances, starting at 0.
     */
    val number = counter++
    var username: String? = null
    var avatarUrl: String? = null
    var content: String? = null
    val embeds = mutableListOf<Embed>()

    fun embed(builder: Embed.() -> Unit) {
        embeds.add(Embed().also(builder))
    }

    fun asJsonObject() = buildJsonObject {
        // Unset fields are written as JSON null rather than left out, and embeds is always
        // present, even as an empty array.
        put("content", content)
        put("username", username)
        put("avatar_url", avatarUrl)
        put("embeds", JsonArray(embeds.map { it.asJsonObject() }))
    }

    fun asBody() = asJsonObject().toString()
}
