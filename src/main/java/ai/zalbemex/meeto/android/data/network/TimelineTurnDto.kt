/*
 * Decodes one timeline turn. Every field has a default, so missing JSON keys give zero, empty text
 * or an empty segment list.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimelineTurnDto(
    val seq: Int = 0,
    @SerialName("input_mode") val inputMode: String = "",
    val segments: List<TimelineSegmentDto> = emptyList(),
    @SerialName("created_at") val createdAt: Long = 0,
)
