/*
 * Bundles a Bukkit sound with pitch, volume and source. playTo sends a prebuilt Adventure sound
 * that plays from the audience itself, and playAt plays it in the world at a location or entity.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import net.kyori.adventure.audience.Audience

import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.entity.Entity

data class SFX(
    val type: Sound,
    val pitch: Float = 1.0f,
    val volume: Float = 1.0f,
    val source: net.kyori.adventure.sound.Sound.Source = net.kyori.adventure.sound.Sound.Source.PLAYER
) {
    /**
     * Built once per instance so that playTo reuses it.
     */
    private val sound: net.kyori.adventure.sound.Sound = net.kyori.adventure.sound.Sound.sound(type, source, volume, pitch)

    fun playTo(audience: Audience) {
        audience.playSound(sound, selfEmitter)
    }

    fun playAt(location: Location) {
        // This Bukkit overload takes no source, so source only affects playTo.
        location.world.playSound(location, type, volume, pitch)
    }

    fun playAt(entity: Entity) {
        playAt(entity.location)
    }
}
