/*
 * Holds one page of World items, its page number, a more-pages flag and an optional seed.
 */
package app.model

import ai.zalbemex.meeto.android.model.World

data class WorldPage(
    val items: List<World>,
    val page: Int,
    val hasMore: Boolean,
    val seed: Int?,
)
