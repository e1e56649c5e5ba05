/*
 * Holds one item's display text, optional timeline and world ids and turn progress, decoded by
 * kotlinx.serialization from JSON whose snake_case keys map through SerialName.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an object missing any key still decodes, leaving that field
 * null, empty, false or 0.
 */
@Serializable
data class HeroItemDto(
    val mode: String = "featured",
    val id: String = "",
    val kind: String = "",
    val title: String = "",
    val description: String = "",
    @SerialName("cover_url") val coverUrl: String? = null,
    val genre: String? = null,
    val rating: String = "",
    @SerialName("timeline_id") val timelineId: String? = null,
    @SerialName("world_id") val worldId: String? = null,
    @SerialName("last_turn_seq") val lastTurnSeq: Int = 0,
    @SerialName("turn_count") val turnCount: Int = 0,
    @SerialName("last_excerpt") val lastExcerpt: String? = null,
    @SerialName("is_published") val isPublished: Boolean = false,
    @SerialName("updated_at") val updatedAt: Long = 0L,
)
