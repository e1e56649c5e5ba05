/*
 * Realtime event payload holding a timeline id and sequence number, each defaulting when absent.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealtimeLoreUpdatedPayload(
    @SerialName("timeline_id") val timelineId: String = "",
    val seq: Int = 0,
)
