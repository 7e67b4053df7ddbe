/*
 * Declares a subtype of Color built from a packed RGB int, adding no members.
 */
package kr.pelrino.xtheia.theia.inkt.color

class LegacyColor(rgb: Int) : Color(rgb)
