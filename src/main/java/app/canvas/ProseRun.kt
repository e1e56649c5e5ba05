package app.canvas

/*
 * ProseRun — one styled span of a prose block
 * ======================================================================
 * [ai] marks the model's own text; the remaining flags select how the
 * span is drawn.
 */
internal data class ProseRun(
    val text: String,
    val ai: Boolean,
    val thinking: Boolean = false,
    val dim: Boolean = false,
    val mark: Boolean = false,
    val mode: String? = null,
)
