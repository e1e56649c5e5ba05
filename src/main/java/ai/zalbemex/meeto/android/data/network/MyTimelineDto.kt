/*
 * Decodes one timeline record from JSON, mapping snake_case keys to Kotlin properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let JSON with missing keys still decode.
 */
@Serializable
data class MyTimelineDto(
    @SerialName("timeline_id") val timelineId: String = "",
    val status: String = "active",
    @SerialName("turn_count") val turnCount: Int = 0,
    @SerialName("updated_at") val updatedAt: Long = 0L,
)
