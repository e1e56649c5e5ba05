package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the user's saved images; missing keys give an empty last page.
 */
@Serializable
data class UserImagesDto(
    val items: List<UserImageDto> = emptyList(),
    val page: Int = 1,
    @SerialName("has_more") val hasMore: Boolean = false,
)
