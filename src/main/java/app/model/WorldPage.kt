package app.model

/**
 * Nothing here stops an empty items list from arriving with hasMore true.
 */
data class WorldPage(
    val items: List<WorldCard>,
    val page: Int,
    val hasMore: Boolean,
    val seed: Int?,
)
