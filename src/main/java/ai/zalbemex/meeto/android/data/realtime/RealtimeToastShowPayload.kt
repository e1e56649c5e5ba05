/*
 * Holds a realtime toast event's decoded fields; only message is required, and missing optional
 * keys decode as null.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealtimeToastShowPayload(
    val message: String,
    val level: String? = null,
    @SerialName("duration_ms")
    val durationMs: Int? = null,
    @SerialName("source_id")
    val sourceId: String? = null
) {
    companion object
}
