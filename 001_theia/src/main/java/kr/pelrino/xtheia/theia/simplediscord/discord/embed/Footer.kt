/*
 * Holds an embed footer's text and optional icon link, and renders the icon only when it is set.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord.embed

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class Footer {
    /**
     * Must be set before asJsonObject runs, or reading it throws.
     */
    lateinit var text: String
    var iconUrl: String? = null

    fun asJsonObject() =
        buildJsonObject {
            put("text", text)
            if (iconUrl != null) {
                put("icon_url", iconUrl!!)
            }
        }
}
