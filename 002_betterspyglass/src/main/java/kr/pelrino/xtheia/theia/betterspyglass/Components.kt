/*
 * Builds Adventure chat components for the plugin. It covers colored text helpers, clickable URL
 * and command links with multi-line hover text, negative-space glyphs drawn in a custom font,
 * key/value property rows, number formatting, joining, and sending to audiences. The only shared
 * state is immutable: serializers, a regex, a join configuration and styles. The url and command
 * builders rely on the mergeLines extension to stack their hover lines.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import kotlin.Pair
import kr.pelrino.xtheia.theia.ink.Comp
import kr.pelrino.xtheia.theia.ink.color.Color
import kr.pelrino.xtheia.theia.ink.color.ColorInt
import kr.pelrino.xtheia.theia.ink.color.Colors
import net.kyori.adventure.audience.Audience
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentLike
import net.kyori.adventure.text.JoinConfiguration
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.TranslatableComponent
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.format.Style
import net.kyori.adventure.text.format.TextDecoration
import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.bukkit.NamespacedKey

private val negativeSpaceFont = NamespacedKey("space", "default")
internal val defaultFont = NamespacedKey("minecraft", "default")
/**
 * negativeSpace applies this style so its translatable key is resolved in the space:default font
 * rather than minecraft:default.
 */
internal val negativeSpaceStyle: Style = Style.style().font(negativeSpaceFont).build()
internal val noShadowColor = ColorInt(0x4E5C24)

@Suppress("unused")
object Components {

    // Italic is set to FALSE explicitly rather than left unset, so it stays off even where an
    // enclosing style would turn it on.
    val start = Component.text()
        .font(defaultFont)
        .decoration(TextDecoration.ITALIC, TextDecoration.State.FALSE)
        .color(Colors.WHITE.asTextColor())
        .build()
    val empty: TextComponent = Component.empty()

    // Matches "[/" followed by one or more characters that are not brackets, then "]". For
    // example, "[/spawn]" matches, but "[/]" and "[spawn]" do not.
    private val commandLiteralRegex = "\\[/[^\\[\\]]+]".toRegex()
    private val legacySerializer = LegacyComponentSerializer.legacy('§')
    private val plainSerializer = PlainTextComponentSerializer.plainText()
    private val commaJoinConfig: JoinConfiguration = JoinConfiguration.separator(Comp.t(", "))

    fun yellow(any: Any) = yellow(any.toString())
    fun yellow(text: String) = Comp.t(text, Colors.LEGACY_YELLOW)
    fun red(text: String) = Comp.t(text, Colors.LEGACY_RED)
    fun green(text: String) = Comp.t(text, Colors.LEGACY_GREEN)
    fun aqua(text: String) = Comp.t(text, Colors.LEGACY_AQUA)

    fun t(text: String, color: Color = Colors.WHITE): Component = Comp.t(text, color)
    fun l(text: String): Component = Comp.l(text)
    fun Component.flatten(): String = plainSerializer.serialize(this)
    fun Component.toLegacyString(): String = legacySerializer.serialize(this)

    // Replaces the component's own color with noShadowColor. Any previous color on the root
    // component is lost.
    fun ComponentLike.shadowRemoved(): Component = asComponent().color(noShadowColor)


    // The link text opens the URL when clicked. Its hover has four lines: a notice, the URL in
    // yellow, a blank line from empty, and a red warning.
    fun url(
        url: String,
        color: Color = Colors.LEGACY_YELLOW,
    ): Component = Comp.t(url, color)
        .clickEvent(ClickEvent.openUrl(url))
        .hoverEvent(
            listOf(
                Comp.t("클릭하여 아래 웹 주소로 이동합니다 : "),
                Comp.t(url, Colors.LEGACY_YELLOW),
                empty,
                red("URL(주소)를 잘 확인하고 실행해주세요!")
            ).mergeLines()
        )

    // The click always runs "/" plus the argument, so callers must omit the leading slash. For
    // example, "/spawn" would produce "//spawn".
    fun command(
        cmdWithoutSlash: String,
        display: ComponentLike = Comp.t("[/$cmdWithoutSlash]", Colors.LEGACY_GREEN)
    ): Component = display.asComponent()
        .clickEvent(ClickEvent.runCommand("/$cmdWithoutSlash"))
        .hoverEvent(
            listOf(
                Comp.t("클릭하여 아래의 명령어를 즉시 실행합니다 :"),
                Comp.t("\"/$cmdWithoutSlash\"", Colors.LEGACY_GREEN),
                Comp.l("(명령어의 내용을 잘 확인해주세요!)")
            ).mergeLines()
        )

