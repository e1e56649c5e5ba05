/*
 * Undo action holding one Block segment, printed with the label Delta.
 */
package app.catalog

import app.model.Block

data class SegmentDelta(
    val segment: Block
) : UndoAction {
    override fun toString(): String = "Delta(segment=$segment)"
}
