/*
 * Picks which player name becomes the Discord username: the login name, or the display or tab-list
 * component flattened to a String. fromId looks entries up by lowercase id and returns null for
 * unknown ids.
 */
package kr.pelrino.xtheia.theia.simplediscord.engine

import kr.pelrino.xtheia.theia.inkt.component.flatten
import org.bukkit.entity.Player

enum class PlayerNameType(private val getter: Player.() -> String) {
    NAME(Player::getName),
    DISPLAY({ displayName().flatten() }),
    LIST({ playerListName().flatten() });

    val id = name.lowercase()

    fun get(player: Player) = getter(player)

    companion object {
        private val idMap = entries.associateBy(PlayerNameType::id)

        fun fromId(id: String) = idMap[id]
    }
}
