/*
 * Builds Crafatar image URLs for a player UUID: each Render entry holds a URL template with %uuid%
 * and %params% placeholders and default query parameters, and getImageUrl fills that template
 * using a Parameter's query string.
 */
package kr.pelrino.xtheia.theia.simplediscord.avatar

import java.util.UUID

object Crafatar {
    /**
     * Crafatar render type
     */
    enum class Render(val id: String, val urlFormat: String, defaultParameterBuilder: Parameter.() -> Unit) {
        Face("face", "https://crafatar.com/avatars/%uuid%%params%", { size = 512; scale = 1; overlay = true }),
        Head("head", "https://crafatar.com/renders/head/%uuid%%params%", { overlay = true });

        val defaultParameter: Parameter
        companion object {
            private val idMap = entries.associateBy { it.id }
            fun fromId(id: String): Render? = idMap[id]
        }

        init {
            // Both placeholders are checked as each entry is constructed, so a bad template fails
            // when Render is initialized rather than yielding a URL that still contains a
            // placeholder.
            if (urlFormat.contains("%uuid%") && urlFormat.contains("%params%")) {
                defaultParameter = Parameter().apply(defaultParameterBuilder)
            } else {
                throw Exception("url format must contain format placeholder!")
            }
        }
    }

    class Parameter {
        var size: Int? = null
        var scale: Int? = null
        var overlay: Boolean = false

        fun asQueryString(): String? = mutableListOf<String>().also { query ->
            size?.also { query.add("size=$it") }
            scale?.also { query.add("scale=$it") }
            if (overlay) query.add("overlay")

            // This return exits asQueryString itself, not just the lambda, so with no fields set
            // the result is null instead of a lone "?"; Face's defaults give
            // ?size=512&scale=1&overlay.
            if (query.isEmpty()) return null
        }.joinToString("&", prefix = "?")
    }

    fun getImageUrl(playerUuid: UUID, render: Render, parameter: Parameter = render.defaultParameter): String =
        render.urlFormat.replace("%uuid%", playerUuid.toString())
                        .replace("%params%", parameter.asQueryString() ?: "")
}
