package kr.pelrino.xtheia.theia.ink

import kr.pelrino.xtheia.theia.ink.color.Color
import kr.pelrino.xtheia.theia.ink.color.Colors
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentLike
import net.kyori.adventure.text.format.NamedTextColor
import net.kyori.adventure.translation.Translatable

object Comp {
    val empty: Component = Component.empty()

    fun t(text: String, color: Color = Colors.WHITE): Component = Component.text(text, color.asTextColor())

    /** Grey text, as MiniMessage's <grey>. */
    fun l(text: String): Component = Component.text(text, NamedTextColor.GRAY)

    /** The client shows the thing's name in its own language. */
    fun translatable(thing: Translatable, color: Color): Component = Component.translatable(thing, color.asTextColor())

    /**
     * A grey name then the value: a ComponentLike as-is, a number yellow, anything else aqua.
     */
    fun property(name: String, value: Any): Component = t("$name ", Colors.G_130)
        .append(value as? ComponentLike ?: t(value.toString(), if (value is Number) Colors.LEGACY_YELLOW else Colors.LEGACY_AQUA))
}
