/*
 * Serializable record of a timeline initialization.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimelineInitializationDto(
    val id: String = "",
    @SerialName("opening_status") val openingStatus: String = "ready",
)
