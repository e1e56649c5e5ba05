package app.model

/**
 * genre and rating may be null; a draft is unpublished unless told otherwise.
 */
data class WorldDraft(
    val worldId: String,
    val title: String,
    val description: String,
    val genre: String?,
    val rating: CardVisibility?,
    val tags: List<String>,
    val opening: String,
    val plotComponents: List<String>,
    val isPublished: Boolean = false,
)
