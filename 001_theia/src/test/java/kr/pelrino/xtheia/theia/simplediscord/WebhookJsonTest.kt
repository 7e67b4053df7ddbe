/*
 * Checks the exact strings SimpleDiscord builds, without a server: Crafatar avatar urls for each
 * render and parameter set, and a Webhook's JSON body.
 */
package kr.pelrino.xtheia.theia.simplediscord

import java.util.UUID
import kr.pelrino.xtheia.theia.inkt.color.Color
import kr.pelrino.xtheia.theia.simplediscord.avatar.Crafatar
import kr.pelrino.xtheia.theia.simplediscord.discord.Webhook
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** What SimpleDiscord sends: the Crafatar avatar url and the webhook's JSON body. */
class WebhookJsonTest {
    @Test
    fun crafatarUrlCarriesItsParametersOrNone() {
        val uuid = UUID.fromString("5627dd98-e6be-3c21-b8a8-e92344183641")
        // Face with default parameters adds size=512, scale=1 and overlay, while Head adds only
        // overlay; an empty Parameter() gives no query string, and setting only scale gives
        // scale=4.
        assertEquals("https://crafatar.com/avatars/$uuid?size=512&scale=1&overlay", Crafatar.getImageUrl(uuid, Crafatar.Render.Face))
        assertEquals("https://crafatar.com/renders/head/$uuid?overlay", Crafatar.getImageUrl(uuid, Crafatar.Render.Head))
        assertEquals("https://crafatar.com/renders/head/$uuid", Crafatar.getImageUrl(uuid, Crafatar.Render.Head, Crafatar.Parameter()))
        val scaled = Crafatar.Parameter().apply { scale = 4 }
        assertEquals("https://crafatar.com/avatars/$uuid?scale=4", Crafatar.getImageUrl(uuid, Crafatar.Render.Face, scaled))
    }

    @Test
    fun webhookJsonWritesNullFieldsAndLeavesOutAbsentParts() {
        val webhook = Webhook().apply {
            username = "Steve"
            embed { title = "t" }
            embed {
                color = Color(0x123456)
                author { name = "a" }
                field { name = "n" }
                footer { text = "f"; iconUrl = "i" }
            }
        }
        // Top level fields and an embed's title, description and url are written as null when
        // unset, while colour, author, fields and footer appear only when set. 0x123456 is 1193046
        // in decimal, a field defaults to "" and false, and iconUrl is written as icon_url.
        assertEquals(
            """{"content":null,"username":"Steve","avatar_url":null,"embeds":[""" +
                """{"title":"t","description":null,"url":null},""" +
                """{"title":null,"description":null,"url":null,"color":1193046,"author":{"name":"a"},""" +
                """"fields":[{"name":"n","value":"","inline":false}],"footer":{"text":"f","icon_url":"i"}}]}""",
            webhook.asBody(),
        )
        assertEquals("""{"content":null,"username":null,"avatar_url":null,"embeds":[]}""", Webhook().asBody())
    }
}
