/*
 * Decodes a user-info-updated event; absent changed_fields or source_id keys become null rather
 * than failing decoding.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealtimeUserInfoUpdatedPayload(
    @SerialName("changed_fields")
    val changedFields: List<String>? = null,
    @SerialName("source_id")
    val sourceId: String? = null
) {
    companion object
}
