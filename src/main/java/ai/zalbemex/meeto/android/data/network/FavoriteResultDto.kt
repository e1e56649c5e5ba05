/*
 * Reads the JSON key is_faved into isFaved, which is false when the key is missing.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteResultDto(
    @SerialName("is_faved") val isFaved: Boolean = false,
)
