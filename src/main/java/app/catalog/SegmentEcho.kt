/*
 * Undo action holding one Block segment, printed with the label Echo.
 */
package app.catalog

import app.model.Block

data class SegmentEcho(
    val segment: Block
) : UndoAction {
    override fun toString(): String = "Echo(segment=$segment)"
}
