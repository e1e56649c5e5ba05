package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One saved scene image; absent keys decode as empty strings and 0.
 */
@Serializable
data class UserImageDto(
    val id: String = "",
    @SerialName("timeline_id") val timelineId: String = "",
    @SerialName("world_title") val worldTitle: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("created_at") val createdAt: Long = 0,
    val caption: String = "",
)
