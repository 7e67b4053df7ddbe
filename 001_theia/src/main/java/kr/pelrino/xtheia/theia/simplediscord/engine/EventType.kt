package kr.pelrino.xtheia.theia.simplediscord.engine

/**
 * File-private, so only code in this file can use it.
 */
private val defaultFormat = "%1%"
