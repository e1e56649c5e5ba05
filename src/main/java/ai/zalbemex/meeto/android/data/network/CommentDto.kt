package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One comment on a world; every field has a default, so missing keys still decode.
 */
@Serializable
data class CommentDto(
    val id: String = "",
    val user: CommentUserDto = CommentUserDto(),
    val content: String = "",
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("created_at") val createdAt: Long = 0,
)
