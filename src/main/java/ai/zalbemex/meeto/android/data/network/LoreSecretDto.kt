/*
 * Serializable text entry whose nullable eventId uses the key event_id; absent text becomes empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoreSecretDto(
    @SerialName("event_id") val eventId: String? = null,
    val text: String = "",
)
