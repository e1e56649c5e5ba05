/*
 * Serializable timeline record: id, optional opening text and opening_status, plus SetupItemDto
 * entries that default to an empty list.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateTimelineDto(
    val id: String = "",
    val opening: String? = null,
    @SerialName("opening_status") val openingStatus: String? = null,
    val setup: List<SetupItemDto> = emptyList(),
)
