package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One saved timeline of a world, with its progress and last excerpt.
 */
@Serializable
data class SaveItemDto(
    @SerialName("timeline_id")
    val timelineId: String = "",
    @SerialName("world_id")
    val worldId: String = "",
    @SerialName("world_title")
    val worldTitle: String = "",
    @SerialName("cover_url")
    val coverUrl: String? = null,
    val genre: String? = null,
    val status: String = "active",
    @SerialName("turn_count")
    val turnCount: Int = 0,
    val progress: Double = 0.0,
    @SerialName("last_excerpt")
    val lastExcerpt: String? = null,
    @SerialName("last_turn_seq")
    val lastTurnSeq: Int = 0,
    @SerialName("updated_at")
    val updatedAt: Long = 0L,
)
