/*
 * Keyed item with no content beyond its key, which alone decides equality.
 */
package app.canvas

data class TurnDivider(override val key: String) : Keyed
