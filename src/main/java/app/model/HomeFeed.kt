package app.model

import ai.zalbemex.meeto.android.model.HeroItem

/**
 * Paging state for recommended is kept here; recommendedSeed and hero may be null.
 */
data class HomeFeed(
    val hero: HeroItem?,
    val recommended: List<ChannelCard>,
    val saves: List<ChannelCard>,
    val recommendedSeed: Int?,
    val recommendedPage: Int,
    val recommendedHasMore: Boolean,
    val recommendationChannel: ChannelType,
    val recommendationGenre: String?
)
