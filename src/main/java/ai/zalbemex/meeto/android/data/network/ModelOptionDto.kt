/*
 * Holds one model option decoded by kotlinx.serialization; every field has a default, so absent
 * JSON keys still decode.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelOptionDto(
    val id: String = "",
    val name: String = "",
    @SerialName("min_tier") val minTier: String = "wanderer",
    val allowed: Boolean = false,
)
