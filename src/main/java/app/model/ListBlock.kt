package app.model

/** A titled run of plain text, cut from a longer text at list boundaries; see [ListBlock]. */
data class TextBlock(val index: Int, val title: String, val text: String)

/** A titled run of list lines, kept one line an item. */
data class ListBlock(val title: String, val index: Int, val lines: List<String>)
