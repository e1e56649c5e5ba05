package app.canvas

/*
 * ProseRun — one styled span of a prose block
 * ======================================================================
 * [isNarration] marks the model's own text; the remaining flags select how
 * the span is drawn.
 */
data class ProseRun(
    val text: String,
    val isNarration: Boolean,
    val isPending: Boolean = false,
    val isSpecial: Boolean = false,
    val mode: String? = null,
    val isFaded: Boolean = false,
)
