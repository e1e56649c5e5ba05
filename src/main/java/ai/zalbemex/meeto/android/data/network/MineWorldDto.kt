package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One of the user's own worlds; every field has a default, and the cover may be null.
 */
@Serializable
data class MineWorldDto(
    val id: String = "",
    val title: String = "",
    @SerialName("is_published") val isPublished: Boolean = false,
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("play_count") val playCount: Int = 0,
)
