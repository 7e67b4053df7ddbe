/*
 * Implements ISerial by passing each call to the serializer and deserializer functions it was
 * given.
 */
package kr.pelrino.xtheia.theia.betterspyglass

open class Serial<T : Any>(
    private val serializer: (T) -> String,
    private val deserializer: (String) -> T
) : ISerial<T> {
    override fun serialize(value: T): String = serializer(value)

    override fun deserialize(string: String): T = deserializer(string)
}
