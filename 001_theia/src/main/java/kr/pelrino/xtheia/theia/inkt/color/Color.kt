/*
 * Adapts one packed RGB int to three APIs at once: java.awt.Color, Adventure's TextColor through
 * value(), and a Bukkit color that is built lazily on first use.
 */
package kr.pelrino.xtheia.theia.inkt.color

import net.kyori.adventure.text.format.TextColor

open class Color(val rgb: Int) : java.awt.Color(rgb), TextColor {
	constructor(textColor: TextColor) : this(textColor.value())
	constructor(bukkitColor: org.bukkit.Color) : this(bukkitColor.asRGB())

	val bukkit by lazy { org.bukkit.Color.fromRGB(rgb) }

	val r by lazy { red }
	val g by lazy { green }
	val b by lazy { blue }

	@Suppress("UnstableApiUsage")
	override fun value(): Int {
		return rgb
	}
}
