package app.catalog

/**
 * Undo payload: the [input] to restore and the [mode] it belongs to.
 */
data class UndoRequest(val input: String, val mode: String) : UndoAction {
    /**
     * Reads as Undo(...) rather than the generated UndoRequest(...) form.
     */
    override fun toString(): String = "Undo(input=$input, mode=$mode)"
}
