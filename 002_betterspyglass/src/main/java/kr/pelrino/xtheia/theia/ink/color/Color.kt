package kr.pelrino.xtheia.theia.ink.color

import net.kyori.adventure.text.format.TextColor

/**
 * An rgb colour. As a TextColor a legacy chat colour's rgb becomes its named colour.
 */
class Color(val rgb: Int) {
    fun asTextColor(): TextColor = TextColor.color(rgb)
}
