/*
 * Re-exposes Bukkit's fixed named colors as this package's Color, so each one can serve as an
 * Adventure TextColor and a java.awt.Color as well. Each value is converted once, when the object
 * is first touched, through the Color(org.bukkit.Color) constructor, which copies asRGB().
 */
package kr.pelrino.xtheia.theia.inkt.color

object BukkitColors {
	val Fuchsia: Color = Color(org.bukkit.Color.FUCHSIA)

	val Red: Color = Color(org.bukkit.Color.RED)
	val Maroon: Color = Color(org.bukkit.Color.MAROON)

	val Aqua: Color = Color(org.bukkit.Color.AQUA)
	val Blue: Color = Color(org.bukkit.Color.BLUE)
	val Navy: Color = Color(org.bukkit.Color.NAVY)

	val White: Color = Color(org.bukkit.Color.WHITE)
	val Silver: Color = Color(org.bukkit.Color.SILVER)
	val Gray: Color = Color(org.bukkit.Color.GRAY)
	val Black: Color = Color(org.bukkit.Color.BLACK)

	val Yellow: Color = Color(org.bukkit.Color.YELLOW)
	val Orange: Color = Color(org.bukkit.Color.ORANGE)

	val Olive: Color = Color(org.bukkit.Color.OLIVE)
	val Lime: Color = Color(org.bukkit.Color.LIME)
	val Green: Color = Color(org.bukkit.Color.GREEN)
	val Teal: Color = Color(org.bukkit.Color.TEAL)

	val Purple: Color = Color(org.bukkit.Color.PURPLE)
}
