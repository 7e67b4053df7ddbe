/*
 * Holds one embed field's name, value and inline flag and always renders all three as JSON; name
 * and value default to empty strings.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord.embed

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class Field {
    var name: String = ""
    var value: String = ""
    var inline: Boolean = false

    fun asJsonObject() =
        buildJsonObject {
            put("name", name)
            put("value", value)
            put("inline", inline)
        }
}
