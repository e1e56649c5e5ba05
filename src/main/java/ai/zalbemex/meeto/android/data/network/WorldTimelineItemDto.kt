package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 话本章纲一项响应 —— 一个 Timeline = 一条话本章纲。
 */
@Serializable
data class WorldTimelineItemDto(
    @SerialName("timeline_id") val timelineId: String = "",
    val ordinal: Int = 0,
    val status: String = "active",
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("is_latest") val isLatest: Boolean = false,
    @SerialName("turn_count") val turnCount: Int = 0,
    val ending: TimelineEndingRefDto? = null,
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("updated_at") val updatedAt: Long = 0L,
)
