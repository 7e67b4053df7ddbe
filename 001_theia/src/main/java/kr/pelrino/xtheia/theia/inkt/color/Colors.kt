/*
 * Declares a singleton object that has no members at all.
 */
package kr.pelrino.xtheia.theia.inkt.color

object Colors {

}
