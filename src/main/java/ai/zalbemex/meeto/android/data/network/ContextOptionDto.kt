/*
 * Serializable option whose absent JSON keys decode to size 0, min_tier "wanderer" and allowed
 * false.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextOptionDto(
    val size: Int = 0,
    @SerialName("min_tier") val minTier: String = "wanderer",
    val allowed: Boolean = false,
)
