/*
 * Serializable voice option; defaulted fields let JSON lacking any key decode.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class VoiceOptionDto(
    val slot: Int = 0,
    val gender: String = "",
    val id: String = "",
)
