package app.canvas

/**
 * Keyed item whose content is an ordered list of prose runs.
 */
data class Prose(override val key: String, val runs: List<ProseRun>) : Keyed
