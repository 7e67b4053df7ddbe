package kr.pelrino.xtheia.theia.ink.color

import net.kyori.adventure.text.format.TextColor

/**
 * A TextColor made straight from an rgb int.
 */
class ColorInt(private val rgb: Int) : TextColor {
    override fun value(): Int = rgb
}
