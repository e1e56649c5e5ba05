/*
 * Decodes like state from the JSON keys is_liked and like_count, with absent keys falling back to
 * false and zero.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikeResultDto(
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("like_count") val likeCount: Int = 0,
)
