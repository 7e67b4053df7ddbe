/*
 * Builds console log lines by giving each Logger a bracketed prefix, built once per Logger from
 * the shared Inkt log prefix and its own coloured name. Its log method puts that prefix before a
 * message coloured by the message's level and hands the result to LogManager. VERBOSE messages are
 * dropped unless LogManager.isVerbose is set.
 */
package kr.pelrino.xtheia.theia.inkt.log

import kr.pelrino.xtheia.theia.inkt.Inkt
import kr.pelrino.xtheia.theia.inkt.color.Color
import kr.pelrino.xtheia.theia.inkt.component.Components
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextColor

open class Logger(val name: String, private val nameColor: TextColor) {
    private val nameComponent = Components.text {
        content = name
        color = nameColor
    }

    private val prefix: Component = Components.text {
        text {
            text {
                text("[")
                like(Inkt.logPrefixComponent)
                text("]")
            }

            // An empty name, as the companion logger has, leaves only the shared prefix with no
            // second bracket.
            if (name.isNotEmpty()) {
                space()

                text {
                    text("[")
                    like(nameComponent)
                    text("]")
                }
            }
        }
    }

    operator fun invoke(message: String, level: Level = Level.INFO) = log(message, level)

    fun log(message: String, level: Level = Level.INFO) {
        if (level == Level.VERBOSE && !LogManager.isVerbose) return

        Components.text {
            like(prefix)
            space()

            text {
                content = message
                color = level.color
            }
        }.let(LogManager::log)
    }

    /**
     * An unnamed default logger, so a call on the class itself, such as Logger("Hello!") through
     * invoke, prints with only the shared prefix.
     */
    companion object : Logger("", Color(0xFFFFFF))
}
