/*
 * Carries a list of timeline memory items with a total count.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * Absent JSON fields decode as an empty list and zero.
 */
@Serializable
data class MemoryListDto(
    val items: List<TimelineMemoryDto> = emptyList(),
    val total: Int = 0,
)
