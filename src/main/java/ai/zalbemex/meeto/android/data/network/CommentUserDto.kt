/*
 * Serializable user record; missing id or nickname decode to empty strings, and the avatar_url key
 * fills avatarUrl, else null.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentUserDto(
    val id: String = "",
    val nickname: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
)
