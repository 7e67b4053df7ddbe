/*
 * Loads the plugin's YAML configuration, copying the bundled default into the plugin data folder
 * when no file exists yet, and exposes keyed settings for distances, charge counts, scanned entity
 * types and message texts. The object's properties initialize top to bottom on first access, so
 * the folder and file paths are set before load runs.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import org.bukkit.configuration.file.YamlConfiguration

object Configs {
    val dataFolder: File = BetterSpyglass.instance.dataFolder
    val configFile = File(dataFolder, "config.yml")

    /**
     * Must stay below dataFolder and configFile, because object properties initialize in
     * declaration order and load reads both of them.
     */
    val config = load()

    val maxDistance = Config.Int("max_distance")
    val maxScanDistance = Config.Int("max_scan_distance")
    val scanSoundInterval = Config.Int("scan_sound_interval")

    val chargesDefault = Config.Int("charges_default")
    val chargesMonster = Config.Int("charges_monster")
    val chargesBlock  = Config.Int("charges_block")


    val scanned_entity_types = Config.Str("scanned_entity_types")

    val scanning = Config.Str("scanning")
    val scanned = Config.Str("scanned")
    val scan_info = Config.Str("scan_info")
    val scan_info_dist = Config.Str("scan_info_dist")
    val scan_target = Config.Str("scan_target")
    val scan_new = Config.Str("scan_new")
    val projectile_shooter = Config.Str("projectile_shooter")
    val projectile_shooter_block = Config.Str("projectile_shooter_block")
    val item_frame = Config.Str("item_frame")
    val tamed_owner = Config.Str("tamed_owner")
    val mob_target = Config.Str("mob_target")
    val container_items = Config.Str("container_items")
    val get_scanned = Config.Str("get_scanned")
    val scan_error = Config.Str("scan_error")

    // Copies the bundled config.yml into the data folder on first run, then loads it
    fun load(): YamlConfiguration {
        if (!configFile.exists()) {
            // Throws if the jar has no config.yml resource.
            val source = BetterSpyglass.instance.getResource("config.yml")!!
            // mkdir creates only the last folder level.
            dataFolder.mkdir()
            configFile.createNewFile()
            source.use { copyInputStreamToFile(it, configFile) }
        }

        return YamlConfiguration.loadConfiguration(configFile)
    }

    /**
     * Copies the stream into a temp file named after the stream's hash code, which is deleted when
     * the JVM exits; the stream is not closed here.
     */
    fun convertInputStreamToFile(inp: InputStream) : File {
        val tempFile = File.createTempFile(inp.hashCode().toString(), ".tmp")
            .apply { deleteOnExit() }
        copyInputStreamToFile(inp, tempFile)
        return tempFile
    }

    private fun copyInputStreamToFile(inputStream: InputStream, file: File) {
        FileOutputStream(file).use { outputStream ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream; each pass writes only the bytesRead bytes just
            // filled, at most 1024.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        }
    }

}
