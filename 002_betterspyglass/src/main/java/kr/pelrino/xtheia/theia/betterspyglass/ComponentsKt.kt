@file:JvmName("ComponentsKt")

package kr.pelrino.xtheia.theia.betterspyglass

import kr.pelrino.xtheia.theia.ink.color.ColorInt
import net.kyori.adventure.text.format.Style
import org.bukkit.NamespacedKey

private val negativeSpaceFont = NamespacedKey("space", "default")
internal val defaultFont = NamespacedKey("minecraft", "default")
/**
 * Shared by every negativeSpace component so its translation key is looked up in the space:default
 * font.
 */
internal val negativeSpaceStyle: Style = Style.style().font(negativeSpaceFont).build()
internal val noShadowColor = ColorInt(0x4E5C24)
