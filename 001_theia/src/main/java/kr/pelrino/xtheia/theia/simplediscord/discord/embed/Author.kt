/*
 * Holds an embed author's name and optional links and renders them as a JSON object.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord.embed

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class Author {
    /**
     * Must be assigned before asJsonObject runs; if it is unset, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var name: String
    var url: String? = null
    var iconUrl: String? = null

    fun asJsonObject() =
        buildJsonObject {
            put("name", name)
            if (url != null) {
                put("url", url!!)
            }
            if (iconUrl != null) {
                put("icon_url", iconUrl!!)
            }
        }
}
