/*
 * Holds a page of timeline cards together with a separate total count.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * Missing JSON fields fall back to an empty list and zero.
 */
@Serializable
data class TimelineCardListDto(
    val items: List<TimelineCardDto> = emptyList(),
    val total: Int = 0,
)
