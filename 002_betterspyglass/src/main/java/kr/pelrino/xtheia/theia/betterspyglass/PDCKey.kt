/*
 * Binds a NamespacedKey to a PersistentDataType, so reads and writes on persistent data containers
 * are typed through one key object. Each holder overload unwraps the holder's container and
 * delegates to the container overload. The companion's extension functions let code in its scope
 * write holder.getPDC(key) instead of calling the key directly.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import org.bukkit.NamespacedKey
import org.bukkit.persistence.PersistentDataContainer
import org.bukkit.persistence.PersistentDataHolder
import org.bukkit.persistence.PersistentDataType

/**
 * The private constructor means that only the four nested classes below can create keys. Each of
 * them builds its NamespacedKey through BetterSpyglass.createNamespacedKey.
 */
sealed class PDCKey<T, Z : Any> private constructor(
    val key: NamespacedKey, val type: PersistentDataType<T, Z>
) {
    companion object {
        fun <T, Z : Any> PersistentDataHolder.getPDC(key: PDCKey<T, Z>): Z? {
            return key.getValueFrom(this)
        }

        fun <T, Z : Any> PersistentDataHolder.setPDC(key: PDCKey<T, Z>, value: Z) {
            return key.setValueTo(this, value)
        }

        fun <T, Z : Any> PersistentDataHolder.hasPDC(key: PDCKey<T, Z>): Boolean {
            return key.hasValue(this)
        }

        fun <T, Z : Any> PersistentDataHolder.removePDC(key: PDCKey<T, Z>) {
            return key.removeFrom(this)
        }
    }

    fun getValueFrom(pdc: PersistentDataContainer): Z? {
        // Returns null when the key has no value in the container.
        return pdc.get(key, type)
    }

    fun getValueFrom(pdcHolder: PersistentDataHolder): Z? {
        return getValueFrom(pdcHolder.persistentDataContainer)
    }

    fun setValueTo(pdc: PersistentDataContainer, value: Z) {
        pdc.set(key, type, value)
    }

    fun setValueTo(pdcHolder: PersistentDataHolder, value: Z) {
        setValueTo(pdcHolder.persistentDataContainer, value)
    }

    fun hasValue(pdc: PersistentDataContainer): Boolean {
        // The check takes both the key and the data type, not the key alone.
        return pdc.has(key, type)
    }

    fun hasValue(pdcHolder: PersistentDataHolder): Boolean {
        return hasValue(pdcHolder.persistentDataContainer)
    }

    fun removeFrom(pdcHolder: PersistentDataHolder) {
        // Removal goes by key alone, and there is no container overload for it.
        return pdcHolder.persistentDataContainer.remove(key)
    }

    /**
     * PersistentDataType.BOOLEAN stores the value as a Byte, which is why T is Byte here.
     */
    class EntropyBoolean(keyValue: String) :
        PDCKey<Byte, Boolean>(BetterSpyglass.createNamespacedKey(keyValue), PersistentDataType.BOOLEAN)

    class EntropyDouble(keyValue: String) :
        PDCKey<Double, Double>(BetterSpyglass.createNamespacedKey(keyValue), PersistentDataType.DOUBLE)

    class EntropyInt(keyValue: String) :
        PDCKey<Int, Int>(BetterSpyglass.createNamespacedKey(keyValue), PersistentDataType.INTEGER)


    class EntropyString(keyValue: String) :
        PDCKey<String, String>(BetterSpyglass.createNamespacedKey(keyValue), PersistentDataType.STRING)
}
