/*
 * Builds Adventure text components through TextComponentBuilder and flattens them to plain strings
 * with the plain-text serializer. Both text overloads run the optional lambda after the color is
 * set, so the lambda can override the color argument.
 */
package kr.pelrino.xtheia.theia.inkt.component

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextColor
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer

object Components {
	fun text(content: String, color: TextColor? = null, builder: (TextComponentBuilder.() -> Unit)? = null): Component {
		return TextComponentBuilder(content).apply {
			this.color = color
			builder?.invoke(this)
		}.asComponent()
	}

	fun text(builder: TextComponentBuilder.() -> Unit): Component {
		return TextComponentBuilder().apply { builder() }.asComponent()
	}

	private val flattener = PlainTextComponentSerializer.plainText()

	/**
	 * These are built once and shared, so every builder appends these same instances.
	 */
	val space = text(" ")
	val empty = text("")
	val newline = text("\n")

	fun flatten(component: Component): String {
		return flattener.serialize(component)
	}
}
