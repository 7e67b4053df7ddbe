package kr.pelrino.xtheia.theia.inkt.log

import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import net.kyori.adventure.text.format.TextColor

/**
 * The colour is the one Logger.log gives the message text.
 */
enum class Level(val color: TextColor) {
    VERBOSE(LegacyColors.Gray),
    INFO(LegacyColors.White),
    ERROR(LegacyColors.Red),
}
