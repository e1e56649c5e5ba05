package app.catalog

/** One event of a streamed turn, as the canvas reads it: [TurnStart], [Credits], [ErrorResult] or an [UndoAction]. */
interface StreamEvent

/** The events of a turn's content, which an undo rolls back: segments, thinking, the turn's end and the undo itself. */
interface UndoAction : StreamEvent
