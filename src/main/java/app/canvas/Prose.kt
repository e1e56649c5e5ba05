package app.canvas

/**
 * Keyed item whose content is an ordered list of runs of any type.
 */
data class Prose(override val key: String, val runs: List<Any>) : Keyed
