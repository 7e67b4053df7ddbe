/*
 * Pairs a string key with its ISerial and a nullability flag. Each of the two subclasses fixes
 * that flag.
 */
package kr.pelrino.xtheia.theia.betterspyglass

sealed class TypedKey<T : Any> private constructor(
    val key: String,
    val serial: ISerial<T>,
    val isNullable: Boolean
) : ISerial<T> by serial {
    class NonNull<T : Any>(key: String, serial: ISerial<T>) : TypedKey<T>(key, serial, false)
    class Nullable<T : Any>(key: String, serial: ISerial<T>) : TypedKey<T>(key, serial, true)
}
