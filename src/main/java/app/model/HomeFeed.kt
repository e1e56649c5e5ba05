/*
 * Groups an optional hero item, recommended worlds and saves with the recommendation seed, page,
 * has-more flag, channel and optional genre.
 */
package app.model

import ai.zalbemex.meeto.android.model.HeroItem
import ai.zalbemex.meeto.android.model.World

data class HomeFeed(
    val hero: HeroItem?,
    val recommended: List<World>,
    val saves: List<SaveItem>,
    val recommendedSeed: Int?,
    val recommendedPage: Int,
    val recommendedHasMore: Boolean,
    val recommendationChannel: ChannelType,
    val recommendationGenre: String?
)
