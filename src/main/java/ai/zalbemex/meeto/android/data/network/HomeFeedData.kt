/*
 * Serializable home feed payload where every section has a default, so JSON lacking hero, my_saves
 * or recommended still decodes.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeFeedData(
    val hero: HeroItemDto? = null,
    @SerialName("my_saves") val mySaves: List<SaveItemDto> = emptyList(),
    val recommended: RecommendedData = RecommendedData()
)
