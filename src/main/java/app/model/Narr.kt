/*
 * A text Block with an ai flag, an optional mode, and a breakBefore flag that defaults to false.
 */
package app.model

data class Narr(val text: String, val ai: Boolean, val mode: String? = null, val breakBefore: Boolean = false) : Block
