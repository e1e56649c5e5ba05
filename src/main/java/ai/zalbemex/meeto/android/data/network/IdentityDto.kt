/*
 * Serializable identity record; absent keys decode to defaults, so is_verified falls back to
 * false.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityDto(
    val provider: String = "",
    val target: String? = null,
    @SerialName("is_verified") val isVerified: Boolean = false
)
