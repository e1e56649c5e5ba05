/*
 * Serializable timeline memory entry whose defaults let sparse JSON decode.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimelineMemoryDto(
    val id: String = "",
    val source: String = "manual",
    val content: String = "",
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("created_at") val createdAt: Long = 0L,
)
