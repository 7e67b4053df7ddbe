/*
 * Collects content, color, decoration flags, hover and click events in mutable fields, along with
 * an ordered list of children, and turns them into an Adventure component only when asComponent()
 * is called. Nested text() calls add child builders rather than finished components, so each child
 * is built when its parent is.
 */
package kr.pelrino.xtheia.theia.inkt.component

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentLike
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.event.HoverEventSource
import net.kyori.adventure.text.format.TextColor
import net.kyori.adventure.text.format.TextDecoration

class TextComponentBuilder(var content: String = "") : ComponentLike {
	var color: TextColor? = null

	var bold: Boolean = false
	var italic: Boolean = false
	var obfuscated: Boolean = false
	var strikethrough: Boolean = false
	var underline: Boolean = false

	var hoverEvent: HoverEventSource<*>? = null
	var clickEvent: ClickEvent? = null

	/**
	 * Kept in insertion order. Children are appended after this builder's own text, in that order.
	 */
	private val children = mutableListOf<ComponentLike>()

	fun like(child: ComponentLike) {
		children.add(child)
	}

	operator fun plusAssign(child: ComponentLike) {
		like(child)
	}

	fun text(content: String, color: TextColor? = null, builder: (TextComponentBuilder.() -> Unit)? = null) {
		this += TextComponentBuilder(content).apply {
			this.color = color
			builder?.invoke(this)
		}
	}

	fun text(builder: (TextComponentBuilder.() -> Unit)) {
		this += TextComponentBuilder().apply { builder() }
	}

	/**
	 * Appends the shared Components.space instance count times, so a count of zero or below adds
	 * nothing.
	 */
	fun space(count: Int = 1) {
		repeat(count) { like(Components.space) }
	}

	fun newline(count: Int = 1) {
		repeat(count) { like(Components.newline) }
	}

	/**
	 * A decoration is added only when its flag is true. A false flag leaves the decoration unset
	 * rather than explicitly off, so it can still be inherited from a parent.
	 */
	private fun buildOnly(): Component {
		var comp: TextComponent = Component.text(content)
		color?.let {
			comp = comp.color(it)
		}
		if (bold) comp = comp.decorate(TextDecoration.BOLD)
		if (italic) comp = comp.decorate(TextDecoration.ITALIC)
		if (obfuscated) comp = comp.decorate(TextDecoration.OBFUSCATED)
		if (strikethrough) comp = comp.decorate(TextDecoration.STRIKETHROUGH)
		if (underline) comp = comp.decorate(TextDecoration.UNDERLINED)
		hoverEvent?.let { comp = comp.hoverEvent(it) }
		clickEvent?.let { comp = comp.clickEvent(it) }
		return comp
	}

	/**
	 * Builds this node first, then appends each child, and append turns the child into a
	 * component. For example, content "a" with children "b" and "c" flattens to "abc".
	 */
	override fun asComponent(): Component {
		var self = buildOnly()
		children.forEach { self = self.append(it) }
		return self
	}
}
