/*
 * Holds a world id and update time, read from JSON key updated_at.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PatchWorldDto(
    val id: String = "",
    @SerialName("updated_at")
    val updatedAt: Long = 0L
)
