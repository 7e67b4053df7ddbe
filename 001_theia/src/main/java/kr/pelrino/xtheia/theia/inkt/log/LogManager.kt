/*
 * Forwards every formatted log component to the Inkt console sender and holds the global verbose
 * switch.
 */
package kr.pelrino.xtheia.theia.inkt.log

import kr.pelrino.xtheia.theia.inkt.Inkt
import net.kyori.adventure.text.Component

object LogManager {
    private val consoleSender = Inkt.consoleCommandSender
    var isVerbose = false

    fun log(content: Component) {
        consoleSender.sendMessage(content)
    }
}
