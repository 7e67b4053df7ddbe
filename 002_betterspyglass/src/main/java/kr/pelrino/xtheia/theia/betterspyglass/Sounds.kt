/*
 * A shared emitter that makes Adventure play a sound from the listening audience itself.
 */
package kr.pelrino.xtheia.theia.betterspyglass

import net.kyori.adventure.sound.Sound

internal val selfEmitter: Sound.Emitter = Sound.Emitter.self()
