/*
 * Undo action marking the end of a turn with its sequence number, done flag, optional ending and
 * next-turn break flag.
 */
package app.catalog

import app.model.TimelineEnding

data class TurnEndEvent(
    val seq: Int,
    val isDone: Boolean,
    val ending: TimelineEnding?,
    val nextTurnBreak: Boolean
) : UndoAction {
    override fun toString(): String =
        "TurnEnd(seq=$seq, isDone=$isDone, ending=$ending, nextTurnBreak=$nextTurnBreak)"
}
