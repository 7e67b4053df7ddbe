/*
 * Small Kotlin extensions: boolean branching helpers, null-conditional runners, conditional string
 * appending and number formatting that drops the fraction of whole numbers and cuts long decimals
 * to two digits.
 */
package kr.pelrino.xtheia.theia.betterspyglass

private const val NICE_FORMAT_MAX_DIGITS = 2

/**
 * Both branch values are evaluated before the call, unlike if/else.
 */
fun <T> Boolean.ternary(ifTrue: T, ifFalse: T) = when (this) {
    true -> ifTrue
    false -> ifFalse
}

inline infix fun Boolean.ifTrue(func: () -> Unit) = this.also { if (it) func.invoke() }
inline infix fun Boolean.ifFalse(func: () -> Unit) = this.also { if (!it) func.invoke() }
inline fun <T, R> T?.runIf(func: (T) -> R?) = this?.let(func)
/**
 * Returns true when the receiver is non-null and func ran, and false for null, since null never
 * equals Unit.
 */
inline fun <T> T?.runUnitIf(func: (T) -> Unit) = runIf { func(it) } == Unit
inline fun <T, R> T?.letIfPresent(func: (T) -> R?) = this?.let(func)

fun String.appendIf(condition: Boolean, content: String): String = if (condition) "$this$content" else this

fun Double.format(digits: Int = 2): String = "%.${digits}f".format(this)

/**
 * Truncates rather than rounds: 3.0 gives "3", 3.14159 gives "3.14" after dropping three
 * characters, and 2.5 stays "2.5".
 */
fun Double.formatNicely() =
    this.toInt().let { if(it.toDouble() == this) { "%d".format(it) } else
        "%s".format(this).let { s ->
            s.lastIndexOf('.').let { d ->
                if (d == -1) s
                else (s.length - d - 1).let { len ->
                    if (len > NICE_FORMAT_MAX_DIGITS) s.dropLast(len - NICE_FORMAT_MAX_DIGITS)
                    else s
                }
            }
        }
    }

/**
 * Same steps as the Double version, applied to Float.
 */
fun Float.formatNicely() =
    this.toInt().let { if(it.toFloat() == this) { "%d".format(it) } else
        "%s".format(this).let { s ->
            s.lastIndexOf('.').let { d ->
                if (d == -1) s
                else (s.length - d - 1).let { len ->
                    if (len > NICE_FORMAT_MAX_DIGITS) s.dropLast(len - NICE_FORMAT_MAX_DIGITS)
                    else s
                }
            }
        }
    }
