package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * 话本章纲列表响应：[items] 为本页各项，[total] 为总数。
 */
@Serializable
data class WorldTimelinesDto(
    val items: List<WorldTimelineItemDto> = emptyList(),
    val total: Int = 0,
)
