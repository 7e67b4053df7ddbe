/*
 * Typed configuration keys. Each subclass reads its own value type from a YamlConfiguration, and
 * get looks it up in the shared Configs.config on every call, with no caching.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import org.bukkit.configuration.file.YamlConfiguration

sealed class Config<T>(val key: String) {

    abstract fun getFromYaml(yamlConfiguration: YamlConfiguration): T

    fun get(): T = getFromYaml(Configs.config)

    class Int(key: String): Config<kotlin.Int>(key) {
        override fun getFromYaml(yamlConfiguration: YamlConfiguration): kotlin.Int = yamlConfiguration.getInt(key)
    }

    class Str(key: String): Config<String>(key) {
        /**
         * A missing key makes getString return null, so the !! here throws NullPointerException.
         */
        override fun getFromYaml(yamlConfiguration: YamlConfiguration): String = yamlConfiguration.getString(key)!!
    }

}
