package app.model

/**
 * genre and visibility (the rating) may be null; a draft is unpublished unless told otherwise.
 */
data class WorldDraft(
    val id: String,
    val title: String,
    val description: String,
    val genre: String?,
    val visibility: CardVisibility?,
    val tags: List<String>,
    val opening: String,
    val plotComponents: List<PlotComponent>,
    val isPublished: Boolean = false,
)
