/*
 * Serializable timeline holding recap text and nodes; missing fields decode as empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class LoreTimelineDto(
    val recap: String = "",
    val nodes: List<LoreNodeDto> = emptyList(),
)
