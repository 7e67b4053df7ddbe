/*
 * Defines sixteen LegacyColor constants as 0xRRGGBB literals whose channels each take one of 0x00,
 * 0x55, 0xAA or 0xFF. For example, Red is 0xFF5555, which gives r=255, g=85 and b=85. Every value
 * is created once, the first time the object is accessed.
 */
package kr.pelrino.xtheia.theia.inkt.color

object LegacyColors {
	val White: LegacyColor = LegacyColor(0xFFFFFF)
	val Yellow: LegacyColor = LegacyColor(0xFFFF55)

	val Magenta: LegacyColor = LegacyColor(0xFF55FF)

	val Red: LegacyColor = LegacyColor(0xFF5555)
	val Aqua: LegacyColor = LegacyColor(0x55FFFF)

	val Green: LegacyColor = LegacyColor(0x55FF55)
	val Blue: LegacyColor = LegacyColor(0x5555FF)

	val DarkGray: LegacyColor = LegacyColor(0x555555)
	val Gray: LegacyColor = LegacyColor(0xAAAAAA)

	val Gold: LegacyColor = LegacyColor(0xFFAA00)

	val Purple: LegacyColor = LegacyColor(0xAA00AA)

	val DarkRed: LegacyColor = LegacyColor(0xAA0000)
	val DarkAqua: LegacyColor = LegacyColor(0x00AAAA)

	val DarkGreen: LegacyColor = LegacyColor(0x00AA00)
	val DarkBlue: LegacyColor = LegacyColor(0x0000AA)

	val Black: LegacyColor = LegacyColor(0x000000)
}
