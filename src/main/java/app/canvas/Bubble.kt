package app.canvas

import app.model.Block

/*
 * Bubble — a single [Block] as one keyed item.
 */
internal data class Bubble(override val key: String, val segment: Block) : Keyed
