/*
 * Deserializes a session: access and refresh tokens with Long expiries, mapped from snake_case
 * JSON keys.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isNewUser and user may be absent from JSON, falling back to false and null; the four token
 * fields are required.
 */
@Serializable
data class SessionData(
    @SerialName("access_token") val accessToken: String,
    @SerialName("access_expires_at") val accessExpiresAt: Long,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("refresh_expires_at") val refreshExpiresAt: Long,
    @SerialName("is_new_user") val isNewUser: Boolean = false,
    val user: UserDto? = null,
)
