/*
 * Pairs turning a T value into a String with turning a String back into a T.
 */
package kr.pelrino.xtheia.theia.betterspyglass

interface ISerial<T> {
    fun serialize(value: T): String
    fun deserialize(string: String): T
}
