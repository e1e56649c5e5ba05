/*
 * Decodes a voice status from JSON: audio_url maps to audioUrl, and defaults fill any missing key.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceStatusDto(
    val seq: Int = 0,
    val status: String = "none",
    @SerialName("audio_url") val audioUrl: String? = null,
)
