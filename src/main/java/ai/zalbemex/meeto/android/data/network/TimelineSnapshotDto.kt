/*
 * Holds a timeline snapshot decoded with kotlinx.serialization, mapping snake_case JSON keys such
 * as world_id and recent_turns onto camelCase properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any key still decodes; an absent status becomes
 * active and an absent is_latest becomes true.
 */
@Serializable
data class TimelineSnapshotDto(
    val id: String = "",
    @SerialName("world_id")
    val worldId: String = "",
    val setup: List<SetupItemDto> = emptyList(),
    val state: Map<String, String> = emptyMap(),
    val opening: String? = null,
    @SerialName("opening_status")
    val openingStatus: String? = null,
    @SerialName("last_turn_seq")
    val lastTurnSeq: Int = 0,
    @SerialName("recent_turns")
    val recentTurns: List<TimelineTurnDto> = emptyList(),
    val title: String? = null,
    val description: String? = null,
    val tags: List<String> = emptyList(),
    val status: String = "active",
    @SerialName("is_latest")
    val isLatest: Boolean = true,
    val ending: TimelineEndingDto? = null,
)
