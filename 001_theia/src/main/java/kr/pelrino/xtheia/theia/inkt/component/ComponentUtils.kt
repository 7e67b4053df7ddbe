/*
 * Top-level shortcuts that forward unchanged to Components, so callers can build text components,
 * or flatten one to plain text, without naming the object.
 */
package kr.pelrino.xtheia.theia.inkt.component

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextColor

fun buildTextComponent(content: String, color: TextColor? = null, builder: (TextComponentBuilder.() -> Unit)? = null): Component {
	return Components.text(content, color, builder)
}

fun buildTextComponent(builder: TextComponentBuilder.() -> Unit): Component {
	return Components.text(builder)
}

fun Component.flatten(): String {
	return Components.flatten(this)
}
