/*
 * Describes one world summary decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys such as play_count to camelCase properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the JSON decode to empty strings, null, an
 * empty list or zero.
 */
@Serializable
data class WorldSummaryDto(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    @SerialName("cover_url") val coverUrl: String? = null,
    val tags: List<String> = emptyList(),
    val genre: String? = null,
    val rating: String = "",
    val lang: String = "",
    @SerialName("play_count") val playCount: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0
)
