/*
 * Decodes a story's lore payload, mapping snake_case keys such as world_id and last_turn_seq onto
 * camelCase properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits any key still decodes.
 */
@Serializable
data class StoryLoreDto(
    @SerialName("world_id") val worldId: String = "",
    val title: String = "",
    @SerialName("last_turn_seq") val lastTurnSeq: Int = 0,
    val chars: List<LoreCharacterDto> = emptyList(),
    val world: List<LoreWorldEntryDto> = emptyList(),
    val timeline: LoreTimelineDto = LoreTimelineDto(),
    val endings: List<LoreEndingDto> = emptyList(),
)
