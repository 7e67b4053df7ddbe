/*
 * Collects the parts of an embed through builder lambdas and serializes them into one JSON object.
 * author, footer and field each create a fresh object, run the caller's lambda on it, then store
 * it. asJsonObject then calls each part's own asJsonObject.
 */
package kr.pelrino.xtheia.theia.simplediscord.discord.embed

import java.time.LocalDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.kyori.adventure.text.format.TextColor

class Embed {
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var timestamp: LocalDateTime? = null
    var color: TextColor? = null
    var author: Author? = null

    private val fieldList = mutableListOf<Field>()
    /**
     * Read-only view of fieldList; items are added only through field, in call order.
     */
    val fields: List<Field> get() = fieldList

    var footer: Footer? = null

    fun author(builder: Author.() -> Unit) {
        val author = Author()
        author.builder()
        this.author = author
    }

    fun footer(builder: Footer.() -> Unit) {
        val footer = Footer()
        footer.builder()
        this.footer = footer
    }

    fun field(builder: Field.() -> Unit) {
        val field = Field()
        field.builder()
        fieldList.add(field)
    }

    fun asJsonObject() = buildJsonObject {
        // These three keys are always written, as JSON null when unset, unlike the optional keys
        // below.
        put("title", title)
        put("description", description)
        put("url", url)
        if (timestamp != null) {
            put("timestamp", timestamp!!.toString())
        }
        if (color != null) {
            // value() is the packed RGB integer, so red 0xFF0000 becomes 16711680.
            put("color", color!!.value())
        }
        if (author != null) {
            put("author", author!!.asJsonObject())
        }
        if (fieldList.isNotEmpty()) {
            put("fields", JsonArray(fieldList.map { it.asJsonObject() }))
        }
        if (footer != null) {
            put("footer", footer!!.asJsonObject())
        }
    }
}
