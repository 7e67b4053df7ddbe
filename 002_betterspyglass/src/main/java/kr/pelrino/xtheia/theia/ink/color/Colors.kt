/*
 * Named rgb colours for chat text: white, four legacy chat colours and an even grey.
 */
package kr.pelrino.xtheia.theia.ink.color

object Colors {
    val WHITE = Color(0xFFFFFF)

    val LEGACY_YELLOW = Color(0xFFFF55)
    val LEGACY_RED = Color(0xFF5555)
    val LEGACY_GREEN = Color(0x55FF55)
    val LEGACY_AQUA = Color(0x55FFFF)

    /** Grey of 130 on every channel. */
    val G_130 = Color(0x828282)
}
