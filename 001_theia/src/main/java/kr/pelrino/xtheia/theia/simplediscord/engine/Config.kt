/*
 * Moves the plugin settings between config.yml in the plugin data folder and the Engine and
 * EventType values. load reads the file, or builds a config from the current in-memory values when
 * the file is absent. It pushes the result through applyConfiguration and then writes it back to
 * disk. save goes the other way: gatherConfiguration snapshots the current values into a fresh
 * YamlConfiguration that overwrites the file. Two command executors wrap these calls and report
 * the outcome to the sender.
 */
package kr.pelrino.xtheia.theia.simplediscord.engine

import java.io.File

import kr.pelrino.xtheia.theia.inkt.color.LegacyColors
import kr.pelrino.xtheia.theia.inkt.component.buildTextComponent
import kr.pelrino.xtheia.theia.inkt.log.Logger
import kr.pelrino.xtheia.theia.simplediscord.SimpleDiscord
import kr.pelrino.xtheia.theia.simplediscord.avatar.Crafatar

import org.bukkit.command.CommandExecutor
import org.bukkit.configuration.file.YamlConfiguration

object Config {
    val logger = Logger("configs", LegacyColors.Gray)

    /**
     * Read from SimpleDiscord.instance once, when Config is first accessed, so the instance must
     * already be set by then.
     */
    val dataFolder: File = SimpleDiscord.instance.dataFolder
    val configFile = File(dataFolder,"config.yml")

    // read config
    private fun applyConfiguration(config: YamlConfiguration): Boolean {
        // verbose
        Engine.verbose = config.getBoolean("verbose")
        // webhook url
        val discord = config.getConfigurationSection("discord")!!
        val webhookUrl = discord.getConfigurationSection("webhook")!!.getString("url")
        // An absent or empty url becomes null. gatherConfiguration writes null back as "", so a
        // save and load round trip stays stable.
        Engine.webhookUrl = if (webhookUrl.isNullOrEmpty()) null else webhookUrl
        // player name render
        val render = discord.getConfigurationSection("render")!!
        val player = render.getConfigurationSection("player")!!
        val nameType = player.getConfigurationSection("name")!!.getString("type")!!
        // apply runs the null check and returns the same value. An unknown or missing id throws,
        // and that exception leaves load and the command instead of producing a false result.
        Engine.nameType = PlayerNameType.fromId(nameType).apply {
            if (this == null) throw Exception("unknown player name type!")
        }!!
        // player avatar render
        val avatar = player.getConfigurationSection("avatar")!!
        val renderType = avatar.getString("type")!!
        Engine.renderType = Crafatar.Render.fromId(renderType).apply {
            if (this == null) throw Exception("unknown render type!")
        }!!
        // event configs
        val eventSection = config.getConfigurationSection("events")!!
        EventType.entries.forEach {
            // Events with no section of their own keep their current settings rather than being
            // reset.
            val section = eventSection.getConfigurationSection(it.id) ?: return@forEach
            it.applyConfigsFromSection(section)
        }
        // returns true on success
        return true
    }

    // write config
    private fun gatherConfiguration(): YamlConfiguration {
        val config = YamlConfiguration()

        // verbose
        config["verbose"] = Engine.verbose
        // webhook url
        val discord = config.createSection("discord")
        val webhook = discord.createSection("webhook")
        webhook["url"] = Engine.webhookUrl ?: ""
        // player name render
        val render = discord.createSection("render")
        val player = render.createSection("player")
        val name = player.createSection("name")
        name["type"] = Engine.nameType.id
        // Writes the list of valid ids as a YAML comment above the key, so the saved file
        // documents its choices.
        name.setComments("type", listOf(PlayerNameType.entries.joinToString(", ") { it.id }))
        // player avatar render
        player.setComments("avatar", listOf(
            "Plugin uses Crafatar to diplay player skins",
            "https://crafatar.com/#meta-parameters"
        ))
        val avatar = player.createSection("avatar")
        avatar["type"] = Engine.renderType.id
        avatar.setComments("type", listOf(Crafatar.Render.entries.joinToString(", ") { it.id }))
        // event configs
        val eventSection = config.createSection("events")
        // Every event gets a section, even one that load skipped because it was missing.
        EventType.entries.forEach {
            val section = eventSection.createSection(it.id)
            it.setConfigsToSection(section)
        }

        return config
    }

    /**
     * Returns whether config.yml already existed; otherwise it creates an empty file and returns
     * false. save ignores the result.
     */
    private fun ensureFiles(): Boolean {
        if (!dataFolder.exists())
            dataFolder.mkdirs()
        if (configFile.exists())
            return true
        else {
            configFile.createNewFile()
            return false
        }
    }

    fun save(): Boolean {
        logger("saving configuration ...")
        val config = gatherConfiguration()

        ensureFiles()
        config.save(configFile)

        logger("saved!")
        return true
    }

    fun load(): Boolean {
        logger("loading configuration ...")
        // With no file, the defaults are the values currently held by Engine and the event types,
        // not a bundled resource.
        val config = if (configFile.exists()) {
            YamlConfiguration.loadConfiguration(configFile)
        } else {
            gatherConfiguration().also {
                logger("config file not found. using default configs")
            }
        }

        logger("applying configuration ...")
        val applied = applyConfiguration(config)
        if (!applied) {
            logger("failed to apply :(")
            return false
        }

        logger("re-saving loaded configuration ...")
        // Re-saving writes config.yml, so a first run leaves a file built from those defaults.
        config.save(configFile)

        logger("saved!")
        return true
    }

    /**
     * Bukkit treats a false return from an executor as wrong usage and shows the command's usage
     * text, so the boolean doubles as the command result.
     */
    val saveCommand = CommandExecutor { sender, _, _, _ ->
        val save = save()
        sender.sendMessage(buildTextComponent {
            if (save)
                text("configuration saved :)", LegacyColors.Green)
            else
                text("failed to save configuration :(", LegacyColors.Red)
        })
        save
    }

    val loadCommand = CommandExecutor { sender, _, _, _ ->
        val load = load()
        sender.sendMessage(buildTextComponent {
            if (load)
                text("configuration loaded :)", LegacyColors.Green)
            else
                text("failed to load configuration :(", LegacyColors.Red)
        })
        load
    }
}