    // The size becomes part of the translation key, so negativeSpace(8) yields the key "space.-8".
    fun negativeSpace(size: Int): TranslatableComponent =
        Component.translatable("space.-$size").style(negativeSpaceStyle)


    // Each pair becomes one row: the key plus a space in G_130, then the value. A ComponentLike
    // value is appended as is. A Number is shown in yellow and anything else as its toString in
    // aqua, so ("Range", 12) yields "Range " followed by a yellow "12".
    fun properties(
        vararg pairs: Pair<String, Any>
    ) = pairs.map {
        val value = it.second
        Comp.t("${it.first} ", Colors.G_130) + (value as? ComponentLike ?: Comp.t(value.toString(), if (value is Number) Colors.LEGACY_YELLOW else Colors.LEGACY_AQUA))
    }.toTypedArray()

    // Turns every "[/command]" literal into a clickable MiniMessage command link; null when there is none
    fun replaceCommandLiterals(
        text: String
    ): Component? {
        // Returning null here tells the caller the text has no command literal to convert.
        if (commandLiteralRegex.find(text) == null) return null
        // Brackets and every slash are removed from the match and the result is trimmed. For
        // example, "[/ tp home]" gives str "tp home".
        val mm = commandLiteralRegex.replace(text) { res ->
            val str = res.value.replace("[", "")
                .replace("]", "")
                .replace("/", "")
                .trim()

            // The hover text is opened with a single quote. The "'>" ends that quoted hover
            // argument before the click tag opens.
            val mmh = "<white>클릭하여 아래의 명령어를 실행합니다 :<newline>" +
                    "<green>\"/$str\"<newline>" +
                    "<grey>(명령어를 잘 확인하시고 사용해주세요!)'>" +
                    "<click:run_command:/$str>" +
                    "<green>[/$str]"

            // Closes the green, click and hover tags opened above, in reverse order.
            return@replace "<hover:show_text:'$mmh</green></click></hover>"
        }
        return MiniMessage.miniMessage().deserialize("<white>$mm</white>")
    }

    // Double and Float go through formatNicely. Every other Number uses toString with the same
    // color.
    fun Number.toComp(color: Color = Colors.LEGACY_YELLOW) = when (this) {
        is Double -> this.toCompNicely(color)
        is Float -> this.toCompNicely(color)
        else -> this.toString().toComp(color)
    }

    fun Float.toCompNicely(color: Color = Colors.LEGACY_YELLOW): Component = Comp.t(formatNicely(), color)
    fun Double.toCompNicely(color: Color = Colors.LEGACY_YELLOW): Component = Comp.t(formatNicely(), color)

    fun String.toComp(): Component = Comp.t(this)
    fun String?.toComp(alt: String, color: Color = Colors.WHITE) = Comp.t(this ?: alt, color)
    fun String.toComp(color: Color) = Comp.t(this, color)

    // A number on the right is appended as yellow text instead of going through the String
    // overload.
    operator fun ComponentLike.plus(number: Number): Component = this + Comp.t(number.toString(), Colors.LEGACY_YELLOW)
    operator fun ComponentLike.plus(other: ComponentLike): Component = this.asComponent().append(other)
    operator fun ComponentLike.plus(plainCompString: String): Component = this + Comp.t(plainCompString)

    // Elements are separated by newlines. An empty list produces an empty joined component.
    fun <T: ComponentLike> List<T>.mergeLines(): Component = Component.join(JoinConfiguration.newlines(), this)


    fun join(
        sep: ComponentLike,
        components: Iterable<ComponentLike>,
    ): Component = Component.join(JoinConfiguration.separator(sep), components)

    fun joinWithCommas(components: Iterable<ComponentLike>): Component = Component.join(commaJoinConfig, components)


    fun Audience.send(message: String) = sendMessage(Comp.t(message))
    // Each element goes out as its own message, not as one merged component.
    fun Audience.send(message: Iterable<ComponentLike>) = message.forEach { sendMessage(it) }
    fun Audience.send(message: ComponentLike) = sendMessage(message)

}
