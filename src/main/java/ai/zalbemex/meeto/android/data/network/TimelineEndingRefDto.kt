/*
 * Holds a timeline ending reference; defaults let absent JSON keys decode.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class TimelineEndingRefDto(
    val id: String = "",
    val name: String = "",
    val kind: String = "neutral",
)
