/*
 * Undo action holding a piece of thinking text, printed as Thinking.
 */
package app.catalog

data class ThinkingChunk(val text: String) : UndoAction {
    override fun toString(): String = "Thinking(text=$text)"
}
